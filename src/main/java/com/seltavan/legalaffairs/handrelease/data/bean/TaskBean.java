/*
 * Answer of the task call. Its data holds three lists of the same TaskItemBean shape, named gaoji,
 * zhongji and chuji, and each of them is null if the JSON omits it.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class TaskBean extends BaseBean<TaskBean.DataBean> {
    public static class DataBean {
        private List<TaskItemBean> gaoji;
        private List<TaskItemBean> zhongji;
        private List<TaskItemBean> chuji;

        public List<TaskItemBean> getGaoji() {
            return gaoji;
        }

        public List<TaskItemBean> getZhongji() {
            return zhongji;
        }

        public List<TaskItemBean> getChuji() {
            return chuji;
        }

        /**
         * An item of any of the three lists. TaskAdapter shows its title and ctime and passes its
         * id to DetailsActivity as the "id" extra.
         */
        public static class TaskItemBean {
            private String id;
            private String title;
            private String ctime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
