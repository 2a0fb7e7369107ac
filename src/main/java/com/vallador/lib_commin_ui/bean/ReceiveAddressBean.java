/*
 * Data holders for delivery addresses: the outer class wraps the list under data, and each
 * DataBean is one address whose setters let a screen fill it in before it is sent.
 */
package com.vallador.lib_commin_ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the member's delivery addresses. A DataBean is also the JSON that saving an address
 * sends (addReceiver, updateReceiver), and it travels in the edit screen's Intent.
 */
public class ReceiveAddressBean {
    /**
     * Read-only from code: there is no setter, so the list comes only from the parsed reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that a whole address fits in an Intent extra; its fields are strings and one
     * boolean, which need no extra handling.
     */
    public static class DataBean implements Serializable {
        /**
         * id, memberId and zipCode have getters only, so code can read them from a received
         * address but never set them on a bean it builds.
         */
        private String id;
        private String memberId;
        private String consignee;
        private String phone;
        private String areaId;
        private String areaName;
        private String cityId;
        private String province;
        private String address;
        private String zipCode;
        /**
         * Marks the member's default address; it is false in a freshly built bean until setDefault
         * is called.
         */
        private boolean isDefault;

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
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

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
