package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the app server stand-in (see AppServer): WeChat's sign-in server, under /wx/. Its
 * users and the app registered with it (appid, secret) are in stubs/data/wechat.json.
 * authorize (asked by the WeChat app stand-in when a user agrees) gives a one-time code;
 * sns/oauth2/access_token trades the app's code for a token and the user's openid;
 * sns/userinfo gives that user's profile. Failures are {"errcode", "errmsg"} as WeChat's.
 */
class WeChat {
    private final JsonObject app;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    WeChat(JsonObject data) {
        app = data;
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("openid").getAsString(), user.getAsJsonObject());
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }

    /** path: what follows "/wx/". */
    Object answer(String path, Map<String, String> query) {
        switch (path) {
            case "authorize":
                if (!app.get("appid").getAsString().equals(query.get("appid"))) return error(40013, "invalid appid");
                if (!users.containsKey(query.get("openid"))) return error(40003, "invalid openid");
                String code = AppServer.newId();
                codes.put(code, query.get("openid"));
                Map<String, Object> answer = new HashMap<>();
                answer.put("code", code);
                return answer;
            case "sns/oauth2/access_token":
                if (!app.get("appid").getAsString().equals(query.get("appid"))
                        || !app.get("secret").getAsString().equals(query.get("secret"))) return error(40125, "invalid appsecret");
                String openid = codes.remove(String.valueOf(query.get("code")));
                if (openid == null) return error(40029, "invalid code");
                String token = AppServer.newId();
                tokens.put(token, openid);
                Map<String, Object> access = new HashMap<>();
                access.put("access_token", token);
                access.put("expires_in", 7200);
                access.put("openid", openid);
                access.put("scope", "snsapi_userinfo");
                access.put("unionid", users.get(openid).get("unionid").getAsString());
                return access;
            case "sns/userinfo":
                String owner = tokens.get(String.valueOf(query.get("access_token")));
                if (owner == null || !owner.equals(query.get("openid"))) return error(40001, "invalid credential");
                return users.get(owner);
            default:
                return error(404, "no such call");
        }
    }
}
