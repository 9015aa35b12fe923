/*
 * Models one nested query result as a tree of plain data holders. The outer object carries summary
 * counts, status ints, text scores, one UserDetailBean, and three lists whose elements are
 * DevicesBean, LoanIndustrysBean and UserFeaturesBeanX. UserDetailBean in turn owns an
 * IdDetailBean and its own list of UserFeaturesBean, and each DevicesBean owns a DeviceDetailBean.
 * Every class only stores and returns values: no counts are computed, parsed or checked for
 * consistency. Every object reference and list starts as null until its setter is called, so
 * readers must null-check each level before descending.
 */
package com.example.shandai.pojo;

import java.util.List;

public class QueryZXBean {

    /**
     * Platform and track counts are held as text while numberPlatforms is an int, and nothing here
     * keeps the two kinds consistent. A count used in arithmetic must be parsed first;
     * Integer.parseInt throws NumberFormatException on null or non-digits.
     */
    private String loanplatformcount;
    /**
     * Unset reads as 0, the same as an explicit zero.
     */
    private int numberPlatforms;
    private String repaymentplatformcount;
    private String settlement;
    private String totaltrackcount;
    /**
     * One nested detail object, null until setUser_detail runs.
     */
    private UserDetailBean user_detail;
    /**
     * ydstatus and zmstatus are int codes defaulting to 0; no allowed range is enforced.
     */
    private int ydstatus;
    private String yqmx;
    /**
     * zmfqzf and zmfs are text values returned as set, with no numeric conversion.
     */
    private String zmfqzf;
    private String zmfs;
    private int zmstatus;
    /**
     * The three lists are stored by reference: setters keep the caller's list and getters hand the
     * same list back, so changes on either side are shared.
     */
    private List<DevicesBean> devices;
    private List<LoanIndustrysBean> loan_industrys;
    /**
     * Element type UserFeaturesBeanX differs from UserDetailBean's own user_features list of
     * UserFeaturesBean. The two lists are separate, and filling one leaves the other null.
     */
    private List<UserFeaturesBeanX> user_features;

    public String getLoanplatformcount() {
        return loanplatformcount;
    }

    public void setLoanplatformcount(String loanplatformcount) {
        this.loanplatformcount = loanplatformcount;
    }

    /**
     * Returns the int as stored; there is no fallback to loanplatformcount when it is 0.
     */
    public int getNumberPlatforms() {
        return numberPlatforms;
    }

    public void setNumberPlatforms(int numberPlatforms) {
        this.numberPlatforms = numberPlatforms;
    }

    public String getRepaymentplatformcount() {
        return repaymentplatformcount;
    }

