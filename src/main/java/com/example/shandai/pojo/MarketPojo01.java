/*
 * Holds one loan-platform row as ten plain strings, even where the value is a count, a rate or a
 * limit. Nothing is parsed or checked. Most fields have both a getter and a setter. url has only a
 * setter, and num and advantage have only getters.
 */
package com.example.shandai.pojo;

/**
 * 贷款平台列表的一项（也用于查询记录：title 为姓名，num 为时间，advantage 为 name_sfz 一栏）；未设置的字段为 null。
 */
public class MarketPojo01 {

    private String title;
    private String fastest_loca;
    /**
     * Text, so ordering rows by this value would compare strings: for example "9" comes after
     * "10".
     */
    private String success_count;
    private String limit_scope;
    private String url;
    private String platform_id;
    /**
     * Kept exactly as received; any percent sign or unit stays part of the string.
     */
    private String rate;
    private String logo;
    private String num;
    private String advantage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFastest_loca() {
        return fastest_loca;
    }

    public void setFastest_loca(String fastest_loca) {
        this.fastest_loca = fastest_loca;
    }

    public String getSuccess_count() {
        return success_count;
    }

    public void setSuccess_count(String success_count) {
        this.success_count = success_count;
    }

    public String getLimit_scope() {
        return limit_scope;
    }

    public void setLimit_scope(String limit_scope) {
        this.limit_scope = limit_scope;
    }

    /**
     * There is no matching getter in this class.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * There is no matching setter here, so this returns null unless the field is filled some other
     * way.
     */
    public String getNum() {
        return num;
    }

    public String getAdvantage() {
        return advantage;
    }
}
