/*
 * Holds the payment methods offered, each with an icon, a name and a pay type taken from the
 * reply, plus a local flag kept beside them.
 */
package com.dorvalix.ft_sort.model.order;

import java.util.List;

/**
 * Reply of the payment methods; tag is the chosen one, set by the app.
 */
public class PaymentMethodBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String icon;
        private String name;
        private String payType;
        /**
         * Boxed and transient, so it is null until the app sets it. Unboxing a null tag in a
         * condition throws NullPointerException, so test it with Boolean.TRUE.equals or check for
         * null first.
         */
        private transient Boolean tag;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public Boolean getTag() {
            return tag;
        }

        public void setTag(Boolean tag) {
            this.tag = tag;
        }
    }
}
