/*
 * Holds the two counts as strings exactly as received; a caller that needs numbers must parse them
 * and handle null or non-numeric text.
 */
package com.lanvovia.data.user.model;

/** Counts of the user's jobs and employees (user/count). */
public class UserCountBean {
    private String jobcount;
    private String employeecount;

    public String getJobcount() {
        return jobcount;
    }

    public void setJobcount(String jobcount) {
        this.jobcount = jobcount;
    }

    public String getEmployeecount() {
        return employeecount;
    }

    public void setEmployeecount(String employeecount) {
        this.employeecount = employeecount;
    }
}
