/*
 * Holds one job's detail as plain fields with a getter and setter each. These cover the poster, an
 * optional agent in AgenterDetailBean, pay, headcount, company contact, audit state, place, time
 * slots, images and dates. It is Serializable, so a whole job, nested agent and lists included,
 * can be written to a stream or put in a Bundle. QrScanShareJobInfoBean carries it as its
 * job_data.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import java.io.Serializable;
import java.util.List;

/** Job detail (job/detail); is_collect and is_apply refer to the session user. */
public class OddJobDetailBean implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields does not change the class's identity to
     * serialization. An older stream still reads, with fields it lacks left at their defaults
     * (null or false).
     */
    private static final long serialVersionUID = 1L;

    /**
     * Values such as id, prices and headcounts are strings; nothing here parses them, so any
     * arithmetic needs the caller to parse them first.
     */
    private String id;
    /**
     * post_type and clienttype are opaque strings; no values for them are defined in this class.
     */
    private String post_type;
    private String userid;
    private String clienttype;
    /**
     * Must be Serializable too, which AgenterDetailBean is; otherwise writing a job with a
     * non-null agent would fail with NotSerializableException. Null when no agent is set.
     */
    private AgenterDetailBean agenter_detail;
    private String logo;
    private String task_title;
    private String name;
    private String nickname;
    private String credit;
    /**
     * Wage and commission each come as an amount plus a unit-name string, such as price_wage with
     * job_meter_unit_wage_name; the bean does not join them.
     */
    private String price_wage;
    private String job_meter_unit_wage_name;
    private String price_commission;
    private String job_meter_unit_commission_name;
    private String cost_accounting_type;
    private String tip;
    /**
     * Three headcount strings, order_taking_user_number, recruit_number and
     * surplus_recruit_number; no relation among them is enforced here.
     */
    private String order_taking_user_number;
    private String recruit_number;
    private String surplus_recruit_number;
    /**
     * Company fields are separate strings: full and short name, contact name, duty and business.
     */
    private String company_name;
    private String contact_name;
    private String company_duty;
    private String company_short_name;
    private String contact_business;
    /**
     * audit_status and reject_cause are independent strings; nothing here ties one to the other.
     */
    private String audit_status;
    private String reject_cause;
    /**
     * Primitive booleans, so they read false when never set, while is_buy_insurance below is a
     * String and may be null.
     */
    private boolean is_collect;
    private boolean is_apply;
    private String is_buy_insurance;
    /**
     * The place is split into work_address, area_name and village_name; nothing joins them here.
     */
    private String work_address;
    private String area_name;
    private String village_name;
    /**
     * Serializing the bean also writes these lists' elements, so Job_time and Job_image objects
     * and the list classes used must be serializable whenever the lists are non-null.
     */
    private List<Job_time> job_time;
    private List<Job_image> job_imgs;
    /**
     * Requirement, sex and description are free strings; sex here is text, unlike the Integer sex
     * code that EmployeeFiltratePopWindow reports.
     */
    private String job_requirement;
    private String sex;
    private String task_description;
    /**
     * Dates are strings, and no format is checked here.
     */
    private String start_date;
    private String end_date;
    /**
     * Coordinates are strings in y, x field order; converting them is left to the caller.
     */
    private String y_coordinate;
    private String x_coordinate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public AgenterDetailBean getAgenter_detail() {
        return agenter_detail;
    }

    public void setAgenter_detail(AgenterDetailBean agenter_detail) {
        this.agenter_detail = agenter_detail;
    }

    /**
     * The poster's logo, name and nickname sit directly on the job, separate from the agent's logo
     * and name in agenter_detail.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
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

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrder_taking_user_number() {
        return order_taking_user_number;
    }

    public void setOrder_taking_user_number(String order_taking_user_number) {
        this.order_taking_user_number = order_taking_user_number;
    }

    public String getRecruit_number() {
        return recruit_number;
    }

    public void setRecruit_number(String recruit_number) {
        this.recruit_number = recruit_number;
    }

    public String getSurplus_recruit_number() {
        return surplus_recruit_number;
    }

    public void setSurplus_recruit_number(String surplus_recruit_number) {
        this.surplus_recruit_number = surplus_recruit_number;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getCompany_duty() {
        return company_duty;
    }

    public void setCompany_duty(String company_duty) {
        this.company_duty = company_duty;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public String getContact_business() {
        return contact_business;
    }

    public void setContact_business(String contact_business) {
        this.contact_business = contact_business;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getReject_cause() {
        return reject_cause;
    }

    public void setReject_cause(String reject_cause) {
        this.reject_cause = reject_cause;
    }

    /**
     * Named isIs_collect because the JavaBean rule for booleans puts "is" before the field name
     * is_collect. The property stays is_collect only while the getter and setter keep these names.
     */
    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIs_apply() {
        return is_apply;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }

    /**
     * Returns a String, unlike the two boolean flags above, so callers compare text rather than
     * test a flag.
     */
    public String getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(String is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null; the same holds for getJob_imgs.
     */
    public List<Job_time> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public List<Job_image> getJob_imgs() {
        return job_imgs;
    }

    public void setJob_imgs(List<Job_image> job_imgs) {
        this.job_imgs = job_imgs;
    }

    public String getJob_requirement() {
        return job_requirement;
    }

    public void setJob_requirement(String job_requirement) {
        this.job_requirement = job_requirement;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(String x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    /** Agent who transferred the job. */
    public static class AgenterDetailBean implements Serializable {
        /**
         * Fixed separately from the outer class's UID; changing either one stops streams written
         * with the old value from being read.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Only the agent's userid, logo, name and credit are kept, all as strings.
         */
        private String userid;
        private String logo;
        private String name;
        private String credit;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }
    }
}
