/*
 * Plain holder for one stored address: eleven private fields, each with a getter and setter, plus
 * an all-fields constructor and an empty one. DefaultAddressDao creates it with the empty
 * constructor and fills it through the setters when reading a row. When binding an insert or
 * update, the DAO reads it back through the getters.
 */
package com.vallador.greendao_generator.model;

/**
 * The member's default delivery address, kept on the device.
 */
public class DefaultAddress {
    /**
     * Serves as the table's primary key. It must be set before the object is stored, since the ID
     * column is NOT NULL.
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
     * Being primitive, this is false on an object from the empty constructor and can never be
     * null, matching the NOT NULL IS_DEFAULT column.
     */
    private boolean isDefault;

    /**
     * Parameters follow column order. All ten String parameters share one type, so swapped
     * arguments still compile and land in the wrong columns.
     */
    public DefaultAddress(String id, String memberId, String consignee, String phone, String areaId, String areaName, String cityId, String province, String address, String zipCode, boolean isDefault) {
        this.id = id;
        this.memberId = memberId;
        this.consignee = consignee;
        this.phone = phone;
        this.areaId = areaId;
        this.areaName = areaName;
        this.cityId = cityId;
        this.province = province;
        this.address = address;
        this.zipCode = zipCode;
        this.isDefault = isDefault;
    }

    /**
     * Used by the DAO when reading rows. Every field starts null or false until readEntity sets
     * it.
     */
    public DefaultAddress() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getConsignee() {
        return this.consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
