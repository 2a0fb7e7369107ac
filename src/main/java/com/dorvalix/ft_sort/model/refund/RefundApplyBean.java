/*
 * Collects a refund request: reason id, member and order ids, the items and quantities to refund,
 * an explanation, an amount, a refund type and image references. Each per-item entry pairs an
 * order item id with an integer quantity. Values are set through setters, and none is checked or
 * derived here.
 */
package com.dorvalix.ft_sort.model.refund;

import java.util.List;

/**
 * Request body of a refund application and of its amount query.
 */
public class RefundApplyBean {
    private String reasonId;
    private String memberId;
    private String orderId;
    /**
     * One entry per order item to refund. The list stays null if never set.
     */
    private List<MiddleRefundApplyItemParamBean> middleRefundApplyItemParam;
    private String refundExplain;
    /**
     * The amount is a string, not a number, so its formatting is up to whoever sets it, and no
     * arithmetic is done on it here.
     */
    private String refundAmount;
    private String refundType;
    /**
     * Image references kept as strings. The list is null if never set.
     */
    private List<String> images;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<MiddleRefundApplyItemParamBean> getMiddleRefundApplyItemParam() {
        return middleRefundApplyItemParam;
    }

    public void setMiddleRefundApplyItemParam(List<MiddleRefundApplyItemParamBean> middleRefundApplyItemParam) {
        this.middleRefundApplyItemParam = middleRefundApplyItemParam;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public static class MiddleRefundApplyItemParamBean {
        private String orderItemId;
        /**
         * Primitive int, so it reads 0 when unset, and it is not checked against the ordered
         * quantity here.
         */
        private int quantity;

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
