/*
 * Part of the shop server stand-in (see ShopServer): login by phone and text-message code. The
 * app proves it is the app with a check code (the ASCII codes of the phone's digits at the check
 * index's positions, DES-encrypted with the DES key, in Base64); the text message is written to
 * the server's log instead of being sent.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class LoginApi {
    private static final Random RANDOM = new Random();

    static void register(ShopServer server) {
        server.on("GET", "/login/desKey", request -> check(server.db).get("desKey"));
        server.on("GET", "/login/checkIndex", request -> check(server.db).get("checkIndex"));
        server.on("POST", "/login/verifyCode", request -> {
            String phoneOrNum = request.param("phone");
            String phone = phoneOrNum.substring(phoneOrNum.indexOf('#') + 1);
            if (!checkCode(check(server.db), phone).equals(decrypt(check(server.db), request.param("checkCode")))) {
                throw new ShopServer.ApiError("校验失败，请重试");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes(server.db).addProperty(phone, code);
            server.log.add("短信发送至 " + phoneOrNum + "：您的验证码是 " + code);
            return null;
        });
        server.on("POST", "/login/phoneLogin", request -> {
            String phone = request.body().get("phone").getAsString();
            useCode(server.db, phone, request.body().get("verifyCode").getAsString());
            JsonObject member = byPhone(server.db, phone);
            JsonObject user = new JsonObject();
            user.add("id", member.get("userId"));
            user.add("nickName", member.get("nickName"));
            user.add("mobile", member.get("phone"));
            user.add("userPhoto", member.get("userPhoto"));
            user.add("sex", member.get("sex"));
            user.add("memberId", member.get("id"));
            user.add("platform", member.get("platform"));
            user.add("username", member.get("username"));
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString());
            data.add("user", user);
            return data;
        });
        server.on("POST", "/member/([^/]*)/completionPhone", request -> {
            String phone = request.body().get("phone").getAsString();
            useCode(server.db, phone, request.param("verifyCode"));
            JsonObject member = MyApi.byUserId(server.db, request.path.get(0));
            member.addProperty("phone", phone);
            return member.get("id");
        });
    }

    private static JsonObject check(JsonObject db) {
        return db.getAsJsonObject("loginCheck");
    }

    private static JsonObject codes(JsonObject db) {
        if (!db.has("smsCodes")) {
            db.add("smsCodes", new JsonObject());
        }
        return db.getAsJsonObject("smsCodes");
    }

    /** The code sent to the phone, used up; a wrong or missing one fails. */
    private static void useCode(JsonObject db, String phone, String code) throws ShopServer.ApiError {
        JsonElement sent = codes(db).get(phone);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new ShopServer.ApiError("验证码错误");
        }
        codes(db).remove(phone);
    }

    /** The member with this phone, made on first login. */
    private static JsonObject byPhone(JsonObject db, String phone) {
        JsonArray members = db.getAsJsonArray("members");
        for (JsonElement member : members) {
            if (member.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return member.getAsJsonObject();
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", "m" + (members.size() + 1));
        member.addProperty("userId", "u" + (members.size() + 1));
        member.addProperty("phone", phone);
        member.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        member.addProperty("userPhoto", "");
        member.addProperty("sex", "0");
        member.addProperty("username", phone);
        member.addProperty("platform", "app");
        member.addProperty("storeId", "");
        member.add("historyStoreIds", new JsonArray());
        members.add(member);
        return member;
    }

    /** What the app must send for this phone: the ASCII codes of its digits at the check index's positions. */
    private static String checkCode(JsonObject check, String phone) {
        StringBuilder code = new StringBuilder();
        for (char index : check.get("checkIndex").getAsString().toCharArray()) {
            int i = index - '0';
            code.append(i < phone.length() ? (int) phone.charAt(i) : -1);
        }
        return code.toString();
    }

    private static String decrypt(JsonObject check, String checkCode) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(check.get("desKey").getAsString().getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(checkCode)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
