/*
 * Holds one buy activity record and its gift products, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must walk the fields in
 * exactly the same order, from content through type and then giftProducts, because a Parcel stores
 * no field names. Adding, removing or reordering a field on only one side shifts every later read
 * onto the wrong value. giftProducts is written as a typed list and read back through
 * ProductDetailBean.DataBean.CREATOR, so that type must stay Parcelable. The platform rebuilds
 * instances through CREATOR.
 */
package com.vallador.lib_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BuyActivityBean implements Parcelable {
    private String content;
    private String endTime;
    private String id;
    private String image;
    /**
     * maxSelectNum is the only int field and goes through writeInt and readInt. It is 0 when never
     * set.
     */
    private int maxSelectNum;
    private String name;
    private String productRange;
    private String projectName;
    private String rule;
    private String startTime;
    private String status;
    private String storeRange;
    private String type;
    /**
     * This may be null: writeTypedList writes a null marker, and createTypedArrayList reads it
     * back as null rather than as an empty list.
     */
    private List<ProductDetailBean.DataBean> giftProducts;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductRange() {
        return productRange;
    }

    public void setProductRange(String productRange) {
        this.productRange = productRange;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreRange() {
        return storeRange;
    }

    public void setStoreRange(String storeRange) {
        this.storeRange = storeRange;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProductDetailBean.DataBean> getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(List<ProductDetailBean.DataBean> giftProducts) {
        this.giftProducts = giftProducts;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null, since writeString records a null and readString
        // returns it.
        dest.writeString(this.content);
        dest.writeString(this.endTime);
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeInt(this.maxSelectNum);
        dest.writeString(this.name);
        dest.writeString(this.productRange);
        dest.writeString(this.projectName);
        dest.writeString(this.rule);
        dest.writeString(this.startTime);
        dest.writeString(this.status);
        dest.writeString(this.storeRange);
        dest.writeString(this.type);
        // This must stay the last write, to match the last read in the Parcel constructor.
        dest.writeTypedList(this.giftProducts);
    }

    /**
     * No-argument constructor for code that builds the bean and then fills it through the setters.
     */
    public BuyActivityBean() {
    }

    protected BuyActivityBean(Parcel in) {
        this.content = in.readString();
        this.endTime = in.readString();
        this.id = in.readString();
        this.image = in.readString();
        this.maxSelectNum = in.readInt();
        this.name = in.readString();
        this.productRange = in.readString();
        this.projectName = in.readString();
        this.rule = in.readString();
        this.startTime = in.readString();
        this.status = in.readString();
        this.storeRange = in.readString();
        this.type = in.readString();
        // The reads mirror writeToParcel one for one; a new field needs a matching read here at
        // the same position.
        this.giftProducts = in.createTypedArrayList(ProductDetailBean.DataBean.CREATOR);
    }

    public static final Parcelable.Creator<BuyActivityBean> CREATOR = new Parcelable.Creator<BuyActivityBean>() {
        @Override
        public BuyActivityBean createFromParcel(Parcel source) {
            return new BuyActivityBean(source);
        }

        @Override
        public BuyActivityBean[] newArray(int size) {
            // newArray only allocates the array, so its slots stay null until the caller fills
            // them.
            return new BuyActivityBean[size];
        }
    };
}
