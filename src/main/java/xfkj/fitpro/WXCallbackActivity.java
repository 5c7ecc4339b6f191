/*
 * Runs WeChat sign-in: the static wxLogin sends an authorization request with scope
 * snsapi_userinfo, and the reply intent reaches this activity, whose onCreate or onNewIntent hands
 * it to the SDK, which calls back onReq or onResp. When authorization is granted, onResp turns the
 * returned code into an access-token request, and that callback builds a user-info request from
 * the token and openid. The user-info callback maps the profile into a SocialLoginBody for
 * LoginHelper.httpLogin. Both HTTP calls run asynchronously through OkHttp, so the activity
 * finishes before they complete, and each failure path shows a toast and hides the progress
 * dialog.
 */
package xfkj.fitpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.xiaofengkj.fitpro.wxapi.WXEntryActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xfkj.fitpro.R;
import xfkj.fitpro.api.ServerSettings;
import xfkj.fitpro.model.WXAccessModel;
import xfkj.fitpro.model.WXInfoModel;
import xfkj.fitpro.model.sever.body.SocialLoginBody;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.LoginHelper;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Registers the app id read from resources with the WeChat API, then hands it a SendAuth
     * request whose result the SDK delivers to onResp.
     */
    public static void wxLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, getAppid(), true);
        api.registerApp(getAppid());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }

    private IWXAPI api;

    /**
     * URL templates with upper-case placeholders; getCodeRequest and getUserInfo(String, String)
     * substitute URL-encoded values into them.
     */
    private String GetCodeRequest = ServerSettings.get(ServerSettings.WX_OAUTH_URL) + "oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    private String GetUserInfo = ServerSettings.get(ServerSettings.WX_OAUTH_URL) + "userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getAppid(), false);
        // Dispatches the launching intent to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ToastUtils.showShort("onReq " + baseReq);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.i("errStr = " + baseResp.errStr + ",errCode = " + baseResp.errCode);
        // Only ERR_OK carrying a SendAuth.Resp continues the login; denial, cancel, send failure
        // and every other code just close the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意
                if (baseResp instanceof SendAuth.Resp) {
                    // The dialog uses LoginHelper's context rather than this activity, which
                    // finishes right after the request is queued.
                    DialogHelper.showDialog(LoginHelper.getInstance().getContext(), R.string.loginning);
                    String code = ((SendAuth.Resp) baseResp).code;
                    getAccessToken(getCodeRequest(code));
                    finish();
                } else finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            default:
                finish();
                break;
        }
    }

    private void getAccessToken( String get_access_token) {
        // the request URL carries the app secret and the auth code, so it is not logged
        Log.i(TAG, "get_access_token");
        OkHttpClient okHttp = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        builder.url(get_access_token);
        okHttp.newCall(builder.get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getAccessToken onFailure:" + e.toString());

                ToastUtils.showShort(e.toString());
                DialogHelper.hideDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp worker thread; any failure here, including a missing body or a
                // parse error, is reported by toast and hides the dialog.
                try {
                    WXAccessModel wxAccess = WXAccessModel.objectFromData(response.body().string());
                    String url = getUserInfo(wxAccess.getAccess_token(), wxAccess.getOpenid());
                    getUserInfo(url);
                } catch (Exception e) {
                    ToastUtils.showShort(e.toString());
                    DialogHelper.hideDialog();
                }
            }
        });
    }

    private void getUserInfo(final String user_info_url) {
        OkHttpClient okHttp = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        builder.url(user_info_url);
        okHttp.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getUserInfo onFailure:" + e.toString());

                ToastUtils.showShort(e.toString());
                DialogHelper.hideDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The dialog is hidden before parsing, so it closes whether or not the login call
                // is reached.
                DialogHelper.hideDialog();
                try {
                    WXInfoModel user = WXInfoModel.objectFromData(response.body().string());
                    SocialLoginBody socialLoginBean = new SocialLoginBody();

                    socialLoginBean.setUid(user.getUnionid());
                    socialLoginBean.setSocialSource(3 + "");
                    socialLoginBean.setNickname(user.getNickname());
                    // WeChat sex 1 maps to 0, and any other value, such as 2 or 0, maps to 1.
                    socialLoginBean.setSex(user.getSex() == 1 ? 0 : 1);
                    socialLoginBean.setType(0);
                    socialLoginBean.setAvatar(user.getHeadimgurl());
                    LoginHelper.getInstance().httpLogin(socialLoginBean);
                } catch (Exception e) {
                    ToastUtils.showShort(e.toString());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new one, then dispatches it and
        // closes.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    private String getCodeRequest(String code) {
        // Each placeholder is replaced by its URL-encoded value; for example a code a+b is
        // inserted as a%2Bb.
        GetCodeRequest = GetCodeRequest.replace("APPID", urlEnodeUTF8(getAppid()));
        GetCodeRequest = GetCodeRequest.replace("SECRET", urlEnodeUTF8(getSecrectId()));
        GetCodeRequest = GetCodeRequest.replace("CODE", urlEnodeUTF8(code));
        return GetCodeRequest;
    }

    private String getUserInfo(String access_token, String openid) {
        GetUserInfo = GetUserInfo.replace("ACCESS_TOKEN", urlEnodeUTF8(access_token));
        GetUserInfo = GetUserInfo.replace("OPENID", urlEnodeUTF8(openid));
        return GetUserInfo;
    }

    /**
     * Encodes with UTF-8; if encoding throws, the stack trace is printed and the input is returned
     * unchanged.
     */
    private String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both ids are read from string resources through StringUtils.
     */
    private static String getAppid() {
        return StringUtils.getString(R.string.wx_appid);
    }

    private static String getSecrectId() {
        return StringUtils.getString(R.string.wx_secreid);
    }
}
