/*
 * Groups the string codes the order and refund flows use into nested holder classes: refund ending
 * reasons, refund result states, refund list tabs, order list filters, order states, shipping
 * methods and payment types. Every value is a String, so compare codes with equals rather than ==.
 * PayType holds dotted method names, while every other value is a numeric code written as text.
 */
package com.dorvalix.ft_sort.api;

public class OrderConstant {

    public static class OrderRefundDetailOptionsStatus {
        // 10用户主动拒绝退款申请
        public static final String REFUND_USER = "10";
        //20商务直接拒绝退款申请
        public static final String REFUND_MANAGER = "20";
        //30平台介入终止退款申请
        public static final String REFUND_ADMIN = "30";

        //40系统自动拒绝退款申请(超过商务约定时长)
        public static final String REFUND_TIME_OUT = "40";

    }

    /**
     * The refund result codes run from 10 to 50, with 90 for a closed refund.
     */
    public static class OrderRefundResultStatus {

        //10申请中，
        public static final String REFUND_STATUS_APPING = "10";


        //20拒绝退款
        public static final String REFUND_STATUS_REJECT = "20";


        //30退款平台介入
        public static final String REFUND_STATUS_PLATFORM = "30";


        //40退款成功
        public static final String REFUND_STATUS_SUCCESS = "40";

        //50商品退货
        public static final String REFUND_STATUS_RETURNS = "50";

        //90关闭退款
        public static final String REFUND_STATUS_CLOSE = "90";
    }

    public static class OrderRefundListStatus {
        //10等待商务处理
        public static final String DOINF = "10";

        //20退款记录（历史）
        public static final String LOG = "20";
    }

    //订单列表状态
    public static class OrderListStatus {
        /**
         * The list filter codes 10, 12, 13 and 15 are a separate set from the OrderStatus values.
         */
        public static final String ALL = "10";
        public static final String RECEIVE = "12";

        //待评价
        public static final String COMMENT = "13";
        //自提
        public static final String SELF_PIC = "15";
    }

    /**
     * Order states rise in steps of ten from 20 to 80.
     */
    public static class OrderStatus {
        // 20待付款 30待发货 40待收货 50已收货 60退款中 70已取消 80已完成
        public static final String NO_PAY = "20";
        public static final String NO_SEND = "30";
        public static final String SEND_GOODS = "40";
        public static final String RECEIVED = "50";
        //退款中
        public static final String REFUNDING = "60";
        public static final String CANCEL = "70";
        public static final String COMPLETE = "80";

    }

    public static class ShippingMethod {
        /**
         * Store delivery is 20 and courier delivery is 10, which is the reverse of the order in
         * which they are declared.
         */
        public static final String STORE_SEND = "20";
        public static final String DELIVER_SEND = "10";
    }

    public static class PayType {
        /**
         * These values are operation names rather than numeric codes.
         */
        public static final String ZFB = "trade.precreate";
        public static final String QMF = "qmf.order";
    }
}
