package com.lanvovia.data.oddjob.model;

/** Order status list (only the type is used). */
public class OrderStatusListBean {
}
