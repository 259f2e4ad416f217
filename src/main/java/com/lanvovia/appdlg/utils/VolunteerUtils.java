package com.lanvovia.appdlg.utils;

/**
 * Tests on a job's post type (category code).
 */
public class VolunteerUtils {
    /** Category code of the volunteer jobs (志愿者). */
    private static final String VOLUNTEER_CCODE = "zyz";
    /** Category code of the contact jobs (人脉). */
    private static final String RM_CCODE = "rm";

    /** true for the volunteer category. */
    public static boolean isVolunteer(String postType) {
        return VOLUNTEER_CCODE.equals(postType);
    }

    /** true for the contact category (人脉). */
    public static boolean isRm(String postType) {
        return RM_CCODE.equals(postType);
    }

    public static String getRmCcode() {
        return RM_CCODE;
    }
}
