/*
 * Data holder for the home plates reply: data wraps the nav block and two product lists, both
 * typed as the shared ProductDetailBean.DataBean.
 */
package com.dorvalix.ft_index.bean;

import com.vallador.lib_base.bean.ProductDetailBean;

import java.util.List;

/**
 * Reply of the home plates.
 */
public class IndexBean {
    /**
     * Stays null until set, so callers check it before reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This list, nav and sellWellList each stay null when never set, and a missing list is a
         * different case from an empty one.
         */
        private List<ProductDetailBean.DataBean> qiaoFeiList;
        private NavBean nav;
        private List<ProductDetailBean.DataBean> sellWellList;

        public List<ProductDetailBean.DataBean> getQiaoFeiList() {
            return qiaoFeiList;
        }

        public void setQiaoFeiList(List<ProductDetailBean.DataBean> qiaoFeiList) {
            this.qiaoFeiList = qiaoFeiList;
        }

        public NavBean getNav() {
            return nav;
        }

        public void setNav(NavBean nav) {
            this.nav = nav;
        }

        public List<ProductDetailBean.DataBean> getSellWellList() {
            return sellWellList;
        }

        public void setSellWellList(List<ProductDetailBean.DataBean> sellWellList) {
            this.sellWellList = sellWellList;
        }
    }
}
