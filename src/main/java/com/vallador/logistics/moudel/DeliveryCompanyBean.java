/*
 * Holds a carrier reply, with a getter and a setter for each field. Nothing is checked or
 * defaulted, so a field that is never set stays null.
 */
package com.vallador.logistics.moudel;

/**
 * Reply of a carrier: its service phone and logo.
 */
public class DeliveryCompanyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reached through getData(); the phone and the logo are plain strings.
     */
    public static class DataBean {
        private String phone;
        private String logo;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
