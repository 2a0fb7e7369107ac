/*
 * Holds one order's detail: ids, status strings, consignee contact and address, supplier name,
 * item list, amount, creation date, freight and shipping fields, and a deletable flag. The item
 * list reuses the item type of the order list reply, so an order's items have the same shape in
 * both places. The position field is transient and is only set locally.
 */
package com.dorvalix.ft_sort.model.order;

import java.util.List;

/**
 * Reply of the order detail.
 */
public class OrderDetailBean {
    /**
     * Null when the reply carries no data, so callers must check it before using the getters
     * below.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String sn;
        private String orderStatus;
        private String consignee;
        private String phone;
        private String areaName;
        private String address;
        private String supName;
        /**
         * Shares OrderListBean's nested item class, so any change to that class also changes what
         * this detail holds, including its Parcel layout.
         */
        private List<OrderListBean.DataBean.ListBean.OrderItemListBean> orderItemList;
        /**
         * A primitive that reads 0.0 when absent. By contrast, freight below is a boxed Double
         * that stays null when absent, so code that unboxes freight must check for null first or
         * it throws NullPointerException.
         */
        private double orderAmount;
        private String createDate;
        private Double freight;
        /**
         * The lock, shipping status and shipping method values are kept as raw strings that this
         * class neither parses nor checks.
         */
        private String deliveryLockFlag;
        private String shippingStatus;
        private String shippingMethod;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean canDel;
        /**
         * Transient, so Java serialization skips it. It is 0 until setPosition is called.
         */
        private transient int position;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSupName() {
            return supName;
        }

        public void setSupName(String supName) {
            this.supName = supName;
        }

        public List<OrderListBean.DataBean.ListBean.OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderListBean.DataBean.ListBean.OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Double getFreight() {
            return freight;
        }

        public void setFreight(Double freight) {
            this.freight = freight;
        }

        public String getDeliveryLockFlag() {
            return deliveryLockFlag;
        }

        public void setDeliveryLockFlag(String deliveryLockFlag) {
            this.deliveryLockFlag = deliveryLockFlag;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(String shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public void setShippingMethod(String shippingMethod) {
            this.shippingMethod = shippingMethod;
        }

        public boolean isCanDel() {
            return canDel;
        }

        public void setCanDel(boolean canDel) {
            this.canDel = canDel;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
