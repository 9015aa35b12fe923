/*
 * Notices are nested as page, then data. TZBean holds one PageBean. That holds the total page
 * count and a list of DataBean items, each with a time, title, image address and link.
 */
package com.example.shandai.pojo;

import java.util.List;

/**
 * 通知消息（GetMessages），由 Gson 填充；字段名即 JSON 的键。
 */
public class TZBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {

        /**
         * An int, so a missing key gives 0 rather than null.
         */
        private int totalPages;
        private List<DataBean> data;

        public int getTotalPages() {
            return totalPages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /** 毫秒时间戳 */
            private long create_time;
            private String title;
            private String imgurl;
            private String url;

            /**
             * TimeUtils.parseDate turns this into "yyyy-MM-dd HH:mm" text.
             */
            public long getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
