package xfkj.fitpro.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.api.ServerSettings;

/**
 * Stand-in for WeChat's app: a WeChat user agrees to sign in to the app, WeChat's sign-in server
 * (the wx_oauth_url setting) gives the code, and the app's WXEntryActivity is handed the SendAuth
 * answer in the Intent WeChat's app sends (the answer's toBundle, with WeChat's package and the
 * SDK's checksum).
 */
public class WeChatAppStandIn {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** The Intent that answers the sign-in of the WeChat user openid. */
    public static Intent agree(Context app, String openid) throws IOException {
        HttpUrl url = HttpUrl.get(ServerSettings.get(ServerSettings.WX_OAUTH_URL)).resolve("../authorize").newBuilder()
                .addQueryParameter("appid", app.getString(R.string.wx_appid))
                .addQueryParameter("openid", openid).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = answer.get("code").getAsString();
            resp.state = "wechat_sdk_demo";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            String content = "weixin://sendresp?appid=" + app.getString(R.string.wx_appid);
            return new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtras(bundle)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra(ConstantsAPI.CONTENT, content)
                    .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                    .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT_PACKAGE)
                    .putExtra(ConstantsAPI.CHECK_SUM, a.a(content, Build.SDK_INT, WECHAT_PACKAGE));
        }
    }
}
