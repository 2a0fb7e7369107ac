/*
 * Part of the shop server stand-in (see ShopServer): the home tab's plates and timed sales, the
 * share link templates and the current app version.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IndexApi {
    private static final long MINUTE = 60_000L;

    static void register(ShopServer server) {
        server.on("GET", "/saleLimit/list", request -> saleLimits(server.db, System.currentTimeMillis()));
        server.on("GET", "/index/plateListV2", request -> plates(server.db));
        server.on("GET", "/share/templet", request -> server.db.get("shareTemplet"));
        server.on("GET", "/app/version", request -> server.db.get("appVersion"));
    }

    /** The home plates: the featured products, the best sellers and the nav icons with the current Android version. */
    static JsonObject plates(JsonObject db) throws ShopServer.ApiError {
        JsonObject seed = db.getAsJsonObject("plates");
        JsonObject plates = new JsonObject();
        plates.add("qiaoFeiList", products(db, seed.getAsJsonArray("qiaoFeiIds")));
        plates.add("sellWellList", products(db, seed.getAsJsonArray("sellWellIds")));
        plates.add("nav", seed.get("nav"));
        return plates;
    }

    private static JsonArray products(JsonObject db, JsonArray ids) throws ShopServer.ApiError {
        JsonArray products = new JsonArray();
        for (JsonElement id : ids) {
            products.add(Products.find(db, id.getAsString()));
        }
        return products;
    }

    /** Acts for the shop: publishes a new Android version, as the version check and the plates report it. */
    public static void releaseVersion(ShopServer server, String version) {
        synchronized (server) {
            server.db.getAsJsonObject("appVersion").addProperty("currentVersion", version);
            server.db.getAsJsonObject("plates").getAsJsonObject("nav").addProperty("androidVersion", version);
        }
    }

    /** The timed-sale sections that have not ended, with their products; times are set from now by the seed's offsets. */
    static JsonArray saleLimits(JsonObject db, long now) throws ShopServer.ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonArray sections = new JsonArray();
        for (JsonElement element : db.getAsJsonArray("saleLimits")) {
            JsonObject seed = element.getAsJsonObject();
            long start = now + seed.get("startOffsetMinutes").getAsLong() * MINUTE;
            long end = start + seed.get("durationMinutes").getAsLong() * MINUTE;
            if (end < now) {
                continue;
            }
            JsonObject section = new JsonObject();
            section.add("headImage", seed.get("headImage"));
            section.addProperty("startTime", format.format(new Date(start)));
            section.addProperty("endTime", format.format(new Date(end)));
            section.add("products", products(db, seed.getAsJsonArray("productIds")));
            sections.add(section);
        }
        return sections;
    }
}
