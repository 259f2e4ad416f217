/*
 * Holds one picture URL as an unchecked string; Serializable with a fixed id so
 * ReleaseOddJobBean's image list can be serialized with it.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

/** Job picture. */
public class Job_image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Job_image{url=" + url + "}";
    }
}
