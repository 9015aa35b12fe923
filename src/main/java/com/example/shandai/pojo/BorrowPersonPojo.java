/*
 * Holds one borrower record as plain mutable state with no logic of its own. Every field is
 * private and reached only through its getter and setter pair. A setter stores exactly what it is
 * given, null included, and the matching getter hands it back unchanged, so nothing here validates
 * amounts, dates or ids.
 */
package com.example.shandai.pojo;

import android.graphics.Bitmap;

/**
 * @ClassName:BorrowPersonPojo
 * @Description 贷款人Pojo
 */
public class BorrowPersonPojo {

    private String id;
    private String username;
    private int jk_money;
    private int fk_money;
    /**
     * Keeps the Bitmap reference itself, so this object and whoever set it share one image;
     * nothing here copies or recycles it.
     */
    private Bitmap img;
    private String jkid;
    private String fkTime;
    private int sex;
    private String day;
    private String lx;
    private String spdz;

    public int getJk_money() {
        return jk_money;
    }

    public void setJk_money(int jk_money) {
        this.jk_money = jk_money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getFk_money() {
        return fk_money;
    }

    public void setFk_money(int fk_money) {
        this.fk_money = fk_money;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public String getJkid() {
        return jkid;
    }

    public void setJkid(String jkid) {
        this.jkid = jkid;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getFkTime() {
        return fkTime;
    }

    public void setFkTime(String fkTime) {
        this.fkTime = fkTime;
    }

    /**
     * Unlike jk_money and fk_money, this amount is text, so arithmetic needs a parse first.
     * Integer.parseInt throws NumberFormatException on null or non-numeric values.
     */
    public String getSp_money() {
        return sp_money;
    }

    public void setSp_money(String sp_money) {
        this.sp_money = sp_money;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getSpdz() {
        return spdz;
    }

    public void setSpdz(String spdz) {
        this.spdz = spdz;
    }

    /**
     * These fields sit after the accessors that use them; Java resolves fields anywhere in the
     * class body, so this order has no effect.
     */
    private String time;
    private String idno;
    private String sp_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
