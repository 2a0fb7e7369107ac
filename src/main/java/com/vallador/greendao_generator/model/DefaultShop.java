/*
 * Plain holder for one stored shop: 31 private String fields, each with a getter and setter, plus
 * an all-fields constructor and an empty one. DefaultShopDao creates it empty and fills it through
 * the setters when reading a row, and it calls every getter when binding. Numbers, coordinates and
 * times are all kept as Strings, exactly as they are stored.
 */
package com.vallador.greendao_generator.model;

/**
 * The member's service store, kept on the device.
 */
public class DefaultShop {
    /**
     * Primary key of the shop row. While it is null, the DAO's hasKey reports false, and the row
     * cannot be inserted because ID is NOT NULL.
     */
    private String id;
    private String memberId;
    /**
     * Code and name are ordinary nullable columns. Neither this class nor the table enforces
     * uniqueness on them.
     */
    private String code;
    private String name;
    private String managerName;
    private String phone;
    private String address;
    private String postcode;
    /**
     * Coordinates are strings, and this class does no parsing or range checking, so any text is
     * accepted.
     */
    private String longitude;
    private String latitude;
    /**
     * Business hours are one string, with no structure imposed here.
     */
    private String businessTime;
    private String logo;
    private String introduce;
    private String applyTime;
    private String passTime;
    /**
     * Score and the counters below are strings as well, so comparing them as numbers needs
     * explicit parsing: "10".compareTo("9") is negative.
     */
    private String score;
    private String point;
    private String scoreCount;
    private String totalScore;
    private String visitTimes;
    private String favTimes;
    /**
     * AuditStatus and OpenStatus are free text; nothing here limits them to a set of values.
     */
    private String auditStatus;
    private String auditDetail;
    private String openStatus;
    /**
     * Held as text like the coordinates. Nothing here recomputes it from longitude and latitude.
     */
    private String distance;
    /**
     * A single string, so whatever it carries must fit in one TEXT column.
     */
    private String storeImages;
    private String microId;
    private String type;
    /**
     * The end date is kept as text in whatever format the caller supplies, with no date type or
     * validation applied.
     */
    private String useEndDate;
    private String fans;
    /**
     * This is the last field, at ordinal 30 in the DAO. A field added after it also needs a new
     * Property, column, bind slot and read in DefaultShopDao.
     */
    private String newFans;

    /**
     * Parameters follow the column order 0 to 30. Because all 31 are Strings, swapping two
     * arguments still compiles and stores each value in the other's field.
     */
    public DefaultShop(String id, String memberId, String code, String name, String managerName, String phone, String address, String postcode, String longitude, String latitude, String businessTime, String logo, String introduce, String applyTime, String passTime, String score, String point, String scoreCount, String totalScore, String visitTimes, String favTimes, String auditStatus, String auditDetail, String openStatus, String distance, String storeImages, String microId, String type, String useEndDate, String fans, String newFans) {
        this.id = id;
        this.memberId = memberId;
        this.code = code;
        this.name = name;
        this.managerName = managerName;
        this.phone = phone;
        this.address = address;
        this.postcode = postcode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.businessTime = businessTime;
        this.logo = logo;
        this.introduce = introduce;
        this.applyTime = applyTime;
        this.passTime = passTime;
        this.score = score;
        this.point = point;
        this.scoreCount = scoreCount;
        this.totalScore = totalScore;
        this.visitTimes = visitTimes;
        this.favTimes = favTimes;
        this.auditStatus = auditStatus;
        this.auditDetail = auditDetail;
        this.openStatus = openStatus;
        this.distance = distance;
        this.storeImages = storeImages;
        this.microId = microId;
        this.type = type;
        this.useEndDate = useEndDate;
        this.fans = fans;
        this.newFans = newFans;
    }

    /**
     * The DAO's read path starts from this constructor, and every field stays null until
     * readEntity sets it.
     */
    public DefaultShop() {
    }

    public String getId() {
        return this.id;
    }

    /**
     * Setting the id to null makes the DAO's hasKey return false for this object.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManagerName() {
        return this.managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return this.postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBusinessTime() {
        return this.businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getApplyTime() {
        return this.applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getPassTime() {
        return this.passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPoint() {
        return this.point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getScoreCount() {
        return this.scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getTotalScore() {
        return this.totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getVisitTimes() {
        return this.visitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        this.visitTimes = visitTimes;
    }

    public String getFavTimes() {
        return this.favTimes;
    }

    public void setFavTimes(String favTimes) {
        this.favTimes = favTimes;
    }

    public String getAuditStatus() {
        return this.auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditDetail() {
        return this.auditDetail;
    }

    public void setAuditDetail(String auditDetail) {
        this.auditDetail = auditDetail;
    }

    public String getOpenStatus() {
        return this.openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStoreImages() {
        return this.storeImages;
    }

    public void setStoreImages(String storeImages) {
        this.storeImages = storeImages;
    }

    public String getMicroId() {
        return this.microId;
    }

    public void setMicroId(String microId) {
        this.microId = microId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseEndDate() {
        return this.useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public String getFans() {
        return this.fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getNewFans() {
        return this.newFans;
    }

    public void setNewFans(String newFans) {
        this.newFans = newFans;
    }
}
