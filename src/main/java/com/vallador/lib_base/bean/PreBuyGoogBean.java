/*
 * Holds a single string and makes it Parcelable, so it can travel inside a product bean passed
 * between screens. The Parcel constructor reads the string back in the position writeToParcel
 * writes it.
 */
package com.vallador.lib_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The timed-sale rule of a product; startTime is in epoch seconds.
 */
public class PreBuyGoogBean implements Parcelable {
    /**
     * Kept as text, so any comparison with a clock needs parsing first.
     */
    private String startTime;

    public PreBuyGoogBean() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    protected PreBuyGoogBean(Parcel in) {
        // Must read the same fields in the same order as writeToParcel writes them.
        startTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreBuyGoogBean> CREATOR = new Creator<PreBuyGoogBean>() {
        @Override
        public PreBuyGoogBean createFromParcel(Parcel in) {
            return new PreBuyGoogBean(in);
        }

        @Override
        public PreBuyGoogBean[] newArray(int size) {
            return new PreBuyGoogBean[size];
        }
    };
}
