/*
 * Data holder for one shop: data wraps a flat DataBean in which every field is a String, including
 * the numeric-looking ones such as coordinates, scores, counts and distance. Nothing is parsed or
 * checked here, so each reader converts the text it needs. Each reader also handles null, which
 * any field keeps when it is never set.
 */
package com.dorvalix.ft_my.model;

/**
 * 描    述：默认门店（门店选择、会员当前门店的应答）
 */
public class DefaultShopBean {
    /**
     * Null until set; readers check it before use, since every shop value sits behind it.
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
         * Kept as text, so it can be matched against the id strings of HistoryShopBean and
         * NearbyShopBean without conversion.
         */
        private String id;
        private String memberId;
        private String code;
        private String name;
        /**
         * managerName, phone, address and postcode are shown or passed on as sent; no format is
         * enforced.
         */
        private String managerName;
        private String phone;
        private String address;
        private String postcode;
        /**
         * Longitude and latitude come as text; a map or distance calculation must parse both, for
         * example with Double.parseDouble, which throws NumberFormatException on malformed text
         * and NullPointerException on null.
         */
        private String longitude;
        private String latitude;
        /**
         * Kept as one string; any split into opening and closing times is left to the reader.
         */
        private String businessTime;
        private String logo;
        private String introduce;
        /**
         * applyTime and passTime are text; comparing or formatting them needs parsing first.
         */
        private String applyTime;
        private String passTime;
        /**
         * score, point, scoreCount and totalScore are all text; any arithmetic on them needs
         * parsing and a null check first.
         */
        private String score;
        private String point;
        private String scoreCount;
        private String totalScore;
        /**
         * visitTimes and favTimes are text as well; parse before adding to or comparing them.
         */
        private String visitTimes;
        private String favTimes;
        /**
         * auditStatus, auditDetail and openStatus are strings, so a status check must compare
         * text; this class defines no status values.
         */
        private String auditStatus;
        private String auditDetail;
        private String openStatus;
        /**
         * Text here, while NearbyShopBean keeps its distance as an int; code copying a value
         * between the two must convert it.
         */
        private String distance;
        private String microId;
        private String type;
        /**
         * Kept as text; comparing it with a date needs parsing first.
         */
        private String useEndDate;
        /**
         * fans and newFans arrive as text too, so they are parsed before any sum or comparison.
         */
        private String fans;
        private String newFans;

        /**
         * Each getter returns the stored reference as is, null included; no default is filled in.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getPassTime() {
            return passTime;
        }

        public void setPassTime(String passTime) {
            this.passTime = passTime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(String scoreCount) {
            this.scoreCount = scoreCount;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getVisitTimes() {
            return visitTimes;
        }

        public void setVisitTimes(String visitTimes) {
            this.visitTimes = visitTimes;
        }

        public String getFavTimes() {
            return favTimes;
        }

        public void setFavTimes(String favTimes) {
            this.favTimes = favTimes;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditDetail() {
            return auditDetail;
        }

        public void setAuditDetail(String auditDetail) {
            this.auditDetail = auditDetail;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getMicroId() {
            return microId;
        }

        public void setMicroId(String microId) {
            this.microId = microId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUseEndDate() {
            return useEndDate;
        }

        public void setUseEndDate(String useEndDate) {
            this.useEndDate = useEndDate;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getNewFans() {
            return newFans;
        }

        public void setNewFans(String newFans) {
            this.newFans = newFans;
        }
    }
}
