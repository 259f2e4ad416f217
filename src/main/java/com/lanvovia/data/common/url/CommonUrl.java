/*
 * Builds every backend endpoint as BASE_URL plus a fixed path, so pointing the app at another
 * server means changing only the base. All values are computed once, when the class is first
 * initialized, so setting the property afterwards has no effect.
 */
package com.lanvovia.data.common.url;

/**
 * Addresses of the backend. The base comes from the system property "dlg.base.url" (default: the
 * backend stand-in on this machine's loopback) and always ends with "/".
 */
public class CommonUrl {
    /**
     * withSlash is called from this initializer and appends a slash only when it is missing: base
     * "x" becomes "x/", while "x/" stays as is. getProperty with a default never returns null
     * here.
     */
    public static final String BASE_URL = withSlash(System.getProperty("dlg.base.url", "http://127.0.0.1:8700/"));

    /**
     * BASE_URL comes from a method call, so it is not a compile-time constant. These paths are
     * therefore joined at runtime, and other classes read them from here rather than inlining
     * them.
     */
    public static final String CHECK_VERSION = BASE_URL + "app/version";
    public static final String H5_USERLICENSE_URL = BASE_URL + "h5/agreement.html";
    public static final String H5_BAOXIANSHUOMING_URL = BASE_URL + "h5/insurance.html";

    public static final String SEND_CODE = BASE_URL + "sms/send";
    public static final String REGISTER = BASE_URL + "user/register";
    public static final String LOGIN = BASE_URL + "user/login";
    public static final String RESET_PSD = BASE_URL + "user/reset";
    public static final String SET_PSD = BASE_URL + "user/set_psd";
    public static final String UPDATE_USER_LOCATION = BASE_URL + "user/location";
    public static final String USER_COUNT = BASE_URL + "user/count";
    public static final String GET_PHONE_BY_USER_ID = BASE_URL + "user/phone";
    public static final String CITY_LIST = BASE_URL + "city/list";
    /**
     * The reply is the ClassifyBaseBean list that ClassificationView lays out.
     */
    public static final String CLASSIFY_LIST = BASE_URL + "category/list";
    public static final String ODD_JOB_LIST = BASE_URL + "job/list";
    public static final String MY_ODD_JOB_LIST = BASE_URL + "job/mine";
    public static final String ODD_JOB_DETAIL = BASE_URL + "job/detail";
    public static final String RELEASE_JOB = BASE_URL + "job/release";
    public static final String MODIFY_JOB = BASE_URL + "job/modify";
    public static final String AGENT_ORDER_SHARE = BASE_URL + "job/agent_share";
    public static final String ADD_COLLECTION = BASE_URL + "collect/add";
    public static final String CANCEL_COLLECTION = BASE_URL + "collect/cancel";
    public static final String CREATE_SHARE = BASE_URL + "share/create";
    public static final String SHARE_JOB_INFO = BASE_URL + "share/job";
    public static final String SHARE_SERVICE_INFO = BASE_URL + "share/service";
    public static final String CREATE_ORDER = BASE_URL + "order/apply";
    public static final String INVITE_EMPLOYEES = BASE_URL + "order/invite";
    public static final String EMPLOYEE_ORDER_LIST = BASE_URL + "order/employee_list";
    public static final String OPERATE_EMPLOYEE_ORDER = BASE_URL + "order/operate";
    /**
     * NearEmployeeBean describes the reply of this endpoint and the next.
     */
    public static final String NEAR_EMPLOYEE_LIST = BASE_URL + "employee/near";
    public static final String INVITING_EMPLOYEE_HISTORY = BASE_URL + "employee/history";
    public static final String SYSTEM_MSG_LIST = BASE_URL + "message/list";
    public static final String READ_MSG = BASE_URL + "message/read";
    public static final String UPLOAD_PIC = BASE_URL + "upload/pic";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
