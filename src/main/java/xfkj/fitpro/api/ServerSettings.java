package xfkj.fitpro.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qiniu.android.common.Zone;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.utils.Constant;

/**
 * Where the app reaches its server. Each setting is a URL kept in the preference file "server"
 * (apart from the user's settings, so a watch reset keeps it) under a key that is also the name
 * of the string resource holding its default (res/values/strings_server.xml). A changed setting
 * is used from the next call on.
 */
public class ServerSettings {
    /** The app's API (HttpHelper), ending in "/". */
    public static final String SERVER_URL = "server_url";
    /** Where the Qiniu SDK posts its uploads (QiLiuYunUtils). */
    public static final String UPLOAD_URL = "upload_url";
    /** Read as Constant.wx_sport_url. */
    public static final String WX_SPORT_URL = "wx_sport_url";
    /** Read as Constant.check_version_url. */
    public static final String CHECK_VERSION_URL = "check_version_url";
    /** WeChat's sign-in API (WXCallbackActivity), ending in "/"; its default is in strings_account.xml. */
    public static final String WX_OAUTH_URL = "wx_oauth_url";
    /** The settings useServer moves. */
    private static final String[] ALL = {SERVER_URL, UPLOAD_URL, WX_SPORT_URL, CHECK_VERSION_URL, WX_OAUTH_URL};

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("server", Context.MODE_PRIVATE);
    }

    private static String defaultOf(String key) {
        Context app = MyApplication.getContext();
        return app.getString(app.getResources().getIdentifier(key, "string", app.getPackageName()));
    }

    public static String get(String key) {
        return sp().getString(key, defaultOf(key));
    }

    public static void set(String key, String url) {
        sp().edit().putString(key, url).apply();
        load();
    }

    /** Points every setting at the server at base (e.g. "http://127.0.0.1:8787"), keeping each default's path. */
    public static void useServer(String base) {
        for (String key : ALL) {
            set(key, base + Uri.parse(defaultOf(key)).getPath());
        }
    }

    /** Copies the settings the code reads as fields into Constant; runs at app start and on each change. */
    public static void load() {
        Constant.wx_sport_url = get(WX_SPORT_URL);
        Constant.check_version_url = get(CHECK_VERSION_URL);
    }

    /** The Qiniu SDK's upload host: the upload_url setting, read at each upload. */
    public static Zone uploadZone() {
        return new Zone() {
            @Override
            public String upHost(String token, boolean useHttps, String frozenDomain) {
                return get(UPLOAD_URL);
            }

            @Override
            public void frozenDomain(String upHostUrl) {
            }

            @Override
            public void preQuery(String token, QueryHandler complete) {
                complete.onSuccess();
            }

            @Override
            public boolean preQuery(String token) {
                return true;
            }
        };
    }
}
