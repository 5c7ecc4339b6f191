/*
 * Groups helpers for the app's screens and services: resizing TabLayout tab widths, checks against
 * the logged-in user's stored device id, Gson JSON output, mapping sport modes to labels and
 * icons, checks of SIM and locale region, bitmap byte size, the classic Bluetooth device name, and
 * launching an activity after preloading an ad. Login state and the user's device id come from
 * DBHelper, and saved settings such as the classic MAC and ad switches come from MySPUtils. The
 * sport-mode methods share one mapping: 1 is walk, 2 is run, and any other value is bike.
 */
package xfkj.fitpro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.service.UploadDataService;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    public static void tabLayoutBottomLineMatchContent(final TabLayout tabLayout) {
        // Posting defers the work until after layout, so the text views usually already have a
        // width to read.
        tabLayout.post(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {

                // Reads private fields of TabLayout and its tab views by name. If a field is
                // missing or inaccessible, the exception is printed and the remaining tabs are
                // left unchanged.
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);//当前页面显示的textview

                        tabView.setPadding(0, 0, 0, 0);

                        // 因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the view has not been laid out yet. measure(0, 0)
                        // asks for an unspecified size, giving the natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //用左右外边距设置tab间距  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Spreads a quarter of the screen width around each tab. Example: a screen
                        // width of 1080 and text width of 150 give (270 − 150) / 3 = 40 on each
                        // side. Text wider than a quarter of the screen gives negative margins.
                        int padding = (ScreenUtils.getScreenWidth() / 4 - width) / 3;
                        params.leftMargin = params.rightMargin = padding;

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns true only when a user is logged in, mac is non-empty and mac differs from the stored
     * device id. In every other case it returns false.
     */
    public static boolean isChangeBleDevice(String mac) {
        if (DBHelper.isLogin() && !StringUtils.isEmpty(mac)) {
            if (!StringUtils.equals(DBHelper.getUserInfo().getDevid(), mac)) {
                return true;
            }

        }

        return false;
    }

    /**
     * Starts UploadDataService only when a user is logged in and a device id is stored. Otherwise
     * it only logs why nothing was sent.
     */
    public static void uploadData() {
        if (DBHelper.isLogin()) {
            if (StringUtils.isEmpty(DBHelper.getUserInfo().getDevid())) {
                Log.i(TAG, "device id is empty ,can not upload");
            } else {
                ServiceUtils.startService(UploadDataService.class);
            }

        } else {
            Log.i(TAG, "no login ,can not upload");
        }
    }


    /**
     * Builds a new Gson for each call. Any Date fields are written as fourteen digits, from year
     * down to second.
     */
    public static String convertJson(Object src) {
        Gson gson = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
        return gson.toJson(src);
    }


    public static String convertStrBySportMode(int mode) {
        if (mode == 1) {
            return UIHelper.getString(R.string.walk);
        } else if (mode == 2) {
            return UIHelper.getString(R.string.run);
        } else {
            return UIHelper.getString(R.string.bike);
        }

    }

    /**
     * Same mode mapping as convertStrBySportMode, but returns the total-distance strings.
     */
    public static String convertStrBySportModeArbic(int mode) {
        if (mode == 1) {
            return UIHelper.getString(R.string.walk_total_km);
        } else if (mode == 2) {
            return UIHelper.getString(R.string.run_total_km);
        } else {
            return UIHelper.getString(R.string.bike_total_km);
        }

    }

    /**
     * Shows a short toast when the user is not logged in, then returns the login state so callers
     * can use it as a guard.
     */
    public static boolean isLoginTips() {
        boolean login = DBHelper.isLogin();
        if (!login) {
            ToastUtils.showShort(R.string.please_login);
        }
        return login;
    }

    /**
     * Returns true when the SIM country code contains CN after upper-casing, or failing that, when
     * the default locale's language contains zh. A missing SIM country falls through to the locale
     * check.
     */
    public static boolean isCN(Context ctx) {
        TelephonyManager tm =
                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = tm.getSimCountryIso();
        if (!TextUtils.isEmpty(simCountry)) {
            simCountry = simCountry.toUpperCase(Locale.US);
            if (simCountry.contains("CN")) {//若sim卡的国家为中国
                return true;
            }
        }
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            if (!StringUtils.isTrimEmpty(language)) {
                if (language.contains("zh")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取sim卡运营商代码
     *
     * @param context 上下文
     * @return 运营商代码，为空表示获取失败
     */
    private static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any exception from the telephony call is swallowed and reported as null.
        try {
            return tm.getSimOperator();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Null, an empty string, and any value containing "null" in any letter case all count as
     * empty.
     */
    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        }

        if (operator.equals("")) {
            return true;
        }

        if (operator.toLowerCase(Locale.US).contains("null")) {
            return true;
        }

        return false;
    }


    /**
     * Returns true only when the SIM operator code is present and begins with "460".
     */
    public static boolean isChinaSimCard(Context mContext) {
        String simOperator = getSimOperator(mContext);
        if (isOperatorEmpty(simOperator)) {
            return false;
        }

        if (simOperator.startsWith("460")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On API 19 and above it uses the allocation size, which can exceed the pixel data when a
     * bitmap's memory is reused. On older versions it falls back to the pixel byte count, or row
     * bytes times height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Prefers the system name of the device at the saved classic MAC. When there is no adapter,
     * the MAC is invalid, the name is blank or any exception occurs, it returns
     * ClassicBlutoothNameUtils.getBlutoothNameByCode() instead.
     */
    public static String getClassicName() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            String classicMac = MySPUtils.getClassicMac();
            if (adapter != null) {
                if (BluetoothAdapter.checkBluetoothAddress(classicMac)) {
                    BluetoothDevice device = adapter.getRemoteDevice(classicMac);
                    String name = device.getName();
                    if (StringUtils.isTrimEmpty(name)) {
                        return ClassicBlutoothNameUtils.getBlutoothNameByCode();
                    }
                    return name;
                } else {
                    return ClassicBlutoothNameUtils.getBlutoothNameByCode();
                }
            } else {
                return ClassicBlutoothNameUtils.getBlutoothNameByCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ClassicBlutoothNameUtils.getBlutoothNameByCode();
        }

    }

    /**
     * All three conditions must hold: the channel check, a saved status equal to "on" in any
     * letter case, and the local ad setting.
     */
    public static boolean isShowAdv() {
        return ChannelUtils.isFitPro() && StringUtils.equalsIgnoreCase(MySPUtils.getShowAdvStatus(), "on") && MySPUtils.isShowAdv();
    }

    /**
     * With ads enabled, it starts the interstitial loading and opens the target for a result with
     * request code 0x1111 and the extra "showAdv" set to true, so the caller's onActivityResult
     * sees the return. Without ads it uses a plain start with no result.
     */
    public static void startActivityWithAdv(Activity activity, Class disClz) {
        boolean showAdv = isShowAdv();
        if (showAdv) {
            loadAdv();
            Intent intent=new Intent(activity,disClz);
            intent.putExtra("showAdv",true);
            activity.startActivityForResult(intent, 0x1111);
        } else {
            Log.e(TAG, "not support adv");
            ActivityUtils.startActivity(disClz);
        }
    }


    /**
     * Requests a new interstitial only when none is ready, so repeated calls do not reload one
     * that is already loaded. Any exception from the SDK is printed and ignored.
     */
    public static void loadAdv() {
        try {
            boolean interstitialReady = IronSource.isInterstitialReady();
            if (!interstitialReady) {
                IronSource.loadInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result depends only on ChannelUtils.isFontafit(), not on DBHelper's login state.
     */
    public static boolean isNotLogin() {
        return ChannelUtils.isFontafit();
    }


    /**
     *  获取运动条目类型的图片id
     *  步行 跑步 骑车
     * @param mode
     * @return
     */
    public static int getImgResIdBySportMode(int mode) {
        int resId;
        if (mode == 1) {
            resId = R.mipmap.movement_hd_steps_icon;
        } else if (mode == 2) {
            resId = R.mipmap.movement_hd_running_icon;
        } else {
            resId = R.mipmap.movement_hd_cycling_icon;
        }
        return resId;
    }
    public static int getLabelBySportMode(int mode) {
        int labelId;
        if (mode == 1) {
            labelId = R.string.walk;
        } else if (mode == 2) {
            labelId = R.string.run;
        } else {
            labelId = R.string.bike;
        }
        return labelId;
    }


}
