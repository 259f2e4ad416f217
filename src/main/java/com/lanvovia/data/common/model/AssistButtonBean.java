package com.lanvovia.data.common.model;

/** Assist button of an order card (NewOrderButtonView callbacks). */
public class AssistButtonBean {
}