    public void setRepaymentplatformcount(String repaymentplatformcount) {
        this.repaymentplatformcount = repaymentplatformcount;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getTotaltrackcount() {
        return totaltrackcount;
    }

    public void setTotaltrackcount(String totaltrackcount) {
        this.totaltrackcount = totaltrackcount;
    }

    public UserDetailBean getUser_detail() {
        return user_detail;
    }

    /**
     * Replaces the whole detail object; callers still holding the old one keep seeing the old
     * values.
     */
    public void setUser_detail(UserDetailBean user_detail) {
        this.user_detail = user_detail;
    }

    public int getYdstatus() {
        return ydstatus;
    }

    public void setYdstatus(int ydstatus) {
        this.ydstatus = ydstatus;
    }

    /**
     * yqmx is returned exactly as set; no structure is parsed out of it.
     */
    public String getYqmx() {
        return yqmx;
    }

    public void setYqmx(String yqmx) {
        this.yqmx = yqmx;
    }

    public String getZmfqzf() {
        return zmfqzf;
    }

    public void setZmfqzf(String zmfqzf) {
        this.zmfqzf = zmfqzf;
    }

    public String getZmfs() {
        return zmfs;
    }

    public void setZmfs(String zmfs) {
        this.zmfs = zmfs;
    }

    /**
     * Returns 0 when never set, indistinguishable from an explicit 0.
     */
    public int getZmstatus() {
        return zmstatus;
    }

    public void setZmstatus(int zmstatus) {
        this.zmstatus = zmstatus;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    /**
     * Stores the given list itself, null included; no defensive copy is made.
     */
    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public List<LoanIndustrysBean> getLoan_industrys() {
        return loan_industrys;
    }

    /**
     * Stores the given list itself, so later edits by the caller to that list show through
     * getLoan_industrys.
     */
    public void setLoan_industrys(List<LoanIndustrysBean> loan_industrys) {
        this.loan_industrys = loan_industrys;
    }

    public List<UserFeaturesBeanX> getUser_features() {
        return user_features;
    }

    public void setUser_features(List<UserFeaturesBeanX> user_features) {
        this.user_features = user_features;
    }

    /**
     * Static nested detail holder with count strings over several windows, an IdDetailBean and its
     * own feature list.
     */
    public static class UserDetailBean {

        /**
         * Each metric has a base field and _1m, _3m and _6m variants, all independent Strings.
         * Nothing orders them, so for example a _1m value larger than its _6m value is stored
         * without complaint.
         */
        private String actual_loan_platform_count;
        private String actual_loan_platform_count_1m;
        private String actual_loan_platform_count_3m;
        private String actual_loan_platform_count_6m;
        /**
         * Nested IdDetailBean, null until setId_detail runs.
         */
        private IdDetailBean id_detail;
        /**
         * Stored verbatim; nothing in this class masks, trims or validates the string.
         */
        private String id_number_mask;
        /**
         * Kept as text rather than a date type; no parsing or format check happens here.
         */
        private String last_modified_time;
        private String loan_platform_count;
        private String loan_platform_count_1m;
        private String loan_platform_count_3m;
        private String loan_platform_count_6m;
        private String name_credible;
        private String names;
        private String repayment_last_date;
        private String repayment_platform_count;
        private String repayment_platform_count_1m;
        private String repayment_platform_count_3m;
        private String repayment_platform_count_6m;
        /**
         * repayment_times_count has no per-window variants, unlike the platform counts above.
         */
        private String repayment_times_count;
        private String risk_evaluation;
        /**
         * score and risk_evaluation are text, so numeric comparisons require parsing first.
         */
        private String score;
        /**
         * Element type UserFeaturesBean, distinct from the outer class's UserFeaturesBeanX list.
         */
        private List<UserFeaturesBean> user_features;

        public String getActual_loan_platform_count() {
            return actual_loan_platform_count;
        }

        public void setActual_loan_platform_count(String actual_loan_platform_count) {
            this.actual_loan_platform_count = actual_loan_platform_count;
        }

        public String getActual_loan_platform_count_1m() {
            return actual_loan_platform_count_1m;
        }

        public void setActual_loan_platform_count_1m(String actual_loan_platform_count_1m) {
            this.actual_loan_platform_count_1m = actual_loan_platform_count_1m;
        }

        public String getActual_loan_platform_count_3m() {
            return actual_loan_platform_count_3m;
        }

        public void setActual_loan_platform_count_3m(String actual_loan_platform_count_3m) {
            this.actual_loan_platform_count_3m = actual_loan_platform_count_3m;
        }

        public String getActual_loan_platform_count_6m() {
            return actual_loan_platform_count_6m;
        }

        public void setActual_loan_platform_count_6m(String actual_loan_platform_count_6m) {
            this.actual_loan_platform_count_6m = actual_loan_platform_count_6m;
        }

        /**
         * Returns the nested object itself, not a copy, so edits made through it show up here.
         */
        public IdDetailBean getId_detail() {
            return id_detail;
        }

        public void setId_detail(IdDetailBean id_detail) {
            this.id_detail = id_detail;
        }

        public String getId_number_mask() {
            return id_number_mask;
        }

        public void setId_number_mask(String id_number_mask) {
            this.id_number_mask = id_number_mask;
        }

        public String getLast_modified_time() {
            return last_modified_time;
        }

        public void setLast_modified_time(String last_modified_time) {
            this.last_modified_time = last_modified_time;
        }

        public String getLoan_platform_count() {
            return loan_platform_count;
        }

        public void setLoan_platform_count(String loan_platform_count) {
            this.loan_platform_count = loan_platform_count;
        }

        public String getLoan_platform_count_1m() {
            return loan_platform_count_1m;
        }

        public void setLoan_platform_count_1m(String loan_platform_count_1m) {
            this.loan_platform_count_1m = loan_platform_count_1m;
        }

        public String getLoan_platform_count_3m() {
            return loan_platform_count_3m;
        }

        public void setLoan_platform_count_3m(String loan_platform_count_3m) {
            this.loan_platform_count_3m = loan_platform_count_3m;
        }

        public String getLoan_platform_count_6m() {
            return loan_platform_count_6m;
        }

        public void setLoan_platform_count_6m(String loan_platform_count_6m) {
            this.loan_platform_count_6m = loan_platform_count_6m;
        }

        public String getName_credible() {
            return name_credible;
        }

        public void setName_credible(String name_credible) {
            this.name_credible = name_credible;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        /**
         * A date kept as text, as in LoanIndustrysBean, with no parsing.
         */
        public String getRepayment_last_date() {
            return repayment_last_date;
        }

        public void setRepayment_last_date(String repayment_last_date) {
            this.repayment_last_date = repayment_last_date;
        }

        public String getRepayment_platform_count() {
            return repayment_platform_count;
        }

        public void setRepayment_platform_count(String repayment_platform_count) {
            this.repayment_platform_count = repayment_platform_count;
        }

        public String getRepayment_platform_count_1m() {
            return repayment_platform_count_1m;
        }

        public void setRepayment_platform_count_1m(String repayment_platform_count_1m) {
            this.repayment_platform_count_1m = repayment_platform_count_1m;
        }

        public String getRepayment_platform_count_3m() {
            return repayment_platform_count_3m;
        }

        public void setRepayment_platform_count_3m(String repayment_platform_count_3m) {
            this.repayment_platform_count_3m = repayment_platform_count_3m;
        }

        public String getRepayment_platform_count_6m() {
            return repayment_platform_count_6m;
        }

        public void setRepayment_platform_count_6m(String repayment_platform_count_6m) {
            this.repayment_platform_count_6m = repayment_platform_count_6m;
        }

        public String getRepayment_times_count() {
            return repayment_times_count;
        }

        public void setRepayment_times_count(String repayment_times_count) {
            this.repayment_times_count = repayment_times_count;
        }

        public String getRisk_evaluation() {
            return risk_evaluation;
        }

        public void setRisk_evaluation(String risk_evaluation) {
            this.risk_evaluation = risk_evaluation;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Returns the stored list itself, possibly null.
         */
        public List<UserFeaturesBean> getUser_features() {
            return user_features;
        }

        public void setUser_features(List<UserFeaturesBean> user_features) {
            this.user_features = user_features;
        }

        /**
         * Four text values only; birthday and gender are not parsed or checked against any format
         * or value set.
         */
        public static class IdDetailBean {

            private String address;
            private String birthday;
            private String gender;
            private String nation;

            public String getAddress() {
                return address;
            }

            /**
             * Overwrites the address with no trimming or null check.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }
        }

        /**
         * Element of UserDetailBean's feature list, pairing a type string with a date string, both
         * stored as given.
         */
        public static class UserFeaturesBean {

            private String last_modified_date;
            private String user_feature_type;

            public String getLast_modified_date() {
                return last_modified_date;
            }

            public void setLast_modified_date(String last_modified_date) {
                this.last_modified_date = last_modified_date;
            }

            public String getUser_feature_type() {
                return user_feature_type;
            }

            public void setUser_feature_type(String user_feature_type) {
                this.user_feature_type = user_feature_type;
            }
        }
    }

    /**
     * Element of the outer devices list, holding device-level text values plus a nested
     * DeviceDetailBean.
     */
    public static class DevicesBean {

        /**
         * Null until setDevice_detail runs; callers must check it before reading its flags.
         */
        private DeviceDetailBean device_detail;
        private String device_id;
        private String device_last_use_date;
        /**
         * device_link_id_count and id_link_device_count are separate text counts; neither is
         * derived from the other.
         */
        private String device_link_id_count;
        private String device_name;
        private String id_link_device_count;

        public DeviceDetailBean getDevice_detail() {
            return device_detail;
        }

        public void setDevice_detail(DeviceDetailBean device_detail) {
            this.device_detail = device_detail;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        /**
         * Returns the date exactly as text; no ordering between devices is imposed here.
         */
        public String getDevice_last_use_date() {
            return device_last_use_date;
        }

        public void setDevice_last_use_date(String device_last_use_date) {
            this.device_last_use_date = device_last_use_date;
        }

        public String getDevice_link_id_count() {
            return device_link_id_count;
        }

        public void setDevice_link_id_count(String device_link_id_count) {
            this.device_link_id_count = device_link_id_count;
        }

        /**
         * device_name is separate from device_id, and neither is checked for uniqueness across the
         * devices list.
         */
        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getId_link_device_count() {
            return id_link_device_count;
        }

        public void setId_link_device_count(String id_link_device_count) {
            this.id_link_device_count = id_link_device_count;
        }

        /**
         * Flag-like values such as is_rooted and is_using_proxy_port are Strings, not booleans.
         * Tests on them are text comparisons, and null means the value was never set.
         */
        public static class DeviceDetailBean {

            private String app_instalment_count;
            private String cheats_device;
            private String is_rooted;
            private String is_using_proxy_port;
            private String network_type;

            /**
             * Count returned as text; convert it before using it as a number.
             */
            public String getApp_instalment_count() {
                return app_instalment_count;
            }

            public void setApp_instalment_count(String app_instalment_count) {
                this.app_instalment_count = app_instalment_count;
            }

            public String getCheats_device() {
                return cheats_device;
            }

            public void setCheats_device(String cheats_device) {
                this.cheats_device = cheats_device;
            }

            public String getIs_rooted() {
                return is_rooted;
            }

            public void setIs_rooted(String is_rooted) {
                this.is_rooted = is_rooted;
            }

            /**
             * Returns the raw text; a null here means the value was never set, not false.
             */
            public String getIs_using_proxy_port() {
                return is_using_proxy_port;
            }

            public void setIs_using_proxy_port(String is_using_proxy_port) {
                this.is_using_proxy_port = is_using_proxy_port;
            }

            /**
             * network_type is free text; no fixed set of types is enforced.
             */
            public String getNetwork_type() {
                return network_type;
            }

            public void setNetwork_type(String network_type) {
                this.network_type = network_type;
            }
        }
    }

    /**
     * Element of the outer loan_industrys list, holding a name string and several count and date
     * strings.
     */
    public static class LoanIndustrysBean {

        private String actual_loan_platform_count;
        private String loan_platform_count;
        private String name;
        /**
         * repayment_count_times and repayment_times_count are two distinct fields with their own
         * accessors; setting one leaves the other unchanged.
         */
        private String repayment_count_times;
        private String repayment_last_date;
        private String repayment_platform_count;
        private String repayment_times_count;

        public String getActual_loan_platform_count() {
            return actual_loan_platform_count;
        }

        public void setActual_loan_platform_count(String actual_loan_platform_count) {
            this.actual_loan_platform_count = actual_loan_platform_count;
        }

        public String getLoan_platform_count() {
            return loan_platform_count;
        }

        public void setLoan_platform_count(String loan_platform_count) {
            this.loan_platform_count = loan_platform_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads repayment_count_times only, not repayment_times_count.
         */
        public String getRepayment_count_times() {
            return repayment_count_times;
        }

        public void setRepayment_count_times(String repayment_count_times) {
            this.repayment_count_times = repayment_count_times;
        }

        /**
         * Date kept as text and returned unchanged.
         */
        public String getRepayment_last_date() {
            return repayment_last_date;
        }

        public void setRepayment_last_date(String repayment_last_date) {
            this.repayment_last_date = repayment_last_date;
        }

        public String getRepayment_platform_count() {
            return repayment_platform_count;
        }

        public void setRepayment_platform_count(String repayment_platform_count) {
            this.repayment_platform_count = repayment_platform_count;
        }

        public String getRepayment_times_count() {
            return repayment_times_count;
        }

        public void setRepayment_times_count(String repayment_times_count) {
            this.repayment_times_count = repayment_times_count;
        }
    }

    /**
     * Element type of the outer user_features list, holding a single text value under the name
     * $ref.
     */
    public static class UserFeaturesBeanX {

        /**
         * $ is a legal character in Java identifiers, so the field and its get$ref and set$ref
         * accessors use the name as is.
         */
        private String $ref;

        public String get$ref() {
            return $ref;
        }

        /**
         * Overwrites the only stored value; null is accepted.
         */
        public void set$ref(String $ref) {
            this.$ref = $ref;
        }
    }
}
