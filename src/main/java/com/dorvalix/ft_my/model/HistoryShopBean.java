/*
 * Data holder for shops visited before: data wraps one page whose list holds, per shop, its id,
 * name, address and openStatus, all as text.
 */
package com.dorvalix.ft_my.model;

import java.util.List;

/**
 * 描    述：历史到访门店（分页）
 */
public class HistoryShopBean {
    /**
     * Null until set; getData() and getList() are each checked before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A slimmer shop entry than DefaultShopBean.DataBean: four of its fields, with the same
         * names and String types, so values can be copied across directly.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String address;
            /**
             * A string; this class defines no status values, so callers compare text.
             */
            private String openStatus;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getOpenStatus() {
                return openStatus;
            }

            public void setOpenStatus(String openStatus) {
                this.openStatus = openStatus;
            }
        }
    }
}
