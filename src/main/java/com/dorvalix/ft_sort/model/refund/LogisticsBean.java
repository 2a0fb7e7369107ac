/*
 * Wraps the carrier list reply in a data object holding a list. Each entry carries a carrier name,
 * a carrier code and a logo as plain strings. The class only stores these values, through setters
 * and getters, with no checks or lookups.
 */
package com.dorvalix.ft_sort.model.refund;

import java.util.List;

/**
 * Reply of the carriers a return parcel may go with.
 */
public class LogisticsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, because an absent list is not turned into an empty one, so callers must
         * check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The name, code and logo are independent strings, and nothing here keeps them
             * consistent with each other.
             */
            private String cropName;
            private String cropCode;
            private String logo;

            public String getCropName() {
                return cropName;
            }

            public void setCropName(String cropName) {
                this.cropName = cropName;
            }

            public String getCropCode() {
                return cropCode;
            }

            public void setCropCode(String cropCode) {
                this.cropCode = cropCode;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
