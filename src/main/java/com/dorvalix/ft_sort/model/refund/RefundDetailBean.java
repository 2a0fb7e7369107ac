/*
 * Holds one refund's detail reply: identifiers, amount, type, reason, dates, status, an expiry
 * text, carrier and tracking fields, the return contact and address, process type, rejection
 * reason and explanation, and the order's status before the refund. Items list each refunded
 * product with image, name, SKU name, quantity, real price and refund amount. The class only
 * stores values and does not compute totals from the items or compare them with the top-level
 * amount.
 */
package com.dorvalix.ft_sort.model.refund;

import java.util.List;

/**
 * Reply of a refund: its state, amounts, items and return parcel.
 */
public class RefundDetailBean {
    /**
     * Null when the reply carries no data, so callers must check it before reading fields.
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
        private String orderId;
        private String sn;
        /**
         * Primitive double that reads 0.0 when absent. It is stored apart from the per-item
         * amounts, so nothing here keeps it equal to their sum; for example, items refunding 10.0
         * and 5.5 do not set this to 15.5.
         */
        private double refundAmount;
        private String refundType;
        private String refundReason;
        /**
         * Both createDate and updateDate are plain strings, and no date parsing or comparison
         * takes place in this class.
         */
        private String createDate;
        /**
         * Null if never set. Elements keep the order in which the list holds them.
         */
        private List<ItemsBean> items;
        /**
         * Kept as a raw string that this class neither parses nor maps.
         */
        private String refundStatus;
        /**
         * Held as ready text rather than a time value, so no expiry arithmetic is done on it here.
         */
        private String refundExpireTimeText;
        /**
         * The tracking number, carrier code and carrier name are separate strings, with no lookup
         * from code to name in this class.
         */
        private String trackingNo;
        private String corpCode;
        private String corpName;
        private String consignee;
        private String refundPhone;
        private String refundAddress;
        private String updateDate;
        /**
         * The process type is another raw string that this class stores unparsed.
         */
        private String processType;
        /**
         * The rejection reason and explanation are two independent strings, and either may be
         * null.
         */
        private String rejectReason;
        private String rejectExplain;
        /**
         * Stored beside refundStatus as its own string; neither value is derived from the other
         * here.
         */
        private String oldOrderStatus;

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

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundExpireTimeText() {
            return refundExpireTimeText;
        }

        public void setRefundExpireTimeText(String refundExpireTimeText) {
            this.refundExpireTimeText = refundExpireTimeText;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }

        public String getCorpCode() {
            return corpCode;
        }

        public void setCorpCode(String corpCode) {
            this.corpCode = corpCode;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getRefundPhone() {
            return refundPhone;
        }

        public void setRefundPhone(String refundPhone) {
            this.refundPhone = refundPhone;
        }

        public String getRefundAddress() {
            return refundAddress;
        }

        public void setRefundAddress(String refundAddress) {
            this.refundAddress = refundAddress;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getProcessType() {
            return processType;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getRejectExplain() {
            return rejectExplain;
        }

        public void setRejectExplain(String rejectExplain) {
            this.rejectExplain = rejectExplain;
        }

        public String getOldOrderStatus() {
            return oldOrderStatus;
        }

        public void setOldOrderStatus(String oldOrderStatus) {
            this.oldOrderStatus = oldOrderStatus;
        }

        public static class ItemsBean {
            private String productImage;
            private String productName;
            private String productSkuName;
            /**
             * Primitive fields, so unset values read as 0 and 0.0.
             */
            private int quantity;
            private double realPrice;
            /**
             * Independent of realPrice and quantity, since nothing here computes it. For example,
             * quantity 2 at realPrice 8.0 does not set this to 16.0.
             */
            private double refundAmount;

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

            public String getProductSkuName() {
                return productSkuName;
            }

            public void setProductSkuName(String productSkuName) {
                this.productSkuName = productSkuName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }
        }
    }
}
