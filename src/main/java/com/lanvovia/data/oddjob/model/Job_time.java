/*
 * Carries one shift of a job as three unparsed strings, so the time format is not enforced here;
 * Serializable so that a ReleaseOddJobBean holding a list of these can be serialized whole.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

/** Work shift of a job, times "HH:mm[:ss]". */
public class Job_time implements Serializable {
    private static final long serialVersionUID = 1L;

    private String work_shift;
    private String start_time;
    private String end_time;

    public String getWork_shift() {
        return work_shift;
    }

    public void setWork_shift(String work_shift) {
        this.work_shift = work_shift;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; ReleaseOddJobBean.toString shows each shift through
        // this method via its list's own toString.
        return "Job_time{work_shift=" + work_shift
                + ", start_time=" + start_time
                + ", end_time=" + end_time + "}";
    }
}
