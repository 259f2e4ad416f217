package com.lanvovia.data.home.model;

/** Forwarded job (only the type is used). */
public class OddJobMarketForwardBean {
}
