/*
 * Part of the shop server stand-in (see ShopServer): the members.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Members {

    /** The member with this id; an unknown member's login has expired. */
    static JsonObject find(JsonObject db, String memberId) throws ShopServer.ApiError {
        for (JsonElement member : db.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("id").getAsString().equals(memberId)) {
                return member.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("登录信息过期");
    }
}
