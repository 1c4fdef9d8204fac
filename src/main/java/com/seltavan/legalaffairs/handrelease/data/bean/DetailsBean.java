/*
 * Answer of the details call. Its data holds one task's detail (title, ctime, content and a list
 * of image strings) and the is_lq string.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class DetailsBean extends BaseBean<DetailsBean.DataBean> {
    public static class DataBean {
        private TaskDetailBean task_detail;
        private String is_lq;

        public TaskDetailBean getTask_detail() {
            return task_detail;
        }

        public String getIs_lq() {
            return is_lq;
        }

        public static class TaskDetailBean {
            private String title;
            private String ctime;
            private String content;
            /**
             * Null when the JSON has no img field, so check it before iterating.
             */
            private List<String> img;

            public String getTitle() {
                return title;
            }

            public String getCtime() {
                return ctime;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImg() {
                return img;
            }
        }
    }
}
