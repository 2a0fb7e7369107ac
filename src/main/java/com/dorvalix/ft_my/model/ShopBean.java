/*
 * Holds three flags that describe a store row: whether it is the current store, whether it is
 * open, and whether the row is a section title rather than a store.
 */
package com.dorvalix.ft_my.model;

/**
 * 描    述：商店信息
 */

public class ShopBean {

    private boolean isCurrent;  // 是否是当前门店
    private boolean isBusiness; // 是否正在营业
    private boolean isTitle; // 是否为行标题

    /**
     * All three flags are set together here, and each can later be changed on its own through its
     * setter.
     */
    public ShopBean(boolean isCurrent, boolean isBusiness, boolean isTitle) {
        this.isCurrent = isCurrent;
        this.isBusiness = isBusiness;
        this.isTitle = isTitle;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
