package com.lanvovia.data.model;

import java.util.List;

/** Filters, sort and position of the job and employee lists; null filters are not sent. */
public class OddJobListParamsBean {
    private int agent_type;
    private int is_allow_agent;
    private String post_type;
    private String province_name;
    private String city_name;
    private String query_text;
    private String sort_field;
    private String sort_order;
    private String jobid;
    private int is_debar_invite_employees;
    private double x_coordinate;
    private double y_coordinate;
    private Integer sift_online_job;
    private Integer cost_accounting_type;
    private Integer sex;
    private Integer is_buy_insurance;
    private Integer price;
    private Integer age_min;
    private Integer age_max;
    private Integer height_min;
    private Integer height_max;
    private List<Integer> characters;

    public int getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(int agent_type) {
        this.agent_type = agent_type;
    }

    public int getIs_allow_agent() {
        return is_allow_agent;
    }

    public void setIs_allow_agent(int is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getQuery_text() {
        return query_text;
    }

    public void setQuery_text(String query_text) {
        this.query_text = query_text;
    }

    public String getSort_field() {
        return sort_field;
    }

    public void setSort_field(String sort_field) {
        this.sort_field = sort_field;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public int getIs_debar_invite_employees() {
        return is_debar_invite_employees;
    }

    public void setIs_debar_invite_employees(int is_debar_invite_employees) {
        this.is_debar_invite_employees = is_debar_invite_employees;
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

    public Integer getSift_online_job() {
        return sift_online_job;
    }

    public void setSift_online_job(Integer sift_online_job) {
        this.sift_online_job = sift_online_job;
    }

    public Integer getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(Integer cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(Integer is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getAge_min() {
        return age_min;
    }

    public void setAge_min(Integer age_min) {
        this.age_min = age_min;
    }

    public Integer getAge_max() {
        return age_max;
    }

    public void setAge_max(Integer age_max) {
        this.age_max = age_max;
    }

    public Integer getHeight_min() {
        return height_min;
    }

    public void setHeight_min(Integer height_min) {
        this.height_min = height_min;
    }

    public Integer getHeight_max() {
        return height_max;
    }

    public void setHeight_max(Integer height_max) {
        this.height_max = height_max;
    }

    public List<Integer> getCharacters() {
        return characters;
    }

    public void setCharacters(List<Integer> characters) {
        this.characters = characters;
    }
}
