/*
 * Holds one refund reason choice: the reason text, whether it can be chosen, the order status, the
 * order item it applies to and a chosen quantity. It implements Parcelable so instances can be
 * passed inside an Android Intent or Bundle; writeToParcel and the Parcel constructor both carry
 * all five fields, and CREATOR is what the framework calls to rebuild an instance or an array of
 * them.
 */
package com.dorvalix.ft_sort.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalix.ft_sort.model.refund.RefundListBean;

public class SelectRefundReasonBean implements Parcelable {
    private String orderStatus;
    /**
     * Sent as a single byte, 1 for true and 0 for false; on read any nonzero byte counts as true.
     */
    private boolean isEnable;
    private String reason;
    /**
     * Written with writeParcelable, so a null tag comes back as null; reading it uses the item
     * class's loader to find its CREATOR.
     */
    private RefundListBean.DataBean.OrderItemListBean tag;
    /**
     * The quantity chosen for the item, as its stepper shows it.
     */
    private int num;

    public RefundListBean.DataBean.OrderItemListBean getTag() {
        return tag;
    }

    public void setTag(RefundListBean.DataBean.OrderItemListBean tag) {
        this.tag = tag;
    }

    /**
     * Reads must follow the exact order writeToParcel uses: tag, then the enable byte, then
     * reason, orderStatus and num. Changing one side without the other misreads every later field.
     */
    protected SelectRefundReasonBean(Parcel in) {
        tag = in.readParcelable(RefundListBean.DataBean.OrderItemListBean.class.getClassLoader());
        isEnable = in.readByte() != 0;
        reason = in.readString();
        orderStatus = in.readString();
        num = in.readInt();
    }

    /**
     * Leaves reason, orderStatus and tag null, isEnable false and num 0 until the setters run.
     */
    public SelectRefundReasonBean() {

    }

    public SelectRefundReasonBean(boolean isEnable, String reason) {
        this.isEnable = isEnable;
        this.reason = reason;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tag, flags);
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeString(reason);
        dest.writeString(orderStatus);
        dest.writeInt(num);
    }

    public static final Creator<SelectRefundReasonBean> CREATOR = new Creator<SelectRefundReasonBean>() {
        @Override
        public SelectRefundReasonBean createFromParcel(Parcel in) {
            return new SelectRefundReasonBean(in);
        }

        @Override
        public SelectRefundReasonBean[] newArray(int size) {
            return new SelectRefundReasonBean[size];
        }
    };

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
