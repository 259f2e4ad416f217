/*
 * Holds one child category's code and name, the code of its first-level parent and an int
 * position.
 */
package com.lanvovia.data.home;

/** Second-level job category; position is the index of its parent. */
public class ClassifyBean {
    /**
     * No equals or hashCode is defined, so list lookups match only the same instance;
     * ClassificationView's setSelectBeans compares ccode to find matches.
     */
    private String ccode;
    private String cname;
    private String firstCcode;
    private int position;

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

    public String getFirstCcode() {
        return firstCcode;
    }

    public void setFirstCcode(String firstCcode) {
        this.firstCcode = firstCcode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
