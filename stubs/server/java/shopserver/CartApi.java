/*
 * Part of the shop server stand-in (see ShopServer): each member's cart. db.carts maps a member id
 * to its cart lines {cartItemId, productId, skuId, quantity}.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartApi {

    static void register(ShopServer server) {
        server.on("GET", "/shoppingCarts/([^/]*)/listV2", request -> list(server.db, request.path.get(0)));
        server.on("POST", "/shoppingCarts/([^/]*)/addCartItem", request -> {
            add(server.db, request.path.get(0), request.param("productSkuId"), quantity(request));
            return null;
        });
        server.on("POST", "/shoppingCarts/([^/]*)/updateCartItem", request -> {
            line(cart(server.db, request.path.get(0)), request.param("cartItemId")).addProperty("quantity", quantity(request));
            return null;
        });
        server.on("POST", "/shoppingCarts/([^/]*)/removeCartItem", request -> {
            List<String> ids = Arrays.asList(request.param("cartItemId").split(","));
            JsonArray lines = cart(server.db, request.path.get(0));
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (ids.contains(lines.get(i).getAsJsonObject().get("cartItemId").getAsString())) {
                    lines.remove(i);
                }
            }
            return null;
        });
    }

    /** The member's cart lines; an unknown member's login has expired. */
    static JsonArray cart(JsonObject db, String memberId) throws ShopServer.ApiError {
        Members.find(db, memberId);
        JsonObject carts = db.getAsJsonObject("carts");
        if (!carts.has(memberId)) {
            carts.add(memberId, new JsonArray());
        }
        return carts.getAsJsonArray(memberId);
    }

    /**
     * The cart grouped by supplier, in the order the suppliers first appear. Each product carries
     * its line's cartItemId and quantity, only the chosen sku (its price is the line's price) and
     * only the chosen spec values.
     */
    static JsonArray list(JsonObject db, String memberId) throws ShopServer.ApiError {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : cart(db, memberId)) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = Products.find(db, line.get("productId").getAsString()).deepCopy();
            JsonObject sku = sku(product, line.get("skuId").getAsString());
            List<String> valueIds = Arrays.asList(sku.get("specValueIds").getAsString().split(","));
            for (JsonElement spec : product.getAsJsonArray("specs")) {
                JsonArray values = spec.getAsJsonObject().getAsJsonArray("specValues");
                for (int i = values.size() - 1; i >= 0; i--) {
                    if (!valueIds.contains(values.get(i).getAsJsonObject().get("id").getAsString())) {
                        values.remove(i);
                    }
                }
            }
            JsonArray skus = new JsonArray();
            skus.add(sku);
            product.add("skus", skus);
            product.add("price", sku.get("price"));
            product.add("quantity", line.get("quantity"));
            product.add("cartItemId", line.get("cartItemId"));
            String supplierId = product.get("supplierId").getAsString();
            JsonObject group = groups.get(supplierId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("supplierId", supplierId);
                group.add("supplierName", product.get("supplierName"));
                group.add("products", new JsonArray());
                groups.put(supplierId, group);
            }
            group.getAsJsonArray("products").add(product);
        }
        JsonArray data = new JsonArray();
        groups.values().forEach(data::add);
        return data;
    }

    /** Adds a sku to the cart; a sku already in the cart gets the quantity added to its line. */
    static void add(JsonObject db, String memberId, String skuId, int quantity) throws ShopServer.ApiError {
        JsonArray lines = cart(db, memberId);
        String productId = null;
        for (JsonElement product : db.getAsJsonArray("products")) {
            for (JsonElement sku : product.getAsJsonObject().getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                    productId = product.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        if (productId == null) {
            throw new ShopServer.ApiError("商品规格不存在");
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("skuId").getAsString().equals(skuId)) {
                line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                return;
            }
        }
        int next = 1;
        for (Map.Entry<String, JsonElement> cart : db.getAsJsonObject("carts").entrySet()) {
            for (JsonElement line : cart.getValue().getAsJsonArray()) {
                next = Math.max(next, Integer.parseInt(line.getAsJsonObject().get("cartItemId").getAsString().substring(2)) + 1);
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("cartItemId", "ci" + next);
        line.addProperty("productId", productId);
        line.addProperty("skuId", skuId);
        line.addProperty("quantity", quantity);
        lines.add(line);
    }

    private static JsonObject line(JsonArray lines, String cartItemId) throws ShopServer.ApiError {
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().get("cartItemId").getAsString().equals(cartItemId)) {
                return line.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("购物车中没有该商品");
    }

    private static JsonObject sku(JsonObject product, String skuId) throws ShopServer.ApiError {
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                return sku.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("商品规格不存在");
    }

    private static int quantity(ShopServer.Request request) throws ShopServer.ApiError {
        int quantity = request.intParam("quantity", 0);
        if (quantity < 1) {
            throw new ShopServer.ApiError("商品数量不能小于1");
        }
        return quantity;
    }
}
