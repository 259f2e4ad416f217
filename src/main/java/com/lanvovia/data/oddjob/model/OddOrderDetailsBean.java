package com.lanvovia.data.oddjob.model;

/** Order details (only the types are used). */
public class OddOrderDetailsBean {
    public static class ButtonListBean {
    }
}
