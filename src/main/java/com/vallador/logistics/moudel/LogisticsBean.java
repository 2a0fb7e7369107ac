/*
 * Holds an order's parcel list as the reply's data; each DataBean is one parcel, shown as one row
 * by LogisticsAdapter. The getters return what was set, so data is null until setData or the reply
 * fills it.
 */
package com.vallador.logistics.moudel;

import java.util.List;

/**
 * Reply of an order's parcels.
 */
public class LogisticsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Passed as number to getLogisticsDetail, and shown in the row after 运单号：.
         */
        private String trackingNo;
        /**
         * The carrier code, which RequestCenter.getLogisticsPhone and getLogisticsDetail take as
         * corpCode; the row itself shows only the name.
         */
        private String deliveryCorpCode;
        private String deliveryCorpName;
        private String productPic;

        public String getTrackingNo() {
            return trackingNo;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }

        public String getDeliveryCorpCode() {
            return deliveryCorpCode;
        }

        public void setDeliveryCorpCode(String deliveryCorpCode) {
            this.deliveryCorpCode = deliveryCorpCode;
        }

        public String getDeliveryCorpName() {
            return deliveryCorpName;
        }

        public void setDeliveryCorpName(String deliveryCorpName) {
            this.deliveryCorpName = deliveryCorpName;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }
    }
}
