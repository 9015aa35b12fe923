/*
 * Holds one home-page ad as four strings, each with a getter and setter. Nothing is validated or
 * converted, and a field stays null until it is set.
 */
package com.example.shandai.pojo;

/**
 * 首页广告：图片地址、链接、id（存放 is_inner）和标题。
 */
public class AdJSONPojo {

    private String img;
    private String url;
    /**
     * Kept as text, so any number stored here has to be parsed by the reader.
     */
    private String id;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
