/*
 * Holds the share/create reply as two strings, sharelink and wechat_xcx_share_bg, with one getter
 * and setter each and no checks; either may be null.
 */
package com.lanvovia.data.common.model;

/** Share link of a job (share/create). */
public class CreateShareBean {
    private String sharelink;
    private String wechat_xcx_share_bg;

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getWechat_xcx_share_bg() {
        return wechat_xcx_share_bg;
    }

    public void setWechat_xcx_share_bg(String wechat_xcx_share_bg) {
        this.wechat_xcx_share_bg = wechat_xcx_share_bg;
    }
}
