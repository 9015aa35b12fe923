/*
 * Holds one filter option: two strings with getters and setters, and a checked flag that this
 * class only lets callers read.
 */
package com.example.shandai.pojo;

/**
 * 筛选弹窗的选项：cardusername 为显示文字，phone 为金额代码；checked 为选中状态，默认 false。
 */
public class PersonPojo01 {

    private String cardusername;
    private String phone;
    private boolean checked;

    public String getCardusername() {
        return cardusername;
    }

    public void setCardusername(String cardusername) {
        this.cardusername = cardusername;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isChecked() {
        return checked;
    }
}
