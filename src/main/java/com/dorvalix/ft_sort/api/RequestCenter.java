/*
 * Builds the HTTP calls the sort, order, refund and payment screens make, and hands each one to
 * CommonOkHttpClient together with a DisposeDataHandle. That handle pairs the caller's listener
 * with the class the response is parsed into. Four helpers cover plain GET, GET with extra cache
 * parameters, form POST and JSON-body POST. Each endpoint method either fills RequestParams or
 * serialises a bean with Gson, then calls one of those helpers. Member-scoped calls read memberId
 * from shared preferences each time, so they get an empty string when none is stored. Results
 * arrive only through the listener, and no method returns a value.
 */
package com.dorvalix.ft_sort.api;

import com.vallador.lib_base.bean.ComomBean;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;
import com.google.gson.Gson;
import com.dorvalix.ft_sort.model.CommentBean;
import com.dorvalix.ft_sort.model.FrieghtBean;
import com.dorvalix.ft_sort.model.PayBean;
import com.dorvalix.ft_sort.model.PayResultBean;
import com.dorvalix.ft_sort.model.ResultFrieghtBean;
import com.dorvalix.ft_sort.model.SortBean;
import com.dorvalix.ft_sort.model.SortProductListBean;
import com.dorvalix.ft_sort.model.SubmitCommentBean;
import com.dorvalix.ft_sort.model.order.AppPayOrderBean;
import com.dorvalix.ft_sort.model.order.CartBean;
import com.dorvalix.ft_sort.model.order.OrderDetailBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.dorvalix.ft_sort.model.order.PaymentMethodBean;
import com.dorvalix.ft_sort.model.refund.LogisticsBean;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;
import com.dorvalix.ft_sort.model.refund.RefundPostSaleListBean;
import com.dorvalix.ft_sort.model.refund.RefundReasonBean;

public class RequestCenter {

