/*
 * Answer shared by the me and tack calls, which UserNetWorks both parse into this type. Its data
 * carries counts, points, type, level and is_qd as Strings. It also carries task_lst, the page of
 * rows that MeAdapter shows by title and add_time.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class MeBean extends BaseBean<MeBean.DataBean> {
    public static class DataBean {
        private String count;
        private String chuji;
        private String zhongji;
        private String gaoji;
        private String points;
        private String type;
        private String level;
        private String is_qd;
        /**
         * When this list is passed to MeAdapter.setNewData, a null value there shows no rows
         * instead of failing.
         */
        private List<TaskLstBean> task_lst;

        public String getCount() {
            return count;
        }

        public String getChuji() {
            return chuji;
        }

        public String getZhongji() {
            return zhongji;
        }

        public String getGaoji() {
            return gaoji;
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

        public String getIs_qd() {
            return is_qd;
        }

        public List<TaskLstBean> getTask_lst() {
            return task_lst;
        }

        /**
         * One row of task_lst; MeAdapter writes title and add_time into its text views.
         */
        public static class TaskLstBean {
            private String title;
            private String add_time;

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
