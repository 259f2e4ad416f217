/*
 * Gathers everything a job release or edit sends: titles and post codes, counts, pay and unit
 * codes, dates and shifts, the address split into region levels with coordinates, descriptions,
 * checker contact, pictures, option codes and company contact. The class only stores values: no
 * setter validates, converts or links fields, so keeping codes, names and ids consistent is the
 * caller's job. Primitive fields default to 0 or 0.0 and references to null on a new bean. Being
 * Serializable, it and its Job_time and Job_image lists can be written out whole.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/** Job as released or edited (job/release, job/modify) and as kept in drafts; toString covers every field. */
public class ReleaseOddJobBean implements Serializable {
    /**
     * A fixed id lets beans serialized earlier still deserialize after compatible field changes;
     * without it the computed id would change with the class and reading would fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String task_title;
    /**
     * post_type and first_post_type each come with a separate name field set on its own, so a
     * caller that changes a code must set the matching name too or the two drift apart.
     */
    private String post_type;
    private String post_type_name;
    private String first_post_type;
    private String first_post_type_name;
    private String ttype;
    /**
     * A primitive int with no range check: unset it reads 0, and a negative count is stored as
     * given.
     */
    private int recruit_number;
    /**
     * This and the other int codes (sex, cost_accounting_type, is_strict, the is_ flags,
     * contact_wage_type) start at 0 on a new bean, so an unset code and an explicit 0 cannot be
     * told apart here.
     */
    private int must_to_addr;
    private int sex;
    private int cost_accounting_type;
    /**
     * Each price is a double paired with an int unit code; toString prints it through
     * Double.toString, so 12 shows as 12.0 and 12.5 as 12.5, and a value like 0.1 is not held
     * exactly in binary floating point.
     */
    private double price_wage;
    private int job_meter_unit_wage;
    private double price_commission;
    private int job_meter_unit_commission;
    private int is_strict;
    /**
     * Dates are free strings; nothing here parses them or checks that start_date comes before
     * end_date.
     */
    private String start_date;
    private String end_date;
    /**
     * One entry per shift; null until set, and the setter keeps the caller's list object, so later
     * changes to that list show in the bean.
     */
    private List<Job_time> job_time;
    private String work_address;
    private String detail_address;
    /**
     * Primitive doubles: a bean whose position was never set reads 0.0 and 0.0, which is itself a
     * valid point, so these cannot reveal a missing location.
     */
    private double x_coordinate;
    private double y_coordinate;
    /**
     * Province, city, area and village are each kept as an id plus a display name, all set
     * independently; nothing here ties a name to its id or a lower level to its parent.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String area_id;
    private String area_name;
    private String village_id;
    private String village_name;
    private String obj_id;
    private String task_description;
    private String job_requirement;
    private String checker;
    private String checker_phone;
    private String checker_email;
    /**
     * Same ownership as job_time; its elements must stay Serializable, which Job_image is, for the
     * whole bean to serialize.
     */
    private List<Job_image> job_imgs;
    private int is_allow_agent;
    private int is_bear_service_charge;
    private int is_transfer_check;
    private int is_buy_insurance;
    private int contact_wage_type;
    private String tip;
    private String company_name;
    private String company_short_name;
    private String contact_name;
    private String company_duty;
    private String contact_business;

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getFirst_post_type() {
        return first_post_type;
    }

    public void setFirst_post_type(String first_post_type) {
        this.first_post_type = first_post_type;
    }

    public String getFirst_post_type_name() {
        return first_post_type_name;
    }

    public void setFirst_post_type_name(String first_post_type_name) {
        this.first_post_type_name = first_post_type_name;
    }

