/*
 * Holds the session token and profile fields that a login or registration reply carries, each as a
 * String, so flags such as isagent and app_call_phone are compared as text, for example with
 * "1".equals(...), never as numbers. Setters store values as given with no checks.
 */
package com.lanvovia.data.user.model;

/** Logged-in user (user/login, user/register); isagent "0" enterprise, "1" agent; app_call_phone "1" shows the call offers. */
public class LoginInPyBean {
    private String access_token;
    private String userid;
    private String paudit;
    private String entid;
    private String isagent;
    private String name;
    private String nickname;
    private String sex;
    /**
     * A string, not a number; any arithmetic needs a parse, which fails on null or non-numeric
     * text.
     */
    private String credit;
    private String app_call_phone;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    /**
     * Returns the raw text; null or any value other than "0" and "1" matches neither role, so a
     * test like "1".equals(getIsagent()) treats it as not an agent.
     */
    public String getIsagent() {
        return isagent;
    }

    public void setIsagent(String isagent) {
        this.isagent = isagent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getApp_call_phone() {
        return app_call_phone;
    }

    public void setApp_call_phone(String app_call_phone) {
        this.app_call_phone = app_call_phone;
    }
}
