package com.lanvovia.data.model;

/** Publisher an order application goes to (order/apply users). */
public class CreateMessageBean {
    private String clienttype;
    private String userId;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
