package com.lanvovia.data.oddjob.model;

/** Action button of an employee order. */
public class ButtonsBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
