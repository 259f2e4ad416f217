package com.lanvovia.data.oddjob.model;

/** Order item (only the type is used). */
public class EmployeeOrderItemBean {
}
