package com.lanvovia.data.news.model;

import java.io.Serializable;

/** System or push message; jump_target names the screen it opens (PushAndSystemMsgSkip). */
public class MsgDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String create_time;
    private String is_read;
    private String jump_target;
    private String jobid;
    private String post_type;
    private String jobname;
    private String cost_accounting_type;
    private String pricewage;
    private String job_meter_unit_wage_name;
    private String pricecommission;
    private String job_meter_unit_commission_name;
    private String service_title;
    private String service_charge;
    private String service_charge_meter_unit_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getJump_target() {
        return jump_target;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getPricewage() {
        return pricewage;
    }

    public void setPricewage(String pricewage) {
        this.pricewage = pricewage;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getPricecommission() {
        return pricecommission;
    }

    public void setPricecommission(String pricecommission) {
        this.pricecommission = pricecommission;
    }

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getService_charge_meter_unit_name() {
        return service_charge_meter_unit_name;
    }

    public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
        this.service_charge_meter_unit_name = service_charge_meter_unit_name;
    }
}
