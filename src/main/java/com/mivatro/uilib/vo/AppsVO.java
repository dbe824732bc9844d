package com.mivatro.uilib.vo;

/**
 * One app of AppsView: its page URL, title and icon URL.
 */
public class AppsVO {
    public String url;
    public String title;
    public String icon;
}