    public String getTtype() {
        return ttype;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public int getRecruit_number() {
        return recruit_number;
    }

    public void setRecruit_number(int recruit_number) {
        this.recruit_number = recruit_number;
    }

    public int getMust_to_addr() {
        return must_to_addr;
    }

    public void setMust_to_addr(int must_to_addr) {
        this.must_to_addr = must_to_addr;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(int cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public double getPrice_wage() {
        return price_wage;
    }

    /**
     * Stores the value as given, with no rounding to cents: 9.999 stays 9.999 and prints that way
     * in toString.
     */
    public void setPrice_wage(double price_wage) {
        this.price_wage = price_wage;
    }

    public int getJob_meter_unit_wage() {
        return job_meter_unit_wage;
    }

    public void setJob_meter_unit_wage(int job_meter_unit_wage) {
        this.job_meter_unit_wage = job_meter_unit_wage;
    }

    public double getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(double price_commission) {
        this.price_commission = price_commission;
    }

    public int getJob_meter_unit_commission() {
        return job_meter_unit_commission;
    }

    public void setJob_meter_unit_commission(int job_meter_unit_commission) {
        this.job_meter_unit_commission = job_meter_unit_commission;
    }

    public int getIs_strict() {
        return is_strict;
    }

    public void setIs_strict(int is_strict) {
        this.is_strict = is_strict;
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

    /**
     * Returns the stored list itself, possibly null, so a caller that iterates without a null
     * check throws NullPointerException on a bean whose shifts were never set.
     */
    public List<Job_time> getJob_time() {
        return job_time;
    }

    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public double getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String getJob_requirement() {
        return job_requirement;
    }

    public void setJob_requirement(String job_requirement) {
        this.job_requirement = job_requirement;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getChecker_phone() {
        return checker_phone;
    }

    public void setChecker_phone(String checker_phone) {
        this.checker_phone = checker_phone;
    }

    public String getChecker_email() {
        return checker_email;
    }

    public void setChecker_email(String checker_email) {
        this.checker_email = checker_email;
    }

    public List<Job_image> getJob_imgs() {
        return job_imgs;
    }

    public void setJob_imgs(List<Job_image> job_imgs) {
        this.job_imgs = job_imgs;
    }

    public int getIs_allow_agent() {
        return is_allow_agent;
    }

    public void setIs_allow_agent(int is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    public int getIs_bear_service_charge() {
        return is_bear_service_charge;
    }

    public void setIs_bear_service_charge(int is_bear_service_charge) {
        this.is_bear_service_charge = is_bear_service_charge;
    }

    public int getIs_transfer_check() {
        return is_transfer_check;
    }

    public void setIs_transfer_check(int is_transfer_check) {
        this.is_transfer_check = is_transfer_check;
    }

    public int getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(int is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public int getContact_wage_type() {
        return contact_wage_type;
    }

    public void setContact_wage_type(int contact_wage_type) {
        this.contact_wage_type = contact_wage_type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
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

    public String getContact_business() {
        return contact_business;
    }

    public void setContact_business(String contact_business) {
        this.contact_business = contact_business;
    }

    /**
     * Builds one string by concatenation in field order; null references print as null and the two
     * lists print through their own toString, which reaches each Job_time and Job_image toString.
     * A new field must be added here by hand, or the output silently leaves it out.
     */
    @Override
    public String toString() {
        return "ReleaseOddJobBean{task_title=" + task_title
                + ", post_type=" + post_type
                + ", post_type_name=" + post_type_name
                + ", first_post_type=" + first_post_type
                + ", first_post_type_name=" + first_post_type_name
                + ", ttype=" + ttype
                + ", recruit_number=" + recruit_number
                + ", must_to_addr=" + must_to_addr
                + ", sex=" + sex
                + ", cost_accounting_type=" + cost_accounting_type
                + ", price_wage=" + price_wage
                + ", job_meter_unit_wage=" + job_meter_unit_wage
                + ", price_commission=" + price_commission
                + ", job_meter_unit_commission=" + job_meter_unit_commission
                + ", is_strict=" + is_strict
                + ", start_date=" + start_date
                + ", end_date=" + end_date
                + ", job_time=" + job_time
                + ", work_address=" + work_address
                + ", detail_address=" + detail_address
                + ", x_coordinate=" + x_coordinate
                + ", y_coordinate=" + y_coordinate
                + ", province_id=" + province_id
                + ", province_name=" + province_name
                + ", city_id=" + city_id
                + ", city_name=" + city_name
                + ", area_id=" + area_id
                + ", area_name=" + area_name
                + ", village_id=" + village_id
                + ", village_name=" + village_name
                + ", obj_id=" + obj_id
                + ", task_description=" + task_description
                + ", job_requirement=" + job_requirement
                + ", checker=" + checker
                + ", checker_phone=" + checker_phone
                + ", checker_email=" + checker_email
                + ", job_imgs=" + job_imgs
                + ", is_allow_agent=" + is_allow_agent
                + ", is_bear_service_charge=" + is_bear_service_charge
                + ", is_transfer_check=" + is_transfer_check
                + ", is_buy_insurance=" + is_buy_insurance
                + ", contact_wage_type=" + contact_wage_type
                + ", tip=" + tip
                + ", company_name=" + company_name
                + ", company_short_name=" + company_short_name
                + ", contact_name=" + contact_name
                + ", company_duty=" + company_duty
                + ", contact_business=" + contact_business + "}";
    }
}
