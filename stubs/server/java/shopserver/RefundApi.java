/*
 * Part of the shop server stand-in (see ShopServer): reviews of received orders, after-sale
 * refunds per order item, return parcels and their carriers, and the object storage that takes
 * the pictures of both: the app's storage client sends its uploads (PUT of an object key on the
 * bucket's host) through this server as its proxy, and they are kept in memory by key and served
 * back on GET of the same path (see ShopServer).
 *
 * Reviews go into the list db.reviews, which the product reviews are served from. A refund goes
 * through the statuses 10 (asked), 20 (refused by the shop), 30 (the platform steps in), 50
 * (return agreed: the buyer sends the goods back), 40 (refunded) and 90 (closed). The shop's side
 * (accept, refuse) is a test's own call. A return parcel's track starts when its number is given.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

public class RefundApi {
    private static final long DAY = 24 * 60 * 60_000L;

    static void register(ShopServer server) {
        server.on("POST", "/order/review", request -> review(server.db, request.body()));
        server.on("GET", "/order/refund/listOfReason", request -> server.db.getAsJsonArray("refundReasons"));
        server.on("POST", "/order/refund/([^/]+)/([^/]+)/maxRefundAmount",
                request -> new JsonPrimitive(maxRefund(server.db, request.path.get(0), request.path.get(1), request.body())));
        server.on("POST", "/order/refund/([^/]+)/([^/]+)/applyByItem",
                request -> apply(server.db, request.path.get(0), request.path.get(1), request.body()));
        server.on("GET", "/order/refund/([^/]+)/detail", request -> detail(server.db, request.path.get(0), request));
        server.on("GET", "/order/refund/([^/]+)/([^/]+)/refunds", request -> list(server.db, request.path.get(0),
                request.path.get(1), request.intParam("pageNum", 1), request.intParam("pageSize", 10)));
        server.on("POST", "/order/refund/([^/]+)/([^/]+)/revoke", request -> revoke(server.db, request.path.get(0), request.path.get(1)));
        server.on("POST", "/order/refund/([^/]+)/([^/]+)/platformProcess",
                request -> platformProcess(server.db, request.path.get(0), request.path.get(1)));
        server.on("POST", "/order/refund/([^/]+)/([^/]+)/completeReceiver", request -> completeReceiver(server.db,
                request.path.get(0), request.path.get(1), request.param("deliveryCorpCode"), request.param("trackingNo")));
        server.on("GET", "/delivery/list", request -> carriers(server.db, request.intParam("pageNum", 1), request.intParam("pageSize", 20)));
        server.on("PUT", "/(.+)", request -> {
            uploads(server.db).addProperty(request.path.get(0), Base64.getEncoder().encodeToString(request.bytes));
            return null;
        });
    }

    // ---- the shop's side, for a test's own call ----

    /**
     * The shop agrees: a refund without return is paid back; a return is agreed (the buyer sends
     * the goods to the member's store) and, once its parcel is on its way, paid back; a refund the
     * platform took up is paid back.
     */
    public static void accept(ShopServer server, String refundId) {
        synchronized (server) {
            JsonObject refund = refund(server.db, refundId);
            String status = str(refund, "refundStatus");
            if ("10".equals(status) && "20".equals(str(refund, "refundType"))) {
                JsonObject store = memberStore(server.db, str(refund, "memberId"));
                refund.addProperty("consignee", str(store, "managerName"));
                refund.addProperty("refundPhone", str(store, "phone"));
                refund.addProperty("refundAddress", str(store, "address"));
                setStatus(refund, "50");
            } else if ("10".equals(status) || "30".equals(status) || ("50".equals(status) && !str(refund, "trackingNo").isEmpty())) {
                setStatus(refund, "40");
                order(server.db, str(refund, "orderId")).addProperty("orderStatus", str(refund, "oldOrderStatus"));
            } else {
                throw new IllegalStateException("refund " + refundId + " can't be accepted in status " + status);
            }
        }
    }

    /** The shop refuses an asked refund or a return, with its reason. */
    public static void refuse(ShopServer server, String refundId, String reason, String explain) {
        synchronized (server) {
            JsonObject refund = refund(server.db, refundId);
            String status = str(refund, "refundStatus");
            if (!"10".equals(status) && !"50".equals(status)) {
                throw new IllegalStateException("refund " + refundId + " can't be refused in status " + status);
            }
            refund.addProperty("rejectReason", reason);
            refund.addProperty("rejectExplain", explain);
            setStatus(refund, "20");
        }
    }

    /** The bytes stored under an object key, or null. */
    public static byte[] upload(ShopServer server, String key) {
        synchronized (server) {
            JsonElement stored = uploads(server.db).get(key);
            return stored == null ? null : Base64.getDecoder().decode(stored.getAsString());
        }
    }

    // ---- reviews ----

    private static JsonElement review(JsonObject db, JsonObject body) throws ShopServer.ApiError {
        String memberId = str(body, "memberId");
        JsonObject member = Members.find(db, memberId);
        JsonObject order = memberOrder(db, memberId, str(body, "orderId"));
        if (!"50".equals(str(order, "orderStatus"))) {
            throw new ShopServer.ApiError("该订单不能评价");
        }
        String now = now();
        for (JsonElement element : body.getAsJsonArray("itemReviews")) {
            JsonObject itemReview = element.getAsJsonObject();
            JsonObject item = orderItem(order, str(itemReview, "orderItemId"));
            JsonObject review = new JsonObject();
            review.addProperty("productId", str(item, "productId"));
            review.addProperty("memberAvatar", str(member, "userPhoto"));
            review.addProperty("memberNickName", str(member, "nickName"));
            review.addProperty("createDate", now);
            review.addProperty("content", str(itemReview, "content"));
            // the sku's spec names: what the item's full name adds to the product's name
            review.addProperty("skuName", str(item, "productFullName").substring(str(item, "productName").length()).trim());
            review.addProperty("productScore", itemReview.get("productScore").getAsInt());
            review.add("images", itemReview.has("images") ? itemReview.get("images") : new JsonArray());
            db.getAsJsonArray("reviews").add(review);
        }
        JsonObject shopScores = new JsonObject();
        for (String key : new String[]{"deliverySpeedScore", "productQualityScore", "serviceScore", "reviewContent"}) {
            shopScores.add(key, body.get(key));
        }
        order.add("review", shopScores);
        order.addProperty("orderStatus", "80");
        return null;
    }

    // ---- refunds ----

    /** The most that the chosen items and quantities can get back: their price times quantity. */
    private static BigDecimal maxRefund(JsonObject db, String memberId, String orderId, JsonObject body) throws ShopServer.ApiError {
        Members.find(db, memberId);
        JsonObject order = memberOrder(db, memberId, orderId);
        if (!str(order, "orderStatus").matches("30|40|50|80")) {
            throw new ShopServer.ApiError("该订单不能申请售后");
        }
        JsonArray chosen = body.has("middleRefundApplyItemParam") ? body.getAsJsonArray("middleRefundApplyItemParam") : new JsonArray();
        if (chosen.size() == 0) {
            throw new ShopServer.ApiError("请选择退款商品");
        }
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement element : chosen) {
            JsonObject param = element.getAsJsonObject();
            JsonObject item = orderItem(order, str(param, "orderItemId"));
            int quantity = param.get("quantity").getAsInt();
            if (quantity < 1 || quantity > item.get("quantity").getAsInt() - returnQuantity(item)) {
                throw new ShopServer.ApiError("退款数量超过可退数量");
            }
            max = max.add(item.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
        }
        return max.setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonElement apply(JsonObject db, String memberId, String orderId, JsonObject body) throws ShopServer.ApiError {
        BigDecimal max = maxRefund(db, memberId, orderId, body);
        JsonObject reason = null;
        for (JsonElement element : db.getAsJsonArray("refundReasons")) {
            if (str(element.getAsJsonObject(), "id").equals(str(body, "reasonId"))) {
                reason = element.getAsJsonObject();
            }
        }
        if (reason == null) {
            throw new ShopServer.ApiError("请选择退款原因");
        }
        String refundType = str(body, "refundType");
        if (!refundType.matches("10|20")) {
            throw new ShopServer.ApiError("请选择售后类型");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(body, "refundAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("退款金额不正确");
        }
        if (amount.signum() <= 0 || amount.compareTo(max) > 0) {
            throw new ShopServer.ApiError("退款金额超过可退金额");
        }
        JsonObject order = memberOrder(db, memberId, orderId);
        JsonArray refunds = db.has("refunds") ? db.getAsJsonArray("refunds") : new JsonArray();
        db.add("refunds", refunds);
        JsonObject refund = new JsonObject();
        refund.addProperty("id", "r" + (refunds.size() + 1));
        refund.addProperty("sn", "RF" + (100001 + refunds.size()));
        refund.addProperty("memberId", memberId);
        refund.addProperty("orderId", orderId);
        refund.addProperty("orderSn", str(order, "sn"));
        refund.addProperty("supName", str(order, "supName"));
        refund.addProperty("shippingMethod", order.has("shippingMethod") ? str(order, "shippingMethod") : "10");
        refund.addProperty("oldOrderStatus", str(order, "orderStatus"));
        refund.addProperty("refundType", refundType);
        refund.addProperty("reasonId", str(reason, "id"));
        refund.addProperty("refundReason", str(reason, "reason"));
        refund.addProperty("refundExplain", str(body, "refundExplain"));
        refund.addProperty("refundAmount", amount);
        refund.add("images", body.has("images") ? body.get("images") : new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("middleRefundApplyItemParam")) {
            JsonObject param = element.getAsJsonObject();
            JsonObject item = orderItem(order, str(param, "orderItemId"));
            int quantity = param.get("quantity").getAsInt();
            BigDecimal price = item.get("price").getAsBigDecimal();
            JsonObject refundItem = new JsonObject();
            refundItem.addProperty("orderItemId", str(item, "id"));
            refundItem.addProperty("productImage", str(item, "productImage"));
            refundItem.addProperty("productName", str(item, "productName"));
            refundItem.addProperty("productSkuName", str(item, "productFullName"));
            refundItem.addProperty("quantity", quantity);
            refundItem.addProperty("realPrice", price);
            refundItem.addProperty("refundAmount", amount.multiply(price).multiply(BigDecimal.valueOf(quantity))
                    .divide(max, 2, RoundingMode.HALF_UP));
            items.add(refundItem);
            item.addProperty("returnQuantity", returnQuantity(item) + quantity);
        }
        refund.add("items", items);
        for (String key : new String[]{"processType", "rejectReason", "rejectExplain", "consignee", "refundPhone",
                "refundAddress", "trackingNo", "corpCode", "corpName"}) {
            refund.addProperty(key, "");
        }
        refund.addProperty("createDate", now());
        setStatus(refund, "10");
        refunds.add(refund);
        order.addProperty("orderStatus", "60");
        return view(refund);
    }

    /** One refund of the member, by its id (applyId) or the latest one of an order (orderId). */
    private static JsonElement detail(JsonObject db, String memberId, ShopServer.Request request) throws ShopServer.ApiError {
        Members.find(db, memberId);
        JsonObject found = null;
        for (JsonElement element : refunds(db)) {
            JsonObject refund = element.getAsJsonObject();
            if (str(refund, "memberId").equals(memberId) && (str(refund, "id").equals(request.param("applyId"))
                    || str(refund, "orderId").equals(request.param("orderId")))) {
                found = refund;
            }
        }
        if (found == null) {
            throw new ShopServer.ApiError("退款信息不存在");
        }
        return view(found);
    }

    /** The member's refunds, newest first: "10" those in progress, "20" those finished. */
    private static JsonElement list(JsonObject db, String memberId, String type, int pageNum, int pageSize) throws ShopServer.ApiError {
        Members.find(db, memberId);
        String statuses = "20".equals(type) ? "40|90" : "10|20|30|50";
        JsonArray mine = new JsonArray();
        JsonArray refunds = refunds(db);
        for (int i = refunds.size() - 1; i >= 0; i--) {
            JsonObject refund = refunds.get(i).getAsJsonObject();
            if (str(refund, "memberId").equals(memberId) && str(refund, "refundStatus").matches(statuses)) {
                mine.add(view(refund));
            }
        }
        return page(mine, pageNum, pageSize);
    }

    /** The buyer withdraws: the refund closes and its items can be asked for again. */
    private static JsonElement revoke(JsonObject db, String memberId, String refundId) throws ShopServer.ApiError {
        JsonObject refund = memberRefund(db, memberId, refundId);
        if (!str(refund, "refundStatus").matches("10|20|30|50")) {
            throw new ShopServer.ApiError("该售后申请已结束");
        }
        JsonObject order = order(db, str(refund, "orderId"));
        for (JsonElement element : refund.getAsJsonArray("items")) {
            JsonObject refundItem = element.getAsJsonObject();
            JsonObject item = orderItem(order, str(refundItem, "orderItemId"));
            item.addProperty("returnQuantity", returnQuantity(item) - refundItem.get("quantity").getAsInt());
        }
        refund.addProperty("processType", "10");
        setStatus(refund, "90");
        order.addProperty("orderStatus", str(refund, "oldOrderStatus"));
        return null;
    }

    private static JsonElement platformProcess(JsonObject db, String memberId, String refundId) throws ShopServer.ApiError {
        JsonObject refund = memberRefund(db, memberId, refundId);
        if (!"20".equals(str(refund, "refundStatus"))) {
            throw new ShopServer.ApiError("只有商家拒绝的申请可以申请平台介入");
        }
        setStatus(refund, "30");
        return null;
    }

    /** The buyer's return parcel: its carrier and tracking number. */
    private static JsonElement completeReceiver(JsonObject db, String memberId, String refundId, String corpCode, String trackingNo)
            throws ShopServer.ApiError {
        JsonObject refund = memberRefund(db, memberId, refundId);
        if (!"50".equals(str(refund, "refundStatus"))) {
            throw new ShopServer.ApiError("商家同意退货后才能填写物流");
        }
        JsonObject corp = null;
        for (JsonElement element : db.getAsJsonArray("deliveryCorps")) {
            if (str(element.getAsJsonObject(), "code").equals(corpCode)) {
                corp = element.getAsJsonObject();
            }
        }
        if (corp == null) {
            throw new ShopServer.ApiError("请选择物流公司");
        }
        if (trackingNo.trim().isEmpty()) {
            throw new ShopServer.ApiError("请填写物流单号");
        }
        refund.addProperty("corpCode", corpCode);
        refund.addProperty("corpName", str(corp, "name"));
        refund.addProperty("trackingNo", trackingNo.trim());
        refund.addProperty("updateDate", now());
        JsonObject step = new JsonObject();
        step.addProperty("time", now());
        step.addProperty("ftime", now());
        step.addProperty("context", str(corp, "name") + "已揽收");
        JsonArray track = new JsonArray();
        track.add(step);
        refund.add("track", track);
        refund.addProperty("state", "1");
        return null;
    }

    /** The track of a return parcel, in the reply shape of an order parcel's track. */
    static JsonObject track(JsonObject db, String trackingNo, String corpCode) throws ShopServer.ApiError {
        for (JsonElement element : refunds(db)) {
            JsonObject refund = element.getAsJsonObject();
            if (str(refund, "trackingNo").equals(trackingNo) && str(refund, "corpCode").equals(corpCode) && refund.has("track")) {
                JsonObject reply = new JsonObject();
                reply.add("state", refund.get("state"));
                reply.add("data", refund.get("track"));
                return reply;
            }
        }
        throw new ShopServer.ApiError("物流信息不存在");
    }

    /** The carriers a return parcel can go with, as the app names their fields. */
    private static JsonElement carriers(JsonObject db, int pageNum, int pageSize) {
        JsonArray carriers = new JsonArray();
        for (JsonElement element : db.getAsJsonArray("deliveryCorps")) {
            JsonObject carrier = new JsonObject();
            carrier.addProperty("cropName", str(element.getAsJsonObject(), "name"));
            carrier.addProperty("cropCode", str(element.getAsJsonObject(), "code"));
            carrier.addProperty("logo", str(element.getAsJsonObject(), "logo"));
            carriers.add(carrier);
        }
        return page(carriers, pageNum, pageSize);
    }

    // ---- helpers ----

    /** A refund as the app reads it, with the time left for the next step where one waits. */
    private static JsonObject view(JsonObject refund) {
        JsonObject view = refund.deepCopy();
        String text = "";
        if (str(refund, "refundStatus").matches("10|50")) {
            long left = Math.max(0, refund.get("expireAt").getAsLong() - System.currentTimeMillis());
            text = "还剩" + left / DAY + "天" + left % DAY / (60 * 60_000L) + "小时";
        }
        view.addProperty("refundExpireTimeText", text);
        view.remove("expireAt");
        return view;
    }

    private static void setStatus(JsonObject refund, String status) {
        refund.addProperty("refundStatus", status);
        refund.addProperty("updateDate", now());
        refund.addProperty("expireAt", System.currentTimeMillis() + 7 * DAY);
    }

    private static JsonElement page(JsonArray all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        return page;
    }

    private static JsonArray refunds(JsonObject db) {
        return db.has("refunds") ? db.getAsJsonArray("refunds") : new JsonArray();
    }

    private static JsonObject refund(JsonObject db, String refundId) {
        for (JsonElement element : refunds(db)) {
            if (str(element.getAsJsonObject(), "id").equals(refundId)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no refund " + refundId);
    }

    private static JsonObject memberRefund(JsonObject db, String memberId, String refundId) throws ShopServer.ApiError {
        Members.find(db, memberId);
        for (JsonElement element : refunds(db)) {
            JsonObject refund = element.getAsJsonObject();
            if (str(refund, "id").equals(refundId) && str(refund, "memberId").equals(memberId)) {
                return refund;
            }
        }
        throw new ShopServer.ApiError("退款信息不存在");
    }

    private static JsonObject order(JsonObject db, String orderId) {
        for (JsonElement element : db.getAsJsonArray("orders")) {
            if (str(element.getAsJsonObject(), "id").equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    private static JsonObject memberOrder(JsonObject db, String memberId, String orderId) throws ShopServer.ApiError {
        for (JsonElement element : db.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (str(order, "id").equals(orderId) && str(order, "memberId").equals(memberId)) {
                return order;
            }
        }
        throw new ShopServer.ApiError("订单不存在");
    }

    private static JsonObject orderItem(JsonObject order, String orderItemId) throws ShopServer.ApiError {
        for (JsonElement element : order.getAsJsonArray("orderItemList")) {
            if (str(element.getAsJsonObject(), "id").equals(orderItemId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("订单商品不存在");
    }

    private static int returnQuantity(JsonObject item) {
        return item.has("returnQuantity") ? item.get("returnQuantity").getAsInt() : 0;
    }

    private static JsonObject memberStore(JsonObject db, String memberId) {
        String storeId = "";
        for (JsonElement element : db.getAsJsonArray("members")) {
            if (str(element.getAsJsonObject(), "id").equals(memberId)) {
                storeId = str(element.getAsJsonObject(), "storeId");
            }
        }
        for (JsonElement element : db.getAsJsonArray("stores")) {
            if (str(element.getAsJsonObject(), "id").equals(storeId)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject uploads(JsonObject db) {
        if (!db.has("uploads")) {
            db.add("uploads", new JsonObject());
        }
        return db.getAsJsonObject("uploads");
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
