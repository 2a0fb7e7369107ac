/*
 * Holds the cart reply as a list of per-supplier DataBean entries. Each entry has the supplier's
 * id and name, its product rows as ProductDetailBean.DataBean, and a headChecked flag. Each entry
 * is Parcelable and parcels its products as a typed list through the product's CREATOR, so the
 * products' own fields come back with them. The outer wrapper is not Parcelable.
 */
package com.vallador.lib_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the member's cart, one DataBean per store (supplier).
 */
public class ShoppingCartsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String supplierId;
        private String supplierName;
        private List<ProductDetailBean.DataBean> products;
        /**
         * Kept on the bean itself and parceled as one byte, so its value comes back when the entry
         * is rebuilt from a Parcel.
         */
        private boolean headChecked;

        public DataBean() {
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public List<ProductDetailBean.DataBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductDetailBean.DataBean> products) {
            this.products = products;
        }

        public boolean isHeadChecked() {
            return headChecked;
        }

        public void setHeadChecked(boolean headChecked) {
            this.headChecked = headChecked;
        }

        /**
         * Reads fields in the order writeToParcel writes them; headChecked must remain the last
         * field in both methods.
         */
        protected DataBean(Parcel in) {
            supplierId = in.readString();
            supplierName = in.readString();
            // Rebuilt with the product's CREATOR to match writeTypedList, so a null product list
            // stays null.
            products = in.createTypedArrayList(ProductDetailBean.DataBean.CREATOR);
            headChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(supplierId);
            dest.writeString(supplierName);
            dest.writeTypedList(products);
            dest.writeByte(headChecked ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
