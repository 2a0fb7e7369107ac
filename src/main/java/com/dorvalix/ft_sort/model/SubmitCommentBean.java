/*
 * Gathers an order review for sending: integer scores for delivery, quality and service, a
 * free-text review, the member and order ids, and one entry per reviewed order item. Each item
 * entry has its own score, text, image list and the id of the order item it belongs to. Every
 * value is set through setters, and the class does no validation.
 */
package com.dorvalix.ft_sort.model;

import java.util.List;

/**
 * Request body of an order review: the three scores, the text and one review per order item.
 */
public class SubmitCommentBean {
    /**
     * The three scores are primitive ints, so an unset score reads as 0, and no range is checked
     * here.
     */
    private int deliverySpeedScore;
    private int productQualityScore;
    private int serviceScore;
    private String reviewContent;
    private String memberId;
    private String orderId;
    /**
     * Each element names its order item through orderItemId. The list stays null if never set.
     */
    private List<ItemReviewsBean> itemReviews;

    public int getDeliverySpeedScore() {
        return deliverySpeedScore;
    }

    public void setDeliverySpeedScore(int deliverySpeedScore) {
        this.deliverySpeedScore = deliverySpeedScore;
    }

    public int getProductQualityScore() {
        return productQualityScore;
    }

    public void setProductQualityScore(int productQualityScore) {
        this.productQualityScore = productQualityScore;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<ItemReviewsBean> getItemReviews() {
        return itemReviews;
    }

    public void setItemReviews(List<ItemReviewsBean> itemReviews) {
        this.itemReviews = itemReviews;
    }

    public static class ItemReviewsBean {
        /**
         * Primitive int, so an item that was never scored reads as 0.
         */
        private int productScore;
        private String content;
        /**
         * Image references kept as strings. The list is null if never set.
         */
        private List<String> images;
        private String orderItemId;

        public int getProductScore() {
            return productScore;
        }

        public void setProductScore(int productScore) {
            this.productScore = productScore;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }
    }
}
