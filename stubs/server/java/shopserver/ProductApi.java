/*
 * Part of the shop server stand-in (see ShopServer): the category tree, the product list filtered
 * by category code and keyword and paged, one product's detail with its timed sale and gift
 * activities, and a product's reviews, paged.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProductApi {
    private static final long MINUTE = 60_000L;

    static void register(ShopServer server) {
        server.on("GET", "/productCategory/tree", request -> server.db.getAsJsonArray("categories").deepCopy());
        server.on("GET", "/product/list", request -> products(server.db, request.param("frontCategoryCode"),
                request.param("key"), request.intParam("pageNum", 1), request.intParam("pageSize", 10)));
        server.on("GET", "/product/([^/]+)/reviews", request -> reviews(server.db, request.path.get(0),
                request.intParam("pageNum", 1), request.intParam("pageSize", 10)));
        server.on("GET", "/product/([^/]+)", request -> detail(server.db, request.path.get(0), System.currentTimeMillis()));
    }

    /** The products of a category (empty: all) whose name or subtitle holds the key (empty: any), one page. */
    static JsonObject products(JsonObject db, String categoryCode, String key, int pageNum, int pageSize) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : db.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            boolean inCategory = categoryCode.isEmpty() || categoryCode.equals(product.get("categoryCode").getAsString());
            boolean hasKey = key.isEmpty() || product.get("name").getAsString().toLowerCase().contains(key.toLowerCase())
                    || product.get("subTitle").getAsString().toLowerCase().contains(key.toLowerCase());
            if (inCategory && hasKey) {
                found.add(product);
            }
        }
        return page(found, pageNum, pageSize);
    }

    /**
     * One product: its timed sale (start in epoch seconds) while the sale has not ended, and the
     * gift activities it belongs to, each with its gift products.
     */
    static JsonObject detail(JsonObject db, String productId, long now) throws ShopServer.ApiError {
        JsonObject product = Products.find(db, productId).deepCopy();
        for (JsonElement element : db.getAsJsonArray("saleLimits")) {
            JsonObject sale = element.getAsJsonObject();
            long start = now + sale.get("startOffsetMinutes").getAsLong() * MINUTE;
            long end = start + sale.get("durationMinutes").getAsLong() * MINUTE;
            if (end >= now && sale.getAsJsonArray("productIds").contains(product.get("id"))) {
                JsonObject saleLimitMap = new JsonObject();
                saleLimitMap.addProperty("startTime", String.valueOf(start / 1000));
                product.add("saleLimitMap", saleLimitMap);
            }
        }
        JsonArray buyActivitys = new JsonArray();
        for (JsonElement element : db.getAsJsonArray("buyActivitys")) {
            JsonObject seed = element.getAsJsonObject();
            if (!seed.getAsJsonArray("productIds").contains(product.get("id"))) {
                continue;
            }
            JsonObject activity = new JsonObject();
            for (String field : new String[]{"id", "name", "content", "maxSelectNum"}) {
                activity.add(field, seed.get(field));
            }
            JsonArray giftProducts = new JsonArray();
            for (JsonElement gift : seed.getAsJsonArray("gifts")) {
                JsonObject giftProduct = Products.find(db, gift.getAsJsonObject().get("productId").getAsString()).deepCopy();
                giftProduct.add("giftNum", gift.getAsJsonObject().get("giftNum"));
                giftProducts.add(giftProduct);
            }
            activity.add("giftProducts", giftProducts);
            buyActivitys.add(activity);
        }
        product.add("buyActivitys", buyActivitys);
        return product;
    }

    /** A product's reviews, newest first, one page. */
    static JsonObject reviews(JsonObject db, String productId, int pageNum, int pageSize) throws ShopServer.ApiError {
        Products.find(db, productId);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement review : db.getAsJsonArray("reviews")) {
            if (review.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                found.add(review);
            }
        }
        found.sort((a, b) -> b.getAsJsonObject().get("createDate").getAsString()
                .compareTo(a.getAsJsonObject().get("createDate").getAsString()));
        return page(found, pageNum, pageSize);
    }

    private static JsonObject page(List<JsonElement> all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        page.addProperty("pageNum", pageNum);
        return page;
    }
}
