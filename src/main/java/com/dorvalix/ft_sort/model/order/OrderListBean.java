/*
 * Models one page of a member's orders as nested data: a wrapper holding a list of orders, each
 * holding a list of order items. Both nested levels implement Parcelable so an order or an item
 * can be handed to another Android component. An order writes its items with writeTypedList and
 * reads them back with createTypedArrayList using the item's CREATOR. Transient fields hold local
 * state (row type, error text, draft review) and are never written to a Parcel, so they are lost
 * whenever an object crosses one.
 */
package com.dorvalix.ft_sort.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalix.ft_sort.model.CommentDesBean;

import java.util.List;

/**
 * One page of the member's orders.
 */
public class OrderListBean {
    /**
     * Null when the reply has no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null. Only the elements are Parcelable, not this wrapper, so the page itself
         * cannot be passed as a Parcel.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * An order; type 1 marks the row that shows an empty list or an error (errorMsg) instead.
         */
        public static class ListBean implements Parcelable {
            /**
             * Nine values reach the Parcel: eight strings and a double in declaration order, then
             * canDel as a byte, then the item list. The two transient fields are left out.
             */
            private String id;
            private String sn;
            private String supName;
            private String orderStatus;
            private double orderAmount;
            private String deliveryLockFlag;
            private String shippingStatus;
            private String shippingMethod;
            private boolean canDel;
            /**
             * Written last to the Parcel and read last from it. A null list survives the round
             * trip as null, because createTypedArrayList returns null for a list that
             * writeTypedList wrote as null.
             */
            private List<OrderItemListBean> orderItemList;
            /**
             * Not written by writeToParcel, so a ListBean rebuilt from a Parcel has type 0 and
             * errorMsg null. A placeholder row passed through a Parcel therefore comes back as an
             * ordinary order row.
             */
            private transient int type;
            private transient String errorMsg;

            /**
             * Needed next to the Parcel constructor so an instance can be created empty and filled
             * through setters.
             */
            public ListBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getSupName() {
                return supName;
            }

            public void setSupName(String supName) {
                this.supName = supName;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getDeliveryLockFlag() {
                return deliveryLockFlag;
            }

            public void setDeliveryLockFlag(String deliveryLockFlag) {
                this.deliveryLockFlag = deliveryLockFlag;
            }

            public String getShippingStatus() {
                return shippingStatus;
            }

            public void setShippingStatus(String shippingStatus) {
                this.shippingStatus = shippingStatus;
            }

            public String getShippingMethod() {
                return shippingMethod;
            }

            public void setShippingMethod(String shippingMethod) {
                this.shippingMethod = shippingMethod;
            }

            public boolean isCanDel() {
                return canDel;
            }

            public void setCanDel(boolean canDel) {
                this.canDel = canDel;
            }

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            public void setOrderItemList(List<OrderItemListBean> orderItemList) {
                this.orderItemList = orderItemList;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getErrorMsg() {
                return errorMsg;
            }

            public void setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
            }

            /**
             * An order item (type 1: a gift); content and commentDesBeans are the review being written.
             */
            public static class OrderItemListBean implements Parcelable {
                private String id;
                private String orderId;
                private String productImage;
                private String productName;
                private String productFullName;
                /**
                 * Primitive price, quantity and type read as 0.0, 0 and 0 when absent.
                 */
                private double price;
                private int quantity;
                /**
                 * Unlike the order's own type, this field is part of the Parcel data. It is
                 * written after quantity and read back in the same slot.
                 */
                private int type;
                /**
                 * Neither draft field is written to the Parcel, so a copy rebuilt from one has
                 * content and commentDesBeans both null, and any text entered must be carried some
                 * other way.
                 */
                private transient String content;
                private transient List<CommentDesBean> commentDesBeans;

                public OrderItemListBean() {
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getProductImage() {
                    return productImage;
                }

                public void setProductImage(String productImage) {
                    this.productImage = productImage;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductFullName() {
                    return productFullName;
                }

                public void setProductFullName(String productFullName) {
                    this.productFullName = productFullName;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<CommentDesBean> getCommentDesBeans() {
                    return commentDesBeans;
                }

                public void setCommentDesBeans(List<CommentDesBean> commentDesBeans) {
                    this.commentDesBeans = commentDesBeans;
                }

                /**
                 * Reads eight values in the order writeToParcel writes them: five strings, a
                 * double, then two ints. A new field must be added at the same position in both
                 * methods, or every value after it is misread.
                 */
                protected OrderItemListBean(Parcel in) {
                    id = in.readString();
                    orderId = in.readString();
                    productImage = in.readString();
                    productName = in.readString();
                    productFullName = in.readString();
                    price = in.readDouble();
                    quantity = in.readInt();
                    type = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(orderId);
                    dest.writeString(productImage);
                    dest.writeString(productName);
                    dest.writeString(productFullName);
                    dest.writeDouble(price);
                    dest.writeInt(quantity);
                    dest.writeInt(type);
                }

                @Override
                public int describeContents() {
                    // 0 declares that no file descriptors are held.
                    return 0;
                }

                /**
                 * Used by ListBean's Parcel constructor through createTypedArrayList and by
                 * Android when unmarshalling, so it must stay public, static, final and named
                 * CREATOR.
                 */
                public static final Creator<OrderItemListBean> CREATOR = new Creator<OrderItemListBean>() {
                    @Override
                    public OrderItemListBean createFromParcel(Parcel in) {
                        return new OrderItemListBean(in);
                    }

                    @Override
                    public OrderItemListBean[] newArray(int size) {
                        // Only allocates an array of nulls of the requested size, which the caller
                        // then fills.
                        return new OrderItemListBean[size];
                    }
                };
            }

            /**
             * Mirrors writeToParcel field for field, so adding or reordering a field in one method
             * without the other shifts every later value.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                sn = in.readString();
                supName = in.readString();
                orderStatus = in.readString();
                orderAmount = in.readDouble();
                deliveryLockFlag = in.readString();
                shippingStatus = in.readString();
                shippingMethod = in.readString();
                // A boolean travels as one byte. For example, true was written as (byte) 1, and 1
                // != 0 gives true again, while 0 gives false.
                canDel = in.readByte() != 0;
                // Must stay the last read because writeTypedList is the last write. Reading it
                // earlier would consume bytes that belong to the string and double fields.
                orderItemList = in.createTypedArrayList(OrderItemListBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(sn);
                dest.writeString(supName);
                dest.writeString(orderStatus);
                dest.writeDouble(orderAmount);
                dest.writeString(deliveryLockFlag);
                dest.writeString(shippingStatus);
                dest.writeString(shippingMethod);
                // Written as 1 or 0 so the != 0 test in the Parcel constructor restores the same
                // value.
                dest.writeByte(canDel ? (byte) 1 : (byte) 0);
                dest.writeTypedList(orderItemList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets Android rebuild an order from a Parcel. The items inside come back through
             * OrderItemListBean.CREATOR.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
