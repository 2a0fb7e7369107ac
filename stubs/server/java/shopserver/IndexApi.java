/*
 * Part of the shop server stand-in (see ShopServer): the home tab's plates and timed sales.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class IndexApi {
    private static final long MINUTE = 60_000L;

    static void register(ShopServer server) {
        server.on("GET", "/saleLimit/list", request -> saleLimits(server.db, System.currentTimeMillis()));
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
            JsonArray products = new JsonArray();
            for (JsonElement id : seed.getAsJsonArray("productIds")) {
                products.add(Products.find(db, id.getAsString()));
            }
            section.add("products", products);
            sections.add(section);
        }
        return sections;
    }
}
