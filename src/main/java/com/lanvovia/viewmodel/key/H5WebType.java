package com.lanvovia.viewmodel.key;

/** Web pages the app shows; getName() is the page title. */
public enum H5WebType {
    agreement("用户协议"), baoxian("保险说明");

    private final String name;

    H5WebType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
