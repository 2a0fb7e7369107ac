/*
 * Data holder for the timed-sale reply: a list of sections, each with a head image, start and end
 * times as text, and its products in the shared ProductDetailBean.DataBean type.
 */
package com.dorvalix.ft_index.bean;

import com.vallador.lib_base.bean.ProductDetailBean;

import java.util.List;

/**
 * Reply of the timed sales: one DataBean per section, with its start time "yyyy-MM-dd HH:mm:ss".
 */
public class SecKillProductBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String headImage;
        /**
         * Kept as text; comparing it with the current time needs parsing first, and a value never
         * set stays null.
         */
        private String startTime;
        /**
         * Also text and also null when never set; this class fixes no format for it.
         */
        private String endTime;
        /**
         * Products of this section only; null when not set.
         */
        private List<ProductDetailBean.DataBean> products;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<ProductDetailBean.DataBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductDetailBean.DataBean> products) {
            this.products = products;
        }
    }
}
