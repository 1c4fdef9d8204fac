/*
 * Answer of the deploy call. Its data holds a link, title, content and two counts, all kept as
 * Strings.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class DeployBean extends BaseBean<DeployBean.DataBean> {
    public static class DataBean {
        private String link;
        private String title;
        private String content;
        /**
         * Both counts are Strings, so any numeric use needs parsing first, and a count missing
         * from the answer stays null.
         */
        private String signed_count;
        private String supplementary_count;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSigned_count() {
            return signed_count;
        }

        public String getSupplementary_count() {
            return supplementary_count;
        }
    }
}
