/*
 * Answer of the series call. Its data holds series_lst, a page of categories, each with an id and
 * a title.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

import java.util.List;

public class TradeClassificationBean extends BaseBean<TradeClassificationBean.DataBean> {
    public static class DataBean {
        private List<SeriesLstBean> series_lst;

        public List<SeriesLstBean> getSeries_lst() {
            return series_lst;
        }

        /**
         * TradeClassificationAdapter shows title and passes id to TradeListActivity as the "id"
         * extra.
         */
        public static class SeriesLstBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
