/*
 * Holds a top-level category's code, name and child list. ClassificationView shows cname as a
 * heading and lays out the children beneath it, treating a null list as empty.
 */
package com.lanvovia.data.home;

import java.util.List;

/** First-level job category with its children (category/list). */
public class ClassifyBaseBean {
    private String ccode;
    private String cname;
    private List<ClassifyBean> children;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up here.
     */
    public List<ClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyBean> children) {
        this.children = children;
    }
}
