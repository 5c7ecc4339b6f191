package xfkj.fitpro.model;

import com.google.gson.Gson;

/** WeChat's answer to the sign-in code: the access token and the user's openid. */
public class WXAccessModel {
    private String access_token;
    private String openid;

    public static WXAccessModel objectFromData(String str) {
        return new Gson().fromJson(str, WXAccessModel.class);
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
