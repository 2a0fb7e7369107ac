/*
 * Data holder for a response envelope: a success flag, an error code and an error message around a
 * DataBean payload. DataBean holds two share H5 address strings, a payment type string, a mode
 * string and a nested BossBean with store id, product and image strings. There is no logic beyond
 * getters and setters. Every payload value, including is_spree_mode, is kept as a String, so
 * callers must do their own comparing or parsing.
 */
package com.vallador.lib_base.bean;

public class ShareTemplet {

    /**
     * This is false until it is set, so an envelope that was never filled reads as unsuccessful.
     */
    private boolean success;
    private String errCode;
    private String errMsg;
    /**
     * data is null until set, so check it before reading any nested field.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private BossBean boss;
        private String sharding_product_h5_url;
        private String sharding_store_h5_url;
        private String wxPayType;
        /**
         * This is a String rather than a boolean, so callers must compare its text instead of
         * testing it as a flag.
         */
        private String is_spree_mode;

        public BossBean getBoss() {
            return boss;
        }

        public void setBoss(BossBean boss) {
            this.boss = boss;
        }

        public String getSharding_product_h5_url() {
            return sharding_product_h5_url;
        }

        public void setSharding_product_h5_url(String sharding_product_h5_url) {
            this.sharding_product_h5_url = sharding_product_h5_url;
        }

        public String getSharding_store_h5_url() {
            return sharding_store_h5_url;
        }

        public void setSharding_store_h5_url(String sharding_store_h5_url) {
            this.sharding_store_h5_url = sharding_store_h5_url;
        }

        public String getWxPayType() {
            return wxPayType;
        }

        public void setWxPayType(String wxPayType) {
            this.wxPayType = wxPayType;
        }

        public String getIs_spree_mode() {
            return is_spree_mode;
        }

        public void setIs_spree_mode(String is_spree_mode) {
            this.is_spree_mode = is_spree_mode;
        }

        /**
         * Nested inside DataBean and reached only through getBoss, which may return null if boss
         * was never set.
         */
        public static class BossBean {

            private String boss_appoint_product;
            private String boss_store_id;
            private String boss_product_image;

            public String getBoss_appoint_product() {
                return boss_appoint_product;
            }

            public void setBoss_appoint_product(String boss_appoint_product) {
                this.boss_appoint_product = boss_appoint_product;
            }

            public String getBoss_store_id() {
                return boss_store_id;
            }

            public void setBoss_store_id(String boss_store_id) {
                this.boss_store_id = boss_store_id;
            }

            public String getBoss_product_image() {
                return boss_product_image;
            }

            public void setBoss_product_image(String boss_product_image) {
                this.boss_product_image = boss_product_image;
            }
        }
    }
}
