/*
 * Gson fills the fields by name from WeChat's user-info JSON, so they must match its keys; keys
 * absent from the JSON leave null, or 0 for sex.
 */
package xfkj.fitpro.model;

import com.google.gson.Gson;

/** A WeChat user's profile; sex is 1 for male, 2 for female. */
public class WXInfoModel {
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public static WXInfoModel objectFromData(String str) {
        return new Gson().fromJson(str, WXInfoModel.class);
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
