/*
 * Part of the shop server stand-in (see ShopServer): lookups over the seeded products.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Products {

    static JsonObject find(JsonObject db, String id) throws ShopServer.ApiError {
        for (JsonElement product : db.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("商品不存在");
    }
}
