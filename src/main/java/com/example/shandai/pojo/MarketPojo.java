/*
 * Holds one product from the more-products list as five plain strings with getters and setters.
 * There is no checking or conversion, so a logo or url stays exactly as it was set.
 */
package com.example.shandai.pojo;

/**
 * 更多产品列表的一项；未设置的字段为 null。
 */
public class MarketPojo {

    private String logo;
    private String title;
    private String advantage;
    /**
     * Kept as a string, so comparing ids means comparing text, not numbers.
     */
    private String platform_id;
    /**
     * Passed on as given; it is not checked to be a valid address.
     */
    private String url;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
