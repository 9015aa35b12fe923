/*
 * Holds the launch-page ad list. Each ActivityListBean carries one image address and one link.
 * There are only getters, and Gson leaves a field null when its key is missing.
 */
package com.example.shandai.pojo;

import java.util.List;

/**
 * 启动页广告（GetActivityList），由 Gson 填充；字段名即 JSON 的键。
 */
public class BannerBean {

    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public static class ActivityListBean {

        private String activity_img;
        private String activity_url;

        public String getActivity_img() {
            return activity_img;
        }

        public String getActivity_url() {
            return activity_url;
        }
    }
}
