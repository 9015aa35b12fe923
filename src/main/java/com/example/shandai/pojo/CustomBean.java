/*
 * Holds the about-page data as four read-only strings. Any key missing from the JSON leaves its
 * field null.
 */
package com.example.shandai.pojo;

/**
 * GetAboutList 的返回，由 Gson 填充：标题和客服联系方式。
 */
public class CustomBean {

    private String title;
    private String contact_number;
    private String contact_qq;
    private String contact_wx;

    public String getTitle() {
        return title;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getContact_qq() {
        return contact_qq;
    }

    public String getContact_wx() {
        return contact_wx;
    }
}
