/*
 * Holds a product detail bean, a comment bean and an int type in one object; nothing here checks
 * which of the two beans is set or what type values mean.
 */
package com.dorvalix.ft_sort.model;

import com.vallador.lib_base.bean.ProductDetailBean;

public class ProductDetailBeanWrap {

    private ProductDetailBean productDetailBean;
    private CommentBean commentBean;
    /**
     * Stays 0 until setType is called; which numbers are used and what they select is left to
     * callers.
     */
    private int type;

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public ProductDetailBean getProductDetailBean() {
        return productDetailBean;
    }

    public void setProductDetailBean(ProductDetailBean productDetailBean) {
        this.productDetailBean = productDetailBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
