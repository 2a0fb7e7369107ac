/*
 * Plain data holder for a cart row's selection state: a few boolean flags and an untyped tag. The
 * constructors set only the enabled and header flags, leaving the rest false and the tag null.
 */
package com.dorvalix.ft_cart.Bean;

public class ProductBean {
    private Object tag;

    public void setTag(Object object) {
        this.tag = object;
    }

    /**
     * T is inferred from the caller's target type; the cast is unchecked, so a wrong type fails
     * only at the caller's assignment.
     */
    public <T> T getTag() {
        return (T) this.tag;
    }
    private boolean isHead;

    private boolean isEnable;
    public boolean headChecked;

    public ProductBean() {
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isHeadChecked() {
        return headChecked;
    }

    public void setHeadChecked(boolean headChecked) {
        this.headChecked = headChecked;
    }



    public ProductBean(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public ProductBean(boolean isEnable, boolean isHead) {
        this.isEnable = isEnable;
        this.isHead = isHead;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }
}
