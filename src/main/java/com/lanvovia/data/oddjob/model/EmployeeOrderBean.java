/*
 * Holds one employee's order as a reply lists it: ids, status text and dates as unparsed strings,
 * the employee's profile and the job title in nested beans, and lists of schedule days and
 * buttons. Accessors only store and return fields, with no checks, so nested beans and lists stay
 * null until set, and getters return the stored objects themselves. The outer bean, EmployeeBean
 * and JobInfoBean are not Serializable; SchedulesBean is.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/** Order of one employee (order/employee_list); select and checked are client flags. */
public class EmployeeOrderBean {
    private String id;
    private String status_text;
    private String job_id;
    /**
     * Kept beside the nested employee bean, which has no id field of its own; nothing here keeps
     * the two in step.
     */
    private String employee_id;
    private String employee_client_type;
    private String employee_name;
    /**
     * Both dates stay strings; nothing parses them or checks that start comes before end.
     */
    private String start_date;
    private String end_date;
    /**
     * Null until set, so getEmployee().getName() on a bean without it throws NullPointerException.
     */
    private EmployeeBean employee;
    private JobInfoBean job_info;
    /**
     * Null, not empty, until set; the setters keep the caller's list object rather than a copy.
     */
    private List<SchedulesBean> schedules;
    private List<ButtonsBean> buttons;
    /**
     * Both flags start false on each new bean.
     */
    private boolean select;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_client_type() {
        return employee_client_type;
    }

    public void setEmployee_client_type(String employee_client_type) {
        this.employee_client_type = employee_client_type;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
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

    public EmployeeBean getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeBean employee) {
        this.employee = employee;
    }

    public JobInfoBean getJob_info() {
        return job_info;
    }

    public void setJob_info(JobInfoBean job_info) {
        this.job_info = job_info;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<SchedulesBean> schedules) {
        this.schedules = schedules;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * Named getSelect rather than isSelect; under the JavaBeans naming rule a get accessor still
     * forms the property "select", just as isChecked forms "checked".
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Every field, credit and gender included, is a String, so numeric or coded values arrive as
     * text and are not validated.
     */
    public static class EmployeeBean {
        private String avatarpath;
        private String credit;
        private String character;
        private String nickname;
        private String name;
        private String phone;
        private String gender;

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }

    /**
     * Carries only the task title; getJob_info() returns null until one is set.
     */
    public static class JobInfoBean {
        private String task_title;

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }
    }

    /** A day of the order's schedule; the list is handed on as the "jobtime" extra, which nothing reads. */
    public static class SchedulesBean implements Serializable {
        /**
         * Fixed at 1L, so a serialized schedule list still deserializes after compatible changes
         * to this class instead of failing on a mismatched computed id.
         */
        private static final long serialVersionUID = 1L;
    }
}
