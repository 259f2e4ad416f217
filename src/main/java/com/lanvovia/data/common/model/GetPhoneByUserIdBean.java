package com.lanvovia.data.common.model;

/** Phone number of a user (user/phone). */
public class GetPhoneByUserIdBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
