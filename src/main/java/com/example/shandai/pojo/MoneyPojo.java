/*
 * Holds one message-list row as three strings. NewsAdapter shows name as the title, time as the
 * time and type as the body text.
 */
package com.example.shandai.pojo;

/**
 * 消息列表的一项：time 为发布时间，name 为标题，type 为内容。
 */
public class MoneyPojo {

    private String time;
    private String name;
    private String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
