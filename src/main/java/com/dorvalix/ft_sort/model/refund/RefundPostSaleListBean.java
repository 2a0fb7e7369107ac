/*
 * Holds one page of after-sale records. Each record has the order it belongs to, the supplier,
 * status, reject reason, shipping method, refunded amount and its product lines. Records and their
 * lines are Serializable, so a record can be passed whole, for example as an intent extra. The
 * list-only fields type and errorMsg are transient, so Java serialization drops them and they come
 * back as 0 and null.
 */
package com.dorvalix.ft_sort.model.refund;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's refunds.
 */
public class RefundPostSaleListBean {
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
        /**
         * Holds the records of this page only.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A refund; type 1 marks the row that shows an empty list or an error (errorMsg) instead.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String orderId;
            private String orderSn;
            private String supName;
            /**
             * Kept as the server's string code rather than an enum, so unfamiliar codes pass
             * through unchanged.
             */
            private String refundStatus;
            private String rejectReason;
            private String shippingMethod;
            /**
             * Held as a double; format it with fixed decimals when showing it.
             */
            private double refundAmount;
            private List<ItemsBean> items;
            /**
             * Because it is transient, a record passed through Java serialization arrives with
             * type 0, which is an ordinary record. A marker row therefore never survives
             * serialization as a marker.
             */
            private transient int type;
            /**
             * Also transient, so it is null after deserialization even if it was set before.
             */
            private transient String errorMsg;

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

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getSupName() {
                return supName;
            }

            public void setSupName(String supName) {
                this.supName = supName;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public String getRejectReason() {
                return rejectReason;
            }

            public void setRejectReason(String rejectReason) {
                this.rejectReason = rejectReason;
            }

            public String getShippingMethod() {
                return shippingMethod;
            }

            public void setShippingMethod(String shippingMethod) {
                this.shippingMethod = shippingMethod;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getErrorMsg() {
                return errorMsg;
            }

            public void setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
            }

            /**
             * Must be Serializable too, because serializing a ListBean writes its items list along
             * with it.
             */
            public static class ItemsBean implements Serializable {
                private String productImage;
                private String productName;
                private double realPrice;
                private int quantity;
                private String productSkuName;

                public String getProductImage() {
                    return productImage;
                }

                public void setProductImage(String productImage) {
                    this.productImage = productImage;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public double getRealPrice() {
                    return realPrice;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getProductSkuName() {
                    return productSkuName;
                }

                public void setProductSkuName(String productSkuName) {
                    this.productSkuName = productSkuName;
                }
            }
        }
    }
}
