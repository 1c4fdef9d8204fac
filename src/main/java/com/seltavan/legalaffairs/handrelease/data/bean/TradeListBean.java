package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class TradeListBean {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticleLstBean> article_lst;

        public List<ArticleLstBean> getArticle_lst() {
            return article_lst;
        }

        public static class ArticleLstBean {
            private String id;
            private String title;
            private String add_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
