/*
 * Holds a small result object made of a status message and code, an int display flag, a link
 * string and a list of JDBean entries. Every field is a plain get/set value with no checks or
 * conversions.
 */
package com.example.shandai.pojo;

import java.util.List;

public class NewHomeBean {

    private String hkmsg;
    private int hkstatus;
    /**
     * An int flag that defaults to 0 when never set.
     */
    private int is_show;
    private String loansupuermarketUrl;
    /**
     * Null until setJD runs. getJD returns this same list, so edits made through it change this
     * bean.
     */
    private List<JDBean> JD;

    public String getHkmsg() {
        return hkmsg;
    }

    public void setHkmsg(String hkmsg) {
        this.hkmsg = hkmsg;
    }

    public int getHkstatus() {
        return hkstatus;
    }

    public void setHkstatus(int hkstatus) {
        this.hkstatus = hkstatus;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getLoansupuermarketUrl() {
        return loansupuermarketUrl;
    }

    public void setLoansupuermarketUrl(String loansupuermarketUrl) {
        this.loansupuermarketUrl = loansupuermarketUrl;
    }

    public List<JDBean> getJD() {
        return JD;
    }

    public void setJD(List<JDBean> JD) {
        this.JD = JD;
    }

    public static class JDBean {

        private String cardusername;
        private String create_date;
        /**
         * A double, so amounts here may carry fractions and rounding error, unlike the int money
         * fields elsewhere in the package.
         */
        private double jk_money;

        public String getCardusername() {
            return cardusername;
        }

        public void setCardusername(String cardusername) {
            this.cardusername = cardusername;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public double getJk_money() {
            return jk_money;
        }

        public void setJk_money(double jk_money) {
            this.jk_money = jk_money;
        }
    }
}
