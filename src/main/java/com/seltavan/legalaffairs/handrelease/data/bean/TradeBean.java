/*
 * Answer of the article call; its data holds one article's title, add_time and content as Strings.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class TradeBean extends BaseBean<TradeBean.DataBean> {
    public static class DataBean {
        private String title;
        private String add_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }
    }
}
