/*
 * Pairs one reason from RefundReasonBean with a selected flag, so a list can show which reason is
 * picked; the flag starts false and the reason null until set.
 */
package com.dorvalix.ft_sort.model.refund;

/**
 * A reason row of the reason popups, with its selection.
 */
public class RefundPopBean {
    private boolean selected;
    private RefundReasonBean.DataBean dataBean;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RefundReasonBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(RefundReasonBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
