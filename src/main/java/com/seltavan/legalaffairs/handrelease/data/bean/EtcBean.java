/*
 * Answer of the etc call. Its data carries several count strings and a LingduiBean with remaining
 * counts, points, type, level and flags. It also carries the page of DailiLstBean rows that
 * EtcAdapter shows. Every value is a String as Gson read it, and a field the JSON omits stays
 * null.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class EtcBean extends BaseBean<EtcBean.DataBean> {
    public static class DataBean {
        private String count;
        private String gaoji;
        private String zhongji;
        private String chuji;
        private LingduiBean lingdui;
        /**
         * This is the list handed to EtcAdapter.setNewData; if it is null there, no rows are
         * shown, because setNewData puts an empty list in its place.
         */
        private List<DailiLstBean> daili_lst;

        public String getCount() {
            return count;
        }

        public String getGaoji() {
            return gaoji;
        }

        public String getZhongji() {
            return zhongji;
        }

        public String getChuji() {
            return chuji;
        }

        public LingduiBean getLingdui() {
            return lingdui;
        }

        public List<DailiLstBean> getDaili_lst() {
            return daili_lst;
        }

        /**
         * A nested object of data that is null when the JSON has no lingdui object, so check it
         * before calling any of its getters.
         */
        public static class LingduiBean {
            private String gao_remain;
            private String zhong_remain;
            private String chu_remain;
            private String activation_code;
            private String points;
            private String type;
            private String level;
            /**
             * Flags such as is_forbidden and is_qd are Strings, so compare them with equals and
             * not with ==.
             */
            private String is_forbidden;
            private String is_qd;

            public String getGao_remain() {
                return gao_remain;
            }

            public String getZhong_remain() {
                return zhong_remain;
            }

            public String getChu_remain() {
                return chu_remain;
            }

            public String getActivation_code() {
                return activation_code;
            }

            public String getPoints() {
                return points;
            }

            public String getType() {
                return type;
            }

            public String getLevel() {
                return level;
            }

            public String getIs_forbidden() {
                return is_forbidden;
            }

            public String getIs_qd() {
                return is_qd;
            }
        }
        /**
         * One row of daili_lst; its three strings go straight into EtcAdapter's text views.
         */
        public static class DailiLstBean {
            private String name;
            private String phone;
            private String count;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
