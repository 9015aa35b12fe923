/*
 * Holds a flat set of user status, contact and credit values together with one nested DataJKBean,
 * all as plain mutable fields. Each getter returns a field as stored and each setter overwrites it
 * without checks. Most flags and limits are Strings, so any test on them is a text comparison and
 * an unset one reads as null, while err and wdXiaoXi are ints whose unset value is 0. The outer
 * object only holds a reference to its DataJKBean, which stays null until setDataJK runs.
 */
package com.example.shandai.pojo;

public class HomeBean01 {

    /**
     * An int, so an unset err and an explicit 0 look the same to callers.
     */
    private int err;
    private String isjingdongyz;
    private String isjob;
    private String isshenfen;
    private String isyhbd;
    private String istaobaoyz;
    private String isyyshang;
    /**
     * Both credit limits are text, not numbers, so comparing or subtracting them needs a parse
     * first; nothing here ties usablecreditlimit to creditlimit.
     */
    private String usablecreditlimit;
    private String islianxi;
    private String sfzmrz;
    private String mobilephone;
    private String rzname;
    private String rzstatus;
    private String username;
    private String rzcard;
    /**
     * invest_status and rzstatus are free text; no allowed set of values is enforced here.
     */
    private String invest_status;
    private String phone;
    private int wdXiaoXi;
    private String creditlimit;
    /**
     * A separate field from rzcard; setting one never changes the other.
     */
    private String rzcard2;
    private String lastdate;

    public String getRzcard() {
        return rzcard;
    }

    public void setRzcard(String rzcard) {
        this.rzcard = rzcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInvest_status() {
        return invest_status;
    }

    public void setInvest_status(String invest_status) {
        this.invest_status = invest_status;
    }


    public String getIslianxi() {
        return islianxi;
    }
    public void setIslianxi(String islianxi) {
        this.islianxi = islianxi;
    }

    public String getIstaobaoyz() {
        return istaobaoyz;
    }

    public void setIstaobaoyz(String istaobaoyz) {
        this.istaobaoyz = istaobaoyz;
    }

   /**
    * Declared between accessors; where a field sits in the class body has no effect on behavior.
    */
   private DataJKBean dataJK;
    /**
     * Returns the stored nested object itself, so changes made through it are seen by this bean;
     * expect null before setDataJK is called.
     */
    public DataJKBean getDataJK() {
        return dataJK;
    }

    public void setDataJK(DataJKBean dataJK) {
        this.dataJK = dataJK;
    }

    public String getIsjingdongyz() {
        return isjingdongyz;
    }

    public void setIsjingdongyz(String isjingdongyz) {
        this.isjingdongyz = isjingdongyz;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreditlimit() {
        return creditlimit;
    }

    public void setCreditlimit(String creditlimit) {
        this.creditlimit = creditlimit;
    }

    public int getWdXiaoXi() {
        return wdXiaoXi;
    }

    public void setWdXiaoXi(int wdXiaoXi) {
        this.wdXiaoXi = wdXiaoXi;
    }

    public String getIsyhbd() {
        return isyhbd;
    }

    public void setIsyhbd(String isyhbd) {
        this.isyhbd = isyhbd;
    }

    public String getRzcard2() {
        return rzcard2;
    }

    public void setRzcard2(String rzcard2) {
        this.rzcard2 = rzcard2;
    }

    public String getIsyyshang() {
        return isyyshang;
    }

    public void setIsyyshang(String isyyshang) {
        this.isyyshang = isyyshang;
    }

    public String getIsshenfen() {
        return isshenfen;
    }

    public void setIsshenfen(String isshenfen) {
        this.isshenfen = isshenfen;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getIsjob() {
        return isjob;
    }

    public void setIsjob(String isjob) {
        this.isjob = isjob;
    }

    public String getSfzmrz() {
        return sfzmrz;
    }

    public void setSfzmrz(String sfzmrz) {
        this.sfzmrz = sfzmrz;
    }

    public String getRzstatus() {
        return rzstatus;
    }

    public void setRzstatus(String rzstatus) {
        this.rzstatus = rzstatus;
    }

    public String getUsablecreditlimit() {
        return usablecreditlimit;
    }

    public void setUsablecreditlimit(String usablecreditlimit) {
        this.usablecreditlimit = usablecreditlimit;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getRzname() {
        return rzname;
    }

    public void setRzname(String rzname) {
        this.rzname = rzname;
    }


    /**
     * Static nested class, so instances exist without any outer HomeBean01; an outer bean links to
     * one only through setDataJK.
     */
    public static class DataJKBean {

        private int id;
        private int jk_money;
        private int cl02_status;
        private int cl03_status;
        /**
         * Typed as Object, so it can hold any value; callers must check its runtime type before
         * casting, or a ClassCastException follows.
         */
        private Object yuq_ts;
        private int cl_status;
        /**
         * sjsh_money and sjds_money are independent ints; nothing here keeps either in step with
         * jk_money.
         */
        private int sjsh_money;
        private int sjds_money;
        private int spzt;
        private int sfyfk;

        /**
         * spzt and sfyfk have getters but no setters, and no method of this class assigns them, so
         * on an object built only through its setters both read 0.
         */
        public int getSpzt() {
            return spzt;
        }

        public int getSfyfk() {
            return sfyfk;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCl03_status() {
            return cl03_status;
        }

        public void setCl03_status(int cl03_status) {
            this.cl03_status = cl03_status;
        }

        /**
         * Returns whatever was set, untyped; null until setYuq_ts is called.
         */
        public Object getYuq_ts() {
            return yuq_ts;
        }

        public void setYuq_ts(Object yuq_ts) {
            this.yuq_ts = yuq_ts;
        }

        public int getCl_status() {
            return cl_status;
        }

        public void setCl_status(int cl_status) {
            this.cl_status = cl_status;
        }

        public int getSjds_money() {
            return sjds_money;
        }

        public void setSjds_money(int sjds_money) {
            this.sjds_money = sjds_money;
        }

        public int getSjsh_money() {
            return sjsh_money;
        }

        public void setSjsh_money(int sjsh_money) {
            this.sjsh_money = sjsh_money;
        }

        public int getCl02_status() {
            return cl02_status;
        }

        public void setCl02_status(int cl02_status) {
            this.cl02_status = cl02_status;
        }

        public int getJk_money() {
            return jk_money;
        }

        public void setJk_money(int jk_money) {
            this.jk_money = jk_money;
        }
    }
}
