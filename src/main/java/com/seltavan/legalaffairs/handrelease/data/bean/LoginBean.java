/*
 * Answer of the login call. Its data holds the user's id and token, plus type, level, points and
 * dec_count, all as Strings.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class LoginBean extends BaseBean<LoginBean.DataBean> {
    public static class DataBean {
        /**
         * Each of these stays null when the JSON omits it, so check values before storing or
         * sending them.
         */
        private String id;
        private String token;
        private String type;
        private String level;
        private String points;
        private String dec_count;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getPoints() {
            return points;
        }

        public String getDec_count() {
            return dec_count;
        }
    }
}
