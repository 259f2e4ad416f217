package com.lanvovia.data.common.model;

/** Single button of an order card (NewOrderButtonView callbacks). */
public class ButtonBean {
}
