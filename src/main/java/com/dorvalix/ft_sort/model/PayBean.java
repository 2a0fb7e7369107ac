/*
 * Carries the four fields of one payment request (member id, amount, order serial number and pay
 * type), which are set and read through plain accessors.
 */
package com.dorvalix.ft_sort.model;

/**
 * Request body of a payment.
 */
public class PayBean {
    private String memberId;
    /**
     * A primitive double, so an amount that was never set reads as 0.0 rather than null.
     */
    private double amount;
    private String orderSn;
    private String payType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
