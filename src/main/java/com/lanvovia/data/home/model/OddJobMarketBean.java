package com.lanvovia.data.home.model;

/** Job offered for forwarding (TransmitDialog). */
public class OddJobMarketBean {
    private String postName;
    private String postType;
    private String price;
    private String jobMeterUnitName;

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJobMeterUnitName() {
        return jobMeterUnitName;
    }

    public void setJobMeterUnitName(String jobMeterUnitName) {
        this.jobMeterUnitName = jobMeterUnitName;
    }
}