    /**
     * Holds the base URL and path prefixes. Several prefixes end in /order/ or /order/refund/ and
     * are completed by the callers with the member id, an order or refund number and an action
     * suffix.
     */
    static class HttpConstants {
        /**
         * Methods that write the host as a literal, such as refundApply, orderRefund,
         * completeReceiver and deliveryList, do not read this value.
         */
        private static final String ROOT_URL = "https://storeapi.shop.example";
        public static String SORT = ROOT_URL + "/productCategory/tree";
        public static String PRODFUCT_LIST = ROOT_URL + "/product/list";
        /**
         * A product id is appended, followed by /reviews.
         */
        public static String PRODFUCT = ROOT_URL + "/product/";
        public static String GENERATE_ORDER = ROOT_URL + "/order/generateOrder";
        public static String APPPAY = ROOT_URL + "/order/appPay";
        public static String ORDERLIST = ROOT_URL + "/order/list/";
        /**
         * Completed as /order/{memberId}/{orderId}/complete.
         */
        public static String CONFIRM_DELIVERY = ROOT_URL + "/order/";
        public static String COMMENT_SKU = ROOT_URL + "/order/review";
        public static String SEE_ORDER_PAY_RESULT = ROOT_URL + "/order/";
        public static String SEE_ORDER_DETAIL = ROOT_URL + "/order/";
        public static String PRODFUCT_DETAIL = ROOT_URL + "/product/";
        public static String H5_PAY = ROOT_URL + "/order/h5Pay";
        public static String ADD_TO_CART = ROOT_URL + "/shoppingCarts/";
        public static String GET_PAYMENT_METHODS = ROOT_URL + "/order/getPaymentMethods";
        public static String V2_PAY = ROOT_URL + "/order/v2/pay";
        public static String REFUND_LIST = ROOT_URL + "/order/refund/";
        public static String REFUND_REVOKE = ROOT_URL + "/order/refund/";
        public static String REFUND_PLATFORM_PROCESS = ROOT_URL + "/order/refund/";
        public static String DELETE_COMPLETED_ORDER = ROOT_URL + "/order/delOrderCompleted";
        public static String CALCULATE_FREIGHTV2 = ROOT_URL+"/shoppingCarts/";
        public static String CANCEL_ORDER = ROOT_URL+"/order/";

    }

    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * The cache parameters travel separately from the query parameters, through createGetRequest2.
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz, RequestParams cache) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest2(url, params, cache), new DisposeDataHandle(listener, clazz));
    }

    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * The body is sent as the given JSON string, with no RequestParams.
     */
    public static void PostRequestForJson(String url, String json, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.post(CommonRequest.createPostRequestForJson(url, json), new DisposeDataHandle(listener, clazz));
    }

    public static void getSort(DisposeDataListener listener) {
        getRequest(HttpConstants.SORT, null, listener, SortBean.class);
    }

    /**
     * The page size is fixed at 10. For example, pageNum 2 is sent as pageNum "2" and pageSize
     * "10".
     */
    public static void getProductList(String categoryId, String key, int pageNum, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("frontCategoryCode", categoryId);
        params.put("key", key);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");


        // Extra parameters for the cached request variant, handed to getRequest's five-argument
        // form.
        RequestParams cache = new RequestParams();
        cache.put("cache", "50");

        getRequest(HttpConstants.PRODFUCT_LIST, params, listener, SortProductListBean.class, cache);
    }

    public static void getProductDetail(String productId, DisposeDataListener listener) {
        getRequest(HttpConstants.PRODFUCT_DETAIL + productId, new RequestParams(), listener, ProductDetailBean.class);
    }

    public static void getProductComment(String productId, int pageNum, int pageSize, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("storeId", "");
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");

        // The product id appears both in the path and as a parameter. For example, id p1 gives
        // ROOT_URL/product/p1/reviews.
        getRequest(HttpConstants.PRODFUCT + productId + "/reviews", params, listener, CommentBean.class);
    }

    //提交生产订单
    public static void postGenerateOrder(CartBean cartBean, String memberAddressCode, DisposeDataListener listener) {

        Gson gson = new Gson();

        // The whole cart bean becomes the JSON body, and the reply is parsed as OrderResultBean.
        String logCar = gson.toJson(cartBean);
        PostRequestForJson(HttpConstants.GENERATE_ORDER, logCar, listener, OrderResultBean.class);
    }

    //支付接口
    public static void postAppPay(double amount, String orderSn, String payType, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("memberId", SharedPreferencesHelper.getSharedPreferences().getString("memberId", ""));
        // A double is concatenated into text, so 12.5 is sent as "12.5" and 12 as "12.0".
        params.put("amount", amount + "");
        params.put("orderSn", orderSn);
        params.put("payType", payType);

        postRequest(HttpConstants.APPPAY, params, listener, AppPayOrderBean.class);
    }

    //订单列表
    public static void getOrderList(String type, int pageNum, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        params.put("memberId", memberId);
        params.put("orderStatus", type);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");

        // memberId is sent twice, in the path and as a parameter. For example, member m7 gives
        // /order/list/m7.
        getRequest(HttpConstants.ORDERLIST + memberId, params, listener, OrderListBean.class);
    }

    //确认收货
    public static void getConfirmDelivery(String orderId, DisposeDataListener listener) {

        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // Posted with no parameters; the path carries the member and the order.
        postRequest(HttpConstants.CONFIRM_DELIVERY + memberId + "/" + orderId + "/complete", null, listener, OrderListBean.class);
    }


    //评价
    public static void getCommentSku(SubmitCommentBean submitCommentBean, DisposeDataListener listener) {
        Gson gson = new Gson();

        String logCar = gson.toJson(submitCommentBean);
        // The review is posted as JSON, and the reply is parsed as OrderListBean.
        PostRequestForJson(HttpConstants.COMMENT_SKU, logCar, listener, OrderListBean.class);
    }

    //获取订单支付结果
    public static void getSeeOrderPayResult(String orderSn, DisposeDataListener listener) {

        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // A GET to /order/{memberId}/{orderSn}/getPayResult, with no query parameters.
        getRequest(HttpConstants.SEE_ORDER_PAY_RESULT + memberId + "/" + orderSn + "/getPayResult", null, listener, PayResultBean.class);

    }


    //订单详情
    public static void getSeeOrderDetail(String orderSn, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        params.put("memberId", memberId);
        // The order number goes in the path and the member id is sent as a parameter.
        getRequest(HttpConstants.SEE_ORDER_DETAIL + orderSn, params, listener, OrderDetailBean.class);
    }


    //H5支付接口
    public static void getH5Pay(double amount, String orderSn, String payType, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("memberId", SharedPreferencesHelper.getSharedPreferences().getString("memberId", ""));
        params.put("amount", amount + "");
        params.put("orderSn", orderSn);
        params.put("payType", payType);

        // Sends the same four parameters as postAppPay, but to the h5Pay endpoint.
        postRequest(HttpConstants.H5_PAY, params, listener, AppPayOrderBean.class);
    }


    //退款申请
    public static void refundApply(String orderSn, String cancelReason, String refundType, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        params.put("cancelReason", cancelReason);
        params.put("refundType", refundType);
        // Only cancelReason and refundType travel as parameters; the member and order are in the
        // path.
        postRequest("https://storeapi.shop.example/order/refund/" + memberId + "/" + orderSn + "/apply", params, listener, OrderListBean.class);
    }

    public static void addToCart(String productSkuId, String quantity, DisposeDataListener listener) {

        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        params.put("productSkuId", productSkuId);
        params.put("quantity", quantity + "");

        // No response class is passed, as in the other calls here that give null.
        postRequest(HttpConstants.ADD_TO_CART + memberId + "/addCartItem", params, listener, null);

    }

    public static void getPaymentMethod(DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("memberId", SharedPreferencesHelper.getSharedPreferences().getString("memberId", ""));
        getRequest(HttpConstants.GET_PAYMENT_METHODS, params, listener, PaymentMethodBean.class);
    }

    public static void getV2Pay(PayBean payBean, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        Gson gson = new Gson();
        String payBeanStr = gson.toJson(payBean);
        // The PayBean is sent as a JSON body to /order/v2/pay, and the reply is parsed as
        // AppPayOrderBean.
        PostRequestForJson(HttpConstants.V2_PAY, payBeanStr, listener, AppPayOrderBean.class);

    }

    public static void orderListByOrderId(String id, DisposeDataListener listener) {

        RequestParams params = new RequestParams();
        params.put("memberId", SharedPreferencesHelper.getSharedPreferences().getString("memberId", ""));
        // Fetches one order by id and parses the reply as RefundListBean.
        getRequest("https://storeapi.shop.example/order/" + id, params, listener, RefundListBean.class);

    }


    public static void orderRefundQuery(String orderSn, String query, DisposeDataListener listener) {

        // query must already be a JSON string, because it is sent as the body unchanged. The reply
        // is parsed as ComomBean.
        PostRequestForJson("https://storeapi.shop.example/order/refund/" + SharedPreferencesHelper.getSharedPreferences().getString("memberId", "") + "/" + orderSn + "/maxRefundAmount", query, listener, ComomBean.class);
    }

    public static void orderRefund(String orderSn, String refundParams, DisposeDataListener listener) {

        // refundParams is likewise a ready-made JSON body. The reply is parsed as
        // RefundDetailBean.
        PostRequestForJson("https://storeapi.shop.example/order/refund/" + SharedPreferencesHelper.getSharedPreferences().getString("memberId", "") + "/" + orderSn + "/applyByItem", refundParams, listener, RefundDetailBean.class);
    }

    public static void revoke(String sn, DisposeDataListener listener) {

        // Builds the same /order/refund/{memberId}/{sn}/revoke path as refundRevoke, but with the
        // host written out.
        postRequest("https://storeapi.shop.example/order/refund/" + SharedPreferencesHelper.getSharedPreferences().getString("memberId", "") + "/" + sn + "/revoke", null, listener, null);
    }

    //订单退款详情
    public static void orderRefundDetail(String key, String sn, DisposeDataListener listener) {

        RequestParams params = new RequestParams();
        // The caller's key becomes the parameter name, so a single parameter is sent, named key,
        // with value sn.
        params.put(key, sn);
        //key: 查询条件 rsSn或orderSn
        getRequest("https://storeapi.shop.example/order/refund/" + SharedPreferencesHelper.getSharedPreferences().getString("memberId", "") + "/detail", params, listener, RefundDetailBean.class);
    }

    public static void orderRefundReasons(DisposeDataListener listener) {

        // This call does not depend on the member, so no member id is read.
        getRequest("https://storeapi.shop.example/order/refund/listOfReason", null, listener, RefundReasonBean.class);
    }

    public static void completeReceiver(String sn, String code, String trackingNo, DisposeDataListener listener) {

        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // The delivery company code and tracking number are posted for the refund named in the
        // path.
        params.put("deliveryCorpCode", code);
        params.put("trackingNo", trackingNo);
        postRequest("https://storeapi.shop.example/order/refund/" + memberId + "/" + sn + "/completeReceiver", params, listener, null);
    }

    //退款列表
    public static void refundList(int pageNum, String type, DisposeDataListener listener) {

        RequestParams params = new RequestParams();
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");

        // Path is /order/refund/{memberId}/{type}/refunds, paged 10 per page.
        getRequest(HttpConstants.REFUND_LIST + memberId + "/" + type + "/refunds", params, listener, RefundPostSaleListBean.class);
    }

    public static void refundRevoke(String serial, DisposeDataListener listener) {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        postRequest(HttpConstants.REFUND_REVOKE + memberId + "/" + serial + "/revoke", null, listener, null);
    }

    public static void refundPlatformProcess(String serial, DisposeDataListener listener) {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // Produces the same path as platformProcess, which writes the host as a literal.
        postRequest(HttpConstants.REFUND_PLATFORM_PROCESS + memberId + "/" + serial + "/platformProcess", null, listener, null);
    }

    public static void deleteCompletedOrder(String orderId, DisposeDataListener listener) {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        RequestParams params = new RequestParams();
        // The member id and order id are both sent as form parameters, not in the path.
        params.put("memberId", memberId + "");
        params.put("orderId", orderId);

        postRequest(HttpConstants.DELETE_COMPLETED_ORDER, params, listener, null);
    }

    public static void deliveryList(String pageNum, String pageSize, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Page number and page size are passed through as strings unchanged, and the reply is
        // parsed as LogisticsBean.
        getRequest("https://storeapi.shop.example/delivery/list", params, listener, LogisticsBean.class);
    }

    /**
     * refundSn	退款ID（查询订单列表的refundSn使用）
     */
    public static void platformProcess(String refundId, DisposeDataListener listener) {
        postRequest("https://storeapi.shop.example/order/refund/" + SharedPreferencesHelper.getSharedPreferences().getString("memberId", "") + "/" + refundId + "/platformProcess", null, listener, null);
    }

    public static void calculateFreightv2(FrieghtBean bean, DisposeDataListener listener) {

        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");

        Gson gson = new Gson();
        // The freight bean is serialised to JSON and posted to
        // /shoppingCarts/{memberId}/calculateFreightV2.
        String str = gson.toJson(bean);

        //用json方式请求
        PostRequestForJson(HttpConstants.CALCULATE_FREIGHTV2 +memberId +"/calculateFreightV2", str, listener, ResultFrieghtBean.class);
    }

    public static void cancleOrder(String orderSn, String cancelReason, String buyerMessage, DisposeDataListener listener) {

        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        RequestParams params = new RequestParams();
        params.put("cancelReason", cancelReason);
        params.put("buyerMessage", buyerMessage);

        // Posts to /order/{memberId}/{orderSn}/cancel, with the reason and the buyer message as
        // form parameters.
        postRequest(HttpConstants.CANCEL_ORDER +memberId+"/"+orderSn+"/cancel", params, listener, null);
    }
}
