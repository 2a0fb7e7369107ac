/*
 * Holds the order created for payment (its id, serial number and money total) in a nested DataBean
 * that implements Parcelable, so it can be passed between Android components. The Parcel
 * constructor reads the three values in the same order writeToParcel writes them.
 */
package com.dorvalix.ft_sort.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of order generation: the order to pay.
 */
public class OrderResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String orderId;
        private String orderSn;
        /**
         * Primitive double, so it reads 0.0 if the reply omits it.
         */
        private double orderMoneyTotal;

        public DataBean() {
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public double getOrderMoneyTotal() {
            return orderMoneyTotal;
        }

        public void setOrderMoneyTotal(double orderMoneyTotal) {
            this.orderMoneyTotal = orderMoneyTotal;
        }

        /**
         * Reads string, string, then double. A new field must be added at the same position here
         * and in writeToParcel, or later values are misread.
         */
        protected DataBean(Parcel in) {
            orderId = in.readString();
            orderSn = in.readString();
            orderMoneyTotal = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(orderSn);
            dest.writeDouble(orderMoneyTotal);
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are held.
            return 0;
        }

        /**
         * Required static field that Android uses to rebuild a DataBean from a Parcel, so its name
         * and modifiers must not change.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
