/*
 * Part of the shop server stand-in (see ShopServer): each member's delivery addresses, with
 * exactly one default once the member has any. db.receivers maps a member id to its addresses
 * {id, memberId, consignee, phone, areaId, areaName, cityId, province, address, zipCode,
 * isDefault}; the app saves an address by posting the same shape, and an order copies its
 * consignee, phone, areaId, areaName and address from one (OrderApi).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AddressApi {
    private static final String[] FIELDS = {"consignee", "phone", "areaId", "areaName", "cityId", "province", "address", "zipCode"};

    static void register(ShopServer server) {
        server.on("GET", "/members/([^/]*)/receivers", request -> receivers(server.db, request.path.get(0)));
        server.on("POST", "/members/([^/]*)/receivers/addReceiver", request -> {
            JsonArray receivers = receivers(server.db, request.path.get(0));
            JsonObject receiver = new JsonObject();
            receiver.addProperty("id", "r" + nextId(server.db));
            receiver.addProperty("memberId", request.path.get(0));
            receiver.addProperty("isDefault", false);
            fill(receiver, request.body());
            receivers.add(receiver);
            if (receivers.size() == 1 || isDefault(request.body())) {
                setDefault(receivers, receiver);
            }
            return receiver;
        });
        server.on("POST", "/members/([^/]*)/receivers/updateReceiver", request -> {
            JsonArray receivers = receivers(server.db, request.path.get(0));
            JsonObject receiver = find(receivers, request.body().get("id").getAsString());
            fill(receiver, request.body());
            if (isDefault(request.body())) {
                setDefault(receivers, receiver);
            }
            return receiver;
        });
        server.on("POST", "/members/([^/]*)/receivers/([^/]+)/setDefault", request -> {
            JsonArray receivers = receivers(server.db, request.path.get(0));
            setDefault(receivers, find(receivers, request.path.get(1)));
            return null;
        });
        server.on("POST", "/members/([^/]*)/receivers/([^/]+)/del", request -> {
            JsonArray receivers = receivers(server.db, request.path.get(0));
            JsonObject receiver = find(receivers, request.path.get(1));
            if (isDefault(receiver)) {
                throw new ShopServer.ApiError("不能删除默认地址");
            }
            receivers.remove(receiver);
            return null;
        });
        // The chosen address is written onto the member's order while it is not yet shipped.
        server.on("POST", "/order/updateAddress", request -> {
            JsonObject receiver = find(receivers(server.db, request.param("memberId")), request.param("receiverId"));
            JsonObject order = OrderApi.order(server.db, request.param("memberId"), request.param("orderId"));
            String status = order.get("orderStatus").getAsString();
            if (!OrderApi.NO_PAY.equals(status) && !OrderApi.NO_SEND.equals(status)) {
                throw new ShopServer.ApiError("订单已发货，不能修改收货地址");
            }
            for (String field : new String[]{"consignee", "phone", "areaId", "areaName", "address"}) {
                order.add(field, receiver.get(field));
            }
            return null;
        });
    }

    /** The member's addresses; an unknown member's login has expired. */
    static JsonArray receivers(JsonObject db, String memberId) throws ShopServer.ApiError {
        Members.find(db, memberId);
        JsonObject all = db.getAsJsonObject("receivers");
        if (!all.has(memberId)) {
            all.add(memberId, new JsonArray());
        }
        return all.getAsJsonArray(memberId);
    }

    private static void fill(JsonObject receiver, JsonObject body) throws ShopServer.ApiError {
        for (String field : new String[]{"consignee", "phone", "areaId", "address"}) {
            if (!body.has(field) || body.get(field).getAsString().trim().isEmpty()) {
                throw new ShopServer.ApiError("请填写完整的收货地址");
            }
        }
        for (String field : FIELDS) {
            if (body.has(field)) {
                receiver.add(field, body.get(field));
            }
        }
    }

    private static void setDefault(JsonArray receivers, JsonObject receiver) {
        for (JsonElement other : receivers) {
            other.getAsJsonObject().addProperty("isDefault", other == receiver);
        }
    }

    private static boolean isDefault(JsonObject receiver) {
        return receiver.has("isDefault") && receiver.get("isDefault").getAsBoolean();
    }

    static JsonObject find(JsonArray receivers, String id) throws ShopServer.ApiError {
        for (JsonElement receiver : receivers) {
            if (receiver.getAsJsonObject().get("id").getAsString().equals(id)) {
                return receiver.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("收货地址不存在");
    }

    private static int nextId(JsonObject db) {
        int next = 1;
        for (Map.Entry<String, JsonElement> member : db.getAsJsonObject("receivers").entrySet()) {
            for (JsonElement receiver : member.getValue().getAsJsonArray()) {
                next = Math.max(next, Integer.parseInt(receiver.getAsJsonObject().get("id").getAsString().substring(1)) + 1);
            }
        }
        return next;
    }
}
