/*
 * Wraps the payment result in a nested DataBean that Android can pass between components as a
 * Parcel. The outer class is a plain holder. The DataBean writes its four fields to a Parcel, and
 * its CREATOR rebuilds them in the same order.
 */
package com.dorvalix.ft_sort.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the payment result query.
 */
public class PayResultBean {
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
        private double orderAmount;
        private String payStatus;

        /**
         * Lets an instance be created empty and filled through setters, alongside the Parcel
         * constructor below.
         */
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

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        /**
         * Reads in exactly the order writeToParcel writes: string, string, double, string.
         * Swapping any two lines would misread every later value.
         */
        protected DataBean(Parcel in) {
            orderId = in.readString();
            orderSn = in.readString();
            orderAmount = in.readDouble();
            payStatus = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(orderSn);
            dest.writeDouble(orderAmount);
            dest.writeString(payStatus);
        }

        @Override
        public int describeContents() {
            // 0 declares that the flattened data holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this field by name to unmarshal the class, so it must stay public,
         * static and named CREATOR.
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
