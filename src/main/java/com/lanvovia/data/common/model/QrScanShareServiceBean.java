/*
 * Pairs a shared service with the user who shared it. The inviter uses the same nested type as the
 * job share reply, and the service itself carries only an id string.
 */
package com.lanvovia.data.common.model;

/** Service behind a scanned share key (share/service). */
public class QrScanShareServiceBean {
    private ServiceDataBean service_data;
    private QrScanShareJobInfoBean.InviterDataBean inviter_data;

    public ServiceDataBean getService_data() {
        return service_data;
    }

    public void setService_data(ServiceDataBean service_data) {
        this.service_data = service_data;
    }

    public QrScanShareJobInfoBean.InviterDataBean getInviter_data() {
        return inviter_data;
    }

    public void setInviter_data(QrScanShareJobInfoBean.InviterDataBean inviter_data) {
        this.inviter_data = inviter_data;
    }

    /**
     * Static nested, so it can be built without an enclosing QrScanShareServiceBean.
     */
    public static class ServiceDataBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
