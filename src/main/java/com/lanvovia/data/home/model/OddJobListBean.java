package com.lanvovia.data.home.model;

import java.util.List;

/** Page of the job market (job/list). */
public class OddJobListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One job row. */
    public static class ListBean {
        private String id;
        private String surplus_recruit_number;
        private String task_title;
        private String task_description;
        private String cost_accounting_type;
        private String price_wage;
        private String job_meter_unit_wage_name;
        private String price_commission;
        private String job_meter_unit_commission_name;
        private String post_type;
        private String tip;
        private String contact_name;
        private String company_short_name;
        private String company_duty;
        private String logo;
        private String name;
        private String nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSurplus_recruit_number() {
            return surplus_recruit_number;
        }

        public void setSurplus_recruit_number(String surplus_recruit_number) {
            this.surplus_recruit_number = surplus_recruit_number;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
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

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getCompany_short_name() {
            return company_short_name;
        }

        public void setCompany_short_name(String company_short_name) {
            this.company_short_name = company_short_name;
        }

        public String getCompany_duty() {
            return company_duty;
        }

        public void setCompany_duty(String company_duty) {
            this.company_duty = company_duty;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
