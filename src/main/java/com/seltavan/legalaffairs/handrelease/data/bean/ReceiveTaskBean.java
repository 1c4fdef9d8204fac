/*
 * Answer of the receive task call; its data holds one url String.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

public class ReceiveTaskBean extends BaseBean<ReceiveTaskBean.DataBean> {
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
