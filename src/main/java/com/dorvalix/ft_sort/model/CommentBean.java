/*
 * Data holder for a page of reviews: data.list holds, per review, the author's avatar and nick
 * name, the date, text, sku name, an int score and a list of image strings.
 */
package com.dorvalix.ft_sort.model;

import java.util.List;

/**
 * One page of a product's reviews; productScore runs from 0 to 10.
 */
public class CommentBean {
    /**
     * Null until set; getData() and getList() are both checked before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String memberAvatar;
            private String memberNickName;
            /**
             * Kept as text exactly as sent; no format is fixed here.
             */
            private String createDate;
            private String content;
            private String skuName;
            /**
             * An int, so a review whose score is never set reads 0, the bottom of the range,
             * rather than missing.
             */
            private int productScore;
            /**
             * Null when never set; callers treat null and an empty list as separate cases before
             * showing images.
             */
            private List<String> images;

            public String getMemberAvatar() {
                return memberAvatar;
            }

            public void setMemberAvatar(String memberAvatar) {
                this.memberAvatar = memberAvatar;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public int getProductScore() {
                return productScore;
            }

            public void setProductScore(int productScore) {
                this.productScore = productScore;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }
}
