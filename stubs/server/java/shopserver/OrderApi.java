/*
 * Part of the shop server stand-in (see ShopServer): orders, freight, payments and parcels.
 * Orders live in db.orders (newest first). Payments are not taken here: a pay request is recorded
 * and stays unpaid; shipping is the shop's side. A test acts for both with markPaid and ship.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class OrderApi {
    /** Goods worth this much or more ship free; below it the freight is FREIGHT. */
    static final double FREE_FREIGHT_FROM = 99;
    static final double FREIGHT = 10;
    private static long lastId;
    static final String NO_PAY = "20", NO_SEND = "30", SEND_GOODS = "40", RECEIVED = "50", CANCEL = "70", COMPLETE = "80";

    static void register(ShopServer server) {
        server.on("POST", "/shoppingCarts/([^/]+)/calculateFreightV2", request -> {
            Members.find(server.db, request.path.get(0));
            JsonObject body = request.body();
            if (!body.has("areaId") || body.get("areaId").getAsString().isEmpty()) {
                throw new ShopServer.ApiError("请选择收货地址");
            }
            double goods = 0;
            for (JsonElement item : items(body.getAsJsonArray("orderItems"))) {
                goods += line(server.db, item.getAsJsonObject());
            }
            return new JsonPrimitive(freight(goods));
        });
        server.on("POST", "/order/generateOrder", request -> generate(server.db, request.body()));
        server.on("GET", "/order/getPaymentMethods", request -> {
            Members.find(server.db, request.param("memberId"));
            return server.db.getAsJsonArray("paymentMethods");
        });
        server.on("POST", "/order/appPay", request -> {
            JsonObject payment = payRequest(server.db, request);
            return new JsonPrimitive(payment.toString());
        });
        server.on("POST", "/order/h5Pay", request -> {
            JsonObject payment = payRequest(server.db, request);
            return new JsonPrimitive("https://pay.shop.example/h5/cashier?paySn=" + payment.get("paySn").getAsString());
        });
        server.on("GET", "/order/([^/]+)/([^/]+)/getPayResult", request -> {
            JsonObject order = order(server.db, request.path.get(0), request.path.get(1));
            JsonObject result = new JsonObject();
            result.add("orderId", order.get("id"));
            result.add("orderSn", order.get("sn"));
            result.add("orderAmount", order.get("orderAmount"));
            result.addProperty("payStatus", order.has("payTime") ? "20" : "10");
            return result;
        });
        server.on("GET", "/order/list/([^/]+)", request -> list(server.db, request));
        server.on("GET", "/order/([^/]+)", request -> reply(order(server.db, request.param("memberId"), request.path.get(0))));
        server.on("POST", "/order/([^/]+)/([^/]+)/cancel", request -> {
            JsonObject order = order(server.db, request.path.get(0), request.path.get(1));
            move(order, NO_PAY, CANCEL, "订单状态已变更，无法取消");
            order.addProperty("cancelReason", request.param("cancelReason"));
            order.addProperty("buyerMessage", request.param("buyerMessage"));
            return null;
        });
        server.on("POST", "/order/([^/]+)/([^/]+)/complete", request -> {
            JsonObject order = order(server.db, request.path.get(0), request.path.get(1));
            move(order, SEND_GOODS, RECEIVED, "订单尚未发货");
            for (JsonElement parcel : order.getAsJsonArray("parcels")) {
                track(parcel.getAsJsonObject(), "3", "快件已签收，感谢使用");
            }
            return null;
        });
        server.on("POST", "/order/delOrderCompleted", request -> {
            JsonObject order = order(server.db, request.param("memberId"), request.param("orderId"));
            if (!canDel(order)) {
                throw new ShopServer.ApiError("只能删除已完成或已取消的订单");
            }
            server.db.getAsJsonArray("orders").remove(order);
            return null;
        });
        server.on("GET", "/order/([^/]+)/logistics", request -> {
            JsonObject order = order(server.db, request.param("memberId"), request.path.get(0));
            JsonArray parcels = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("parcels")) {
                JsonObject parcel = element.getAsJsonObject().deepCopy();
                parcel.remove("state");
                parcel.remove("track");
                parcels.add(parcel);
            }
            if (parcels.size() == 0) {
                throw new ShopServer.ApiError("暂无物流信息");
            }
            return parcels;
        });
        server.on("GET", "/delivery/company/([^/]+)", request -> corp(server.db, request.path.get(0)));
        server.on("GET", "/delivery/track", request -> {
            for (JsonElement element : server.db.getAsJsonArray("orders")) {
                for (JsonElement parcel : element.getAsJsonObject().getAsJsonArray("parcels")) {
                    JsonObject p = parcel.getAsJsonObject();
                    if (p.get("trackingNo").getAsString().equals(request.param("number"))
                            && p.get("deliveryCorpCode").getAsString().equals(request.param("corpCode"))) {
                        JsonObject track = new JsonObject();
                        track.add("state", p.get("state"));
                        track.add("data", p.get("track"));
                        return track;
                    }
                }
            }
            return RefundApi.track(server.db, request.param("number"), request.param("corpCode"));
        });
    }

    /** The shop's payment notice for an unpaid order: it is paid and waits to be shipped. */
    public static void markPaid(ShopServer server, String orderId) throws ShopServer.ApiError {
        synchronized (server) {
            JsonObject order = byId(server.db, orderId);
            move(order, NO_PAY, NO_SEND, "订单不是待付款状态");
            order.addProperty("payTime", now());
        }
    }

    /** The shop ships a paid order with a carrier from db.deliveryCorps; the parcel's track starts. */
    public static void ship(ShopServer server, String orderId, String corpCode, String trackingNo) throws ShopServer.ApiError {
        synchronized (server) {
            JsonObject order = byId(server.db, orderId);
            JsonObject corp = corp(server.db, corpCode);
            move(order, NO_SEND, SEND_GOODS, "订单不是待发货状态");
            JsonObject parcel = new JsonObject();
            parcel.addProperty("trackingNo", trackingNo);
            parcel.addProperty("deliveryCorpCode", corpCode);
            parcel.add("deliveryCorpName", corp.get("name"));
            parcel.add("productPic", order.getAsJsonArray("orderItemList").get(0).getAsJsonObject().get("productImage"));
            parcel.add("track", new JsonArray());
            track(parcel, "1", corp.get("name").getAsString() + "已揽收");
            order.getAsJsonArray("parcels").add(parcel);
        }
    }

    static double freight(double goods) {
        return goods >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
    }

    private static JsonObject generate(JsonObject db, JsonObject cart) throws ShopServer.ApiError {
        String memberId = string(cart, "memberId");
        Members.find(db, memberId);
        if (string(cart, "storeId").isEmpty()) {
            throw new ShopServer.ApiError("请选择门店");
        }
        JsonObject receiver = AddressApi.find(AddressApi.receivers(db, memberId), string(cart, "receiverId"));
        JsonArray lines = cart.has("cartItems") ? cart.getAsJsonArray("cartItems") : new JsonArray();
        if (cart.has("orderItem")) {
            lines.add(cart.get("orderItem"));
        }
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        String id = "o" + lastId;
        JsonArray orderItems = new JsonArray();
        Set<String> suppliers = new LinkedHashSet<>();
        Set<String> cartItemIds = new LinkedHashSet<>();
        double goods = 0;
        for (JsonElement element : items(lines)) {
            JsonObject line = element.getAsJsonObject();
            goods += line(db, line);
            JsonObject product = productOfSku(db, string(line, "skuId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", id + "-" + (orderItems.size() + 1));
            item.addProperty("orderId", id);
            item.add("productId", product.get("id"));
            item.add("skuId", line.get("skuId"));
            item.add("productImage", product.get("image"));
            item.add("productName", product.get("name"));
            item.addProperty("productFullName", product.get("name").getAsString() + " " + specNames(product, string(line, "skuId")));
            item.add("price", sku(product, string(line, "skuId")).get("price"));
            item.add("quantity", line.get("quantity"));
            item.addProperty("type", 0);
            orderItems.add(item);
            suppliers.add(product.get("supplierName").getAsString());
            if (!string(line, "cartItemId").isEmpty()) {
                cartItemIds.add(string(line, "cartItemId"));
            }
        }
        double freight = freight(goods);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("sn", "SN" + lastId);
        order.addProperty("memberId", memberId);
        order.addProperty("storeId", string(cart, "storeId"));
        order.addProperty("supName", String.join("、", suppliers));
        order.addProperty("orderStatus", NO_PAY);
        order.addProperty("shippingMethod", string(cart, "shippingMethod"));
        for (String field : new String[]{"consignee", "phone", "areaId", "areaName", "address"}) {
            order.add(field, receiver.get(field));
        }
        order.addProperty("freight", freight);
        order.addProperty("orderAmount", money(goods + freight));
        order.addProperty("createDate", now());
        order.add("orderItemList", orderItems);
        order.add("parcels", new JsonArray());
        JsonArray orders = new JsonArray();
        orders.add(order);
        orders.addAll(db.getAsJsonArray("orders"));
        db.add("orders", orders);
        JsonArray rows = db.getAsJsonObject("carts").getAsJsonArray(memberId);
        if (rows != null) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (cartItemIds.contains(rows.get(i).getAsJsonObject().get("cartItemId").getAsString())) {
                    rows.remove(i);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderId", id);
        result.add("orderSn", order.get("sn"));
        result.add("orderMoneyTotal", order.get("orderAmount"));
        return result;
    }

    private static JsonArray items(JsonArray lines) throws ShopServer.ApiError {
        if (lines == null || lines.size() == 0) {
            throw new ShopServer.ApiError("请选择商品");
        }
        return lines;
    }

    /** What one line costs at the shop's own price for its sku. */
    private static double line(JsonObject db, JsonObject line) throws ShopServer.ApiError {
        int quantity = line.get("quantity").getAsInt();
        if (quantity <= 0) {
            throw new ShopServer.ApiError("商品数量有误");
        }
        String skuId = string(line, "skuId");
        return sku(productOfSku(db, skuId), skuId).get("price").getAsDouble() * quantity;
    }

    private static JsonObject productOfSku(JsonObject db, String skuId) throws ShopServer.ApiError {
        for (JsonElement product : db.getAsJsonArray("products")) {
            for (JsonElement sku : product.getAsJsonObject().getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                    return product.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.ApiError("商品不存在");
    }

    private static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                return sku.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(skuId);
    }

    private static String specNames(JsonObject product, String skuId) {
        StringBuilder names = new StringBuilder();
        for (String valueId : sku(product, skuId).get("specValueIds").getAsString().split(",")) {
            for (JsonElement spec : product.getAsJsonArray("specs")) {
                for (JsonElement value : spec.getAsJsonObject().getAsJsonArray("specValues")) {
                    if (value.getAsJsonObject().get("id").getAsString().equals(valueId)) {
                        names.append(names.length() == 0 ? "" : " ").append(value.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        return names.toString();
    }

    /** Records a payment request for an unpaid order; it stays unpaid until the shop is told otherwise. */
    private static JsonObject payRequest(JsonObject db, ShopServer.Request request) throws ShopServer.ApiError {
        String memberId = request.param("memberId");
        Members.find(db, memberId);
        JsonObject order = null;
        for (JsonElement element : db.getAsJsonArray("orders")) {
            JsonObject o = element.getAsJsonObject();
            if (o.get("memberId").getAsString().equals(memberId) && o.get("sn").getAsString().equals(request.param("orderSn"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new ShopServer.ApiError("订单不存在");
        }
        if (!NO_PAY.equals(order.get("orderStatus").getAsString())) {
            throw new ShopServer.ApiError("订单不是待付款状态");
        }
        boolean known = false;
        for (JsonElement method : db.getAsJsonArray("paymentMethods")) {
            known |= method.getAsJsonObject().get("payType").getAsString().equals(request.param("payType"));
        }
        if (!known) {
            throw new ShopServer.ApiError("不支持的支付方式");
        }
        if (money(Double.parseDouble(request.param("amount"))) != order.get("orderAmount").getAsDouble()) {
            throw new ShopServer.ApiError("支付金额与订单金额不符");
        }
        if (!order.has("payments")) {
            order.add("payments", new JsonArray());
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("paySn", order.get("sn").getAsString() + "-" + (order.getAsJsonArray("payments").size() + 1));
        payment.add("orderSn", order.get("sn"));
        payment.add("amount", order.get("orderAmount"));
        payment.addProperty("payType", request.param("payType"));
        order.getAsJsonArray("payments").add(payment);
        return payment;
    }

    private static JsonObject list(JsonObject db, ShopServer.Request request) throws ShopServer.ApiError {
        String memberId = request.path.get(0);
        Members.find(db, memberId);
        Set<String> statuses = new LinkedHashSet<>();
        switch (request.param("orderStatus")) {
            case "10":
                break;
            case "15":
                statuses.add(NO_PAY);
                break;
            case "12":
                statuses.add(NO_SEND);
                statuses.add(SEND_GOODS);
                break;
            case "13":
                statuses.add(RECEIVED);
                break;
            default:
                throw new ShopServer.ApiError("订单状态有误");
        }
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 10);
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement element : db.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("memberId").getAsString().equals(memberId)
                    && (statuses.isEmpty() || statuses.contains(order.get("orderStatus").getAsString()))
                    && index++ >= (pageNum - 1) * pageSize && page.size() < pageSize) {
                page.add(reply(order));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        return data;
    }

    private static JsonObject reply(JsonObject order) {
        JsonObject reply = order.deepCopy();
        reply.remove("parcels");
        reply.remove("payments");
        reply.addProperty("canDel", canDel(order));
        return reply;
    }

    private static boolean canDel(JsonObject order) {
        String status = order.get("orderStatus").getAsString();
        return CANCEL.equals(status) || COMPLETE.equals(status);
    }

    static JsonObject order(JsonObject db, String memberId, String orderId) throws ShopServer.ApiError {
        Members.find(db, memberId);
        JsonObject order = byId(db, orderId);
        if (!order.get("memberId").getAsString().equals(memberId)) {
            throw new ShopServer.ApiError("订单不存在");
        }
        return order;
    }

    private static JsonObject byId(JsonObject db, String orderId) throws ShopServer.ApiError {
        for (JsonElement element : db.getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("订单不存在");
    }

    private static void move(JsonObject order, String from, String to, String refusal) throws ShopServer.ApiError {
        if (!from.equals(order.get("orderStatus").getAsString())) {
            throw new ShopServer.ApiError(refusal);
        }
        order.addProperty("orderStatus", to);
    }

    private static JsonObject corp(JsonObject db, String code) throws ShopServer.ApiError {
        for (JsonElement corp : db.getAsJsonArray("deliveryCorps")) {
            if (corp.getAsJsonObject().get("code").getAsString().equals(code)) {
                return corp.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("物流公司不存在");
    }

    /** Adds the newest step of a parcel's track, first in the list. */
    private static void track(JsonObject parcel, String state, String context) {
        JsonObject step = new JsonObject();
        step.addProperty("time", now());
        step.addProperty("ftime", now());
        step.addProperty("context", context);
        JsonArray track = new JsonArray();
        track.add(step);
        track.addAll(parcel.getAsJsonArray("track"));
        parcel.add("track", track);
        parcel.addProperty("state", state);
    }

    private static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
