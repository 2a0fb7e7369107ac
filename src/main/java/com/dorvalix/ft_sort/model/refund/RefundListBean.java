/*
 * Holds the reply that lists an order's items for an after-sale request: the order's sn and
 * status, plus one row per item. Each row carries the quantity bought and the quantity already
 * returned, so the difference is what can still be returned. SelectRefundTypeActivity keeps only
 * the rows where that difference is above zero. The item rows are Parcelable so that they can
 * travel in intents; the outer beans are plain getter and setter holders.
 */
package com.dorvalix.ft_sort.model.refund;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of an order's items, for choosing what to return.
 */
public class RefundListBean {
    /**
     * The reply's payload; it stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sn;
        private String orderStatus;
        /**
         * Holds every item of the order, including items already fully returned; callers do the
         * filtering.
         */
        private List<OrderItemListBean> orderItemList;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public static class OrderItemListBean implements Parcelable {
            private String id;
            private String orderId;
            /**
             * Units bought on this line. SelectRefundTypeActivity.gotoRefund overwrites it with
             * the count chosen to return.
             */
            private int quantity;
            /**
             * Units already returned. For example, quantity 3 and returnQuantity 1 leave 2
             * returnable, and 2 and 2 leave none.
             */
            private int returnQuantity;
            private double price;
            private String productName;
            private String productFullName;
            private String productImage;

            /**
             * No-argument constructor for building a row field by field; the Parcel constructor
             * below is used when rebuilding a row.
             */
            public OrderItemListBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getReturnQuantity() {
                return returnQuantity;
            }

            public void setReturnQuantity(int returnQuantity) {
                this.returnQuantity = returnQuantity;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductFullName() {
                return productFullName;
            }

            public void setProductFullName(String productFullName) {
                this.productFullName = productFullName;
            }

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
            }

            /**
             * Reads in exactly the order writeToParcel writes: two strings, two ints, a double,
             * then three strings. Changing one side without the other shifts every later field.
             */
            protected OrderItemListBean(Parcel in) {
                id = in.readString();
                orderId = in.readString();
                quantity = in.readInt();
                returnQuantity = in.readInt();
                price = in.readDouble();
                productName = in.readString();
                productFullName = in.readString();
                productImage = in.readString();
            }

            /**
             * The write order here is the contract the Parcel constructor reads back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(orderId);
                dest.writeInt(quantity);
                dest.writeInt(returnQuantity);
                dest.writeDouble(price);
                dest.writeString(productName);
                dest.writeString(productFullName);
                dest.writeString(productImage);
            }

            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this by the name CREATOR to rebuild rows from a Parcel, including
             * typed lists and arrays of them.
             */
            public static final Creator<OrderItemListBean> CREATOR = new Creator<OrderItemListBean>() {
                @Override
                public OrderItemListBean createFromParcel(Parcel in) {
                    return new OrderItemListBean(in);
                }

                @Override
                public OrderItemListBean[] newArray(int size) {
                    // Returns an array of the requested size whose elements start as null, for
                    // Parcel's typed array reads.
                    return new OrderItemListBean[size];
                }
            };
        }
    }
}
