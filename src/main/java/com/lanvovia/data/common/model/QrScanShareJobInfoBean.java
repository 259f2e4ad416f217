/*
 * Pairs the shared job, as a full OddJobDetailBean, with who shared it. InviterDataBean is static,
 * so it can be created on its own, and QrScanShareServiceBean reuses it for the same inviter
 * shape.
 */
package com.lanvovia.data.common.model;

import com.lanvovia.data.home.model.OddJobDetailBean;

/** Job behind a scanned share key (share/job). */
public class QrScanShareJobInfoBean {
    /**
     * Same type as the job detail reply, so code that takes an OddJobDetailBean can take this
     * directly.
     */
    private OddJobDetailBean job_data;
    private InviterDataBean inviter_data;

    public OddJobDetailBean getJob_data() {
        return job_data;
    }

    public void setJob_data(OddJobDetailBean job_data) {
        this.job_data = job_data;
    }

    public InviterDataBean getInviter_data() {
        return inviter_data;
    }

    public void setInviter_data(InviterDataBean inviter_data) {
        this.inviter_data = inviter_data;
    }

    /** Who shared: user id and client type. */
    public static class InviterDataBean {
        private String inviter;
        private String clienttype;

        public String getInviter() {
            return inviter;
        }

        public void setInviter(String inviter) {
            this.inviter = inviter;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }
    }
}
