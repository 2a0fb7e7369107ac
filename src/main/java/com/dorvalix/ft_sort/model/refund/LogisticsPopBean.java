/*
 * Pairs one logistics list entry with a selected flag that starts false, so each entry in a list
 * of these can be marked chosen or not.
 */
package com.dorvalix.ft_sort.model.refund;

public class LogisticsPopBean {
    private boolean isSelected;
    private LogisticsBean.DataBean.ListBean logisticsBean;

    public LogisticsBean.DataBean.ListBean getLogisticsBean() {
        return logisticsBean;
    }

    public void setLogisticsBean(LogisticsBean.DataBean.ListBean logisticsBean) {
        this.logisticsBean = logisticsBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
