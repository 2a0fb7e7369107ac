/*
 * Wraps one page of products and reuses the product detail reply's element type, so list entries
 * have the same shape as product detail data.
 */
package com.dorvalix.ft_sort.model;

import com.vallador.lib_base.bean.ProductDetailBean;

import java.util.List;

/**
 * One page of the product list.
 */
public class SortProductListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so a missing list and an empty page are distinct states.
         */
        private List<ProductDetailBean.DataBean> list;

        public List<ProductDetailBean.DataBean> getList() {
            return list;
        }

        public void setList(List<ProductDetailBean.DataBean> list) {
            this.list = list;
        }
    }
}
