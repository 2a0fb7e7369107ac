/*
 * Wraps a single product under "data". DataBean carries the product's own fields, nested lists of
 * images, spec groups with their values, SKUs and buy activities, and one PreBuyGoogBean, followed
 * by fields such as quantity, tag, itemType and cartItemId. Every nested class is Parcelable: it
 * writes its fields in a fixed order and rebuilds itself through its CREATOR. Lists are written
 * with writeTypedList and read back with createTypedArrayList and the element type's CREATOR. The
 * outer wrapper is not Parcelable, so only DataBean can be put into an Intent or Bundle.
 */
package com.vallador.lib_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the product detail; DataBean is also the product row of lists, carts and orders.
 */
public class ProductDetailBean {
    /**
     * The product itself. It stays null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The public no-argument constructor creates an empty product. The protected Parcel
     * constructor and CREATOR rebuild one from a Parcel.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String code;
        private String name;
        private String subTitle;
        private String image;
        /**
         * Prices are doubles, so adding them can show binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        private double marketPrice;
        private int sales;
        private String introduction;
        /**
         * The lists can be null. writeTypedList writes -1 for a null list and createTypedArrayList
         * returns null for it, so a missing list stays null after parceling instead of becoming
         * empty.
         */
        private List<ImagesBean> images;
        private List<SpecsBean> specs;
        private List<SkusBean> skus;
        private int productLimitQty;
        /**
         * Can be null. writeParcelable writes a null marker and readParcelable returns null for
         * it.
         */
        private PreBuyGoogBean saleLimitMap;
        private List<BuyActivityBean> buyActivitys;
        private int giftNum;
        private String supplierId;
        private String supplierName;
        private String specValueNames;
        private int quantity;
        /**
         * Parcel stores this flag as one byte, 1 or 0, and reads any nonzero byte back as true.
         */
        private boolean tag;
        private int itemType;
        private String cartItemId;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public int getProductLimitQty() {
            return productLimitQty;
        }

        public void setProductLimitQty(int productLimitQty) {
            this.productLimitQty = productLimitQty;
        }

        public PreBuyGoogBean getSaleLimitMap() {
            return saleLimitMap;
        }

        public void setSaleLimitMap(PreBuyGoogBean saleLimitMap) {
            this.saleLimitMap = saleLimitMap;
        }

        public List<BuyActivityBean> getBuyActivitys() {
            return buyActivitys;
        }

