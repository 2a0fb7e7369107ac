/*
 * Gathers the values a cart or checkout request carries: member, store, receiver, coupon record
 * and shipping method ids, the pick-up contact name and phone, plus a single orderItem and a list
 * of cartItems. Each OrderBean is one line with a price, a quantity, a SKU id, an activity id,
 * gift SKU ids and a cart item id. Fields are public and also have getters and setters, so direct
 * access and the accessors read and write the same value. No method here validates, combines or
 * totals them.
 */
package com.dorvalix.ft_sort.model.order;

import java.util.ArrayList;

public class CartBean {
    public String memberId;
    public String storeId;
    public String receiverId;
    public String pickUpPhone;
    public String pickUpName;
    public String couponRecordId;
    public String shippingMethod;
    /**
     * orderItem and cartItems both start null; nothing here creates the list, so code that
     * iterates cartItems must set it or check for null first.
     */
    public OrderBean orderItem;
    public ArrayList<OrderBean> cartItems;

    public OrderBean getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderBean orderItem) {
        this.orderItem = orderItem;
    }

    public ArrayList<OrderBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<OrderBean> cartItems) {
        this.cartItems = cartItems;
    }

    public String getCouponRecordId() {
        return couponRecordId;
    }

    public void setCouponRecordId(String couponRecordId) {
        this.couponRecordId = couponRecordId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public void setPickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public void setPickUpPhone(String pickUpPhone) {
        this.pickUpPhone = pickUpPhone;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Being static, an OrderBean can be created on its own without an enclosing CartBean instance.
     */
    public static class OrderBean {
        /**
         * Held as a double, so adding several line prices follows binary floating-point rules, for
         * example 0.1 + 0.2 evaluates to 0.30000000000000004.
         */
        public double price;
        public int quantity;//购买数量
        public String skuId;
        public String activityId;
        /**
         * Holds the gift SKU ids in one String rather than a list.
         */
        public String giftSkuIds;
        public String cartItemId;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getGiftSkuIds() {
            return giftSkuIds;
        }

        public void setGiftSkuIds(String giftSkuIds) {
            this.giftSkuIds = giftSkuIds;
        }

        public String getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(String cartItemId) {
            this.cartItemId = cartItemId;
        }

    }
}
