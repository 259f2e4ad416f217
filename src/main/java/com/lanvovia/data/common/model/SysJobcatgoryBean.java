package com.lanvovia.data.common.model;

/** Job category page (only its element type is used). */
public class SysJobcatgoryBean {
    public static class PagelistBean {
    }
}