        public void setBuyActivitys(List<BuyActivityBean> buyActivitys) {
            this.buyActivitys = buyActivitys;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSpecValueNames() {
            return specValueNames;
        }

        public void setSpecValueNames(String specValueNames) {
            this.specValueNames = specValueNames;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean getTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(String cartItemId) {
            this.cartItemId = cartItemId;
        }

        /**
         * Two strings, source and medium, which are parceled in that order.
         */
        public static class ImagesBean implements Parcelable {
            private String source;
            private String medium;

            public ImagesBean() {
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getMedium() {
                return medium;
            }

            public void setMedium(String medium) {
                this.medium = medium;
            }

            protected ImagesBean(Parcel in) {
                source = in.readString();
                medium = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(source);
                dest.writeString(medium);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
                @Override
                public ImagesBean createFromParcel(Parcel in) {
                    return new ImagesBean(in);
                }

                @Override
                public ImagesBean[] newArray(int size) {
                    return new ImagesBean[size];
                }
            };
        }

        /**
         * A named group holding a list of SpecValuesBean. The nested list is parceled with
         * SpecValuesBean.CREATOR, so a group rebuilt from a Parcel gets its values back in their
         * original order.
         */
        public static class SpecsBean implements Parcelable {
            private String name;
            private List<SpecValuesBean> specValues;

            public SpecsBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SpecValuesBean> getSpecValues() {
                return specValues;
            }

            public void setSpecValues(List<SpecValuesBean> specValues) {
                this.specValues = specValues;
            }

            /**
             * An id and name pair, written and read in that order.
             */
            public static class SpecValuesBean implements Parcelable {
                private String id;
                private String name;

                public SpecValuesBean() {
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                protected SpecValuesBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<SpecValuesBean> CREATOR = new Creator<SpecValuesBean>() {
                    @Override
                    public SpecValuesBean createFromParcel(Parcel in) {
                        return new SpecValuesBean(in);
                    }

                    @Override
                    public SpecValuesBean[] newArray(int size) {
                        return new SpecValuesBean[size];
                    }
                };
            }

            protected SpecsBean(Parcel in) {
                name = in.readString();
                specValues = in.createTypedArrayList(SpecValuesBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeTypedList(specValues);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };
        }

        /**
         * Holds its own price, market price and unit, apart from the product's, with specValueIds
         * kept as one string.
         */
        public static class SkusBean implements Parcelable {
            private String id;
            private String specValueIds;
            private double price;
            private double marketPrice;
            private String unit;

            public SkusBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSpecValueIds() {
                return specValueIds;
            }

            public void setSpecValueIds(String specValueIds) {
                this.specValueIds = specValueIds;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Two SKUs are the same by id, also across copies of the product.
             */
            @Override
            public boolean equals(Object o) {
                // Only the id is compared, so two SKUs with the same id but different prices or
                // units are equal. A SKU whose id is null is equal to no object at all, so
                // contains or indexOf on a list never finds it.
                return o instanceof SkusBean && id != null && id.equals(((SkusBean) o).id);
            }

            @Override
            public int hashCode() {
                // Follows equals: SKUs with the same id give the same hash, and a null id hashes
                // to 0.
                return id == null ? 0 : id.hashCode();
            }

            /**
             * Reads the two strings, the two doubles and then the unit, matching writeToParcel.
             */
            protected SkusBean(Parcel in) {
                id = in.readString();
                specValueIds = in.readString();
                price = in.readDouble();
                marketPrice = in.readDouble();
                unit = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(specValueIds);
                dest.writeDouble(price);
                dest.writeDouble(marketPrice);
                dest.writeString(unit);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SkusBean> CREATOR = new Creator<SkusBean>() {
                @Override
                public SkusBean createFromParcel(Parcel in) {
                    return new SkusBean(in);
                }

                @Override
                public SkusBean[] newArray(int size) {
                    return new SkusBean[size];
                }
            };
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A new field must go at the
         * same position in both methods, otherwise every field after it is read from the wrong
         * bytes.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            code = in.readString();
            name = in.readString();
            subTitle = in.readString();
            image = in.readString();
            price = in.readDouble();
            marketPrice = in.readDouble();
            sales = in.readInt();
            introduction = in.readString();
            images = in.createTypedArrayList(ImagesBean.CREATOR);
            specs = in.createTypedArrayList(SpecsBean.CREATOR);
            skus = in.createTypedArrayList(SkusBean.CREATOR);
            productLimitQty = in.readInt();
            // The class loader of PreBuyGoogBean is passed so the Parcel can find that class's
            // CREATOR.
            saleLimitMap = in.readParcelable(PreBuyGoogBean.class.getClassLoader());
            buyActivitys = in.createTypedArrayList(BuyActivityBean.CREATOR);
            giftNum = in.readInt();
            supplierId = in.readString();
            supplierName = in.readString();
            specValueNames = in.readString();
            quantity = in.readInt();
            tag = in.readByte() != 0;
            itemType = in.readInt();
            cartItemId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(subTitle);
            dest.writeString(image);
            dest.writeDouble(price);
            dest.writeDouble(marketPrice);
            dest.writeInt(sales);
            dest.writeString(introduction);
            dest.writeTypedList(images);
            dest.writeTypedList(specs);
            dest.writeTypedList(skus);
            dest.writeInt(productLimitQty);
            // The caller's flags are passed on to the nested bean's writeToParcel.
            dest.writeParcelable(saleLimitMap, flags);
            dest.writeTypedList(buyActivitys);
            dest.writeInt(giftNum);
            dest.writeString(supplierId);
            dest.writeString(supplierName);
            dest.writeString(specValueNames);
            dest.writeInt(quantity);
            dest.writeByte(tag ? (byte) 1 : (byte) 0);
            dest.writeInt(itemType);
            dest.writeString(cartItemId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used when reading a product from an Intent extra, and by ShoppingCartsBean to rebuild
         * its product lists.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
