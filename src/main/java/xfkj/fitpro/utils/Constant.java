package xfkj.fitpro.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;

import xfkj.fitpro.bluetooth.BleService;

/** The app's shared state and constants. */
public class Constant {
    public static final int DISTANCE_UNIT_KM = 1;
    public static final int WEIGHT_UNIT_KG = 1;
    public static final int HEIGHT_UNIT_CM = 1;

    /** Runs on the main thread. */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /** The watch link: 0 disconnected, 1 connected. */
    public static int BleState = 0;
    /** The link to the watch, made on the first connect. */
    public static BleService mService;
    /** The progress dialog a screen shows until the watch answers. */
    public static Dialog dialog;
    /** The watch's battery in percent, -1 while unknown. */
    public static int mCurBatteryNum = -1;
    public static boolean isUpdateTips = true;
    /** The WeChat sport service and the app-version check; ServerSettings keeps them. */
    public static String wx_sport_url = "";
    public static String check_version_url = "";

    public static String getLocalVersionName(Context context) {
        return AppUtils.getAppVersionName();
    }
}
