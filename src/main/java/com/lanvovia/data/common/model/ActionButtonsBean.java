package com.lanvovia.data.common.model;

/** Action button group of an order card (NewOrderButtonView callbacks). */
public class ActionButtonsBean {
}
