/*
 * Wraps a map-search PoiInfo with a selection flag so that a list of nearby places can mark one
 * choice. It implements Parcelable so the pair can be written to and rebuilt from a Parcel.
 */
package com.dorvalix.ft_my.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class MyPoiInfo implements Parcelable{

    private PoiInfo poiInfo;
    private boolean isSelected = false;

    public MyPoiInfo(PoiInfo poiInfo, boolean isSelected) {
        this.poiInfo = poiInfo;
        this.isSelected = isSelected;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: the PoiInfo first, then the
     * flag byte.
     */
    protected MyPoiInfo(Parcel in) {
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        // Any nonzero byte reads as selected, and writeToParcel emits only 1 or 0.
        isSelected = in.readByte() != 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<MyPoiInfo> CREATOR = new Creator<MyPoiInfo>() {
        @Override
        public MyPoiInfo createFromParcel(Parcel in) {
            return new MyPoiInfo(in);
        }

        @Override
        public MyPoiInfo[] newArray(int size) {
            return new MyPoiInfo[size];
        }
    };

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(poiInfo, i);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
