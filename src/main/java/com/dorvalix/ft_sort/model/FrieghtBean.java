/*
 * Holds the request for a freight quote: a list of order items, each with price, quantity and SKU
 * id, plus the shipping method and the area id. Callers fill it through setters, and the nested
 * item class only stores its three values.
 */
package com.dorvalix.ft_sort.model;

import java.util.List;

/**
 * Request body of the freight calculation.
 */
public class FrieghtBean {
    /**
     * May be null or empty, because no default list is created, so a caller must set it before any
     * code walks the items.
     */
    private List<FrieghtProductBean> orderItems;
    private String shippingMethod;
    private String areaId;

    public List<FrieghtProductBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<FrieghtProductBean> orderItems) {
        this.orderItems = orderItems;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public static class FrieghtProductBean {
        /**
         * Price and quantity are held as text, not numbers, so their formatting is decided by
         * whatever code fills them.
         */
        private String price;
        private String quantity;
        private String skuId;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
