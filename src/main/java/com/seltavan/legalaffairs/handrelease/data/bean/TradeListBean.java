/*
 * Answer of the articles call. Its data holds article_lst, one page of articles, each with an id,
 * title and add_time.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class TradeListBean extends BaseBean<TradeListBean.DataBean> {
    public static class DataBean {
        private List<ArticleLstBean> article_lst;

        public List<ArticleLstBean> getArticle_lst() {
            return article_lst;
        }

        /**
         * TradeAdapter shows title and add_time, and passes id to TradeDetailsActivity as the "id"
         * extra.
         */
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
