/*
 * Part of the shop server stand-in (see ShopServer): the stores (nearest to a point, search by
 * word, the member's service store and the stores used before, choosing one) and the member's
 * profile changes.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MyApi {

    static void register(ShopServer server) {
        server.on("GET", "/store/select", request -> {
            List<JsonObject> stores = near(server.db, request, "");
            return stores.isEmpty() ? JsonNull.INSTANCE : stores.get(0);
        });
        server.on("GET", "/store/default/([^/]*)", request -> {
            String storeId = Members.find(server.db, request.path.get(0)).get("storeId").getAsString();
            return storeId.isEmpty() ? JsonNull.INSTANCE : find(server.db, storeId);
        });
        server.on("GET", "/store/getHistoryStoreInfo/([^/]*)", request -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement id : Members.find(server.db, request.path.get(0)).getAsJsonArray("historyStoreIds")) {
                stores.add(find(server.db, id.getAsString()));
            }
            return page(stores, request);
        });
        server.on("GET", "/store/list", request -> page(near(server.db, request, request.param("key")), request));
        server.on("POST", "/store/selectStore/([^/]*)", request -> {
            JsonObject member = Members.find(server.db, request.param("memberId"));
            JsonObject store = find(server.db, request.path.get(0));
            JsonArray history = member.getAsJsonArray("historyStoreIds");
            history.remove(new JsonPrimitive(store.get("id").getAsString()));
            JsonArray reordered = new JsonArray();
            reordered.add(store.get("id"));
            reordered.addAll(history);
            member.add("historyStoreIds", reordered);
            member.add("storeId", store.get("id"));
            return store;
        });
        server.on("POST", "/member/([^/]*)/changeMember", request -> {
            JsonObject member = byUserId(server.db, request.path.get(0));
            member.addProperty("userPhoto", request.param("avatar"));
            member.addProperty("nickName", request.param("nickName"));
            return null;
        });
    }

    static JsonObject byUserId(JsonObject db, String userId) throws ShopServer.ApiError {
        for (JsonElement member : db.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return member.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("登录信息过期");
    }

    private static JsonObject find(JsonObject db, String storeId) throws ShopServer.ApiError {
        for (JsonElement store : db.getAsJsonArray("stores")) {
            if (store.getAsJsonObject().get("id").getAsString().equals(storeId)) {
                return store.getAsJsonObject().deepCopy();
            }
        }
        throw new ShopServer.ApiError("门店不存在");
    }

    /**
     * The stores whose name or address holds the word, each with its distance in metres from the
     * request's latitude/longitude, nearest first; "0" or no point leaves them in their order.
     */
    private static List<JsonObject> near(JsonObject db, ShopServer.Request request, String word) {
        String latitude = request.param("latitude");
        String longitude = request.param("longitude");
        boolean hasPoint = !latitude.isEmpty() && !longitude.isEmpty()
                && (Double.parseDouble(latitude) != 0 || Double.parseDouble(longitude) != 0);
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement element : db.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            if (store.get("name").getAsString().contains(word) || store.get("address").getAsString().contains(word)) {
                store.addProperty("distance", hasPoint ? distance(Double.parseDouble(latitude), Double.parseDouble(longitude),
                        store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()) : 0);
                stores.add(store);
            }
        }
        stores.sort(Comparator.comparingInt(store -> store.get("distance").getAsInt()));
        return stores;
    }

    /** One page (pageNum from 1, pageSize) of the items, as {"list": [...]}. */
    private static JsonObject page(List<JsonObject> items, ShopServer.Request request) {
        int pageSize = request.intParam("pageSize", 10);
        int from = (request.intParam("pageNum", 1) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, items.size()); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    /** Metres between two points along the earth's surface. */
    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
