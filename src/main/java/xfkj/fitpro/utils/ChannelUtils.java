/*
 * Reports the app's distribution channel, read from a metadata entry in the app manifest, and
 * tells app variants apart by comparing the installed package name with fixed values.
 */
package xfkj.fitpro.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

public class ChannelUtils {

    /**
     * Falls back to "unkown_channel" when the package manager or metadata is missing or the lookup
     * throws; a missing key yields the text "null" through String.valueOf.
     */
    public static String getChannelName() {
        String label = "unkown_channel";
        try {
            Application context = Utils.getApp();
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    label = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    /**
     * Channel checks are exact, case-sensitive matches and read the manifest again on every call.
     */
    public static boolean isGooglePlay() {
        return getChannelName().equals("googleplay");
    }

    public static boolean isHuaWei() {
        return getChannelName().equals("huawei");
    }

    public static boolean isYingyongBao() {
        return getChannelName().equals("yingyongbao");
    }


    /**
     * Package-name checks ignore letter case.
     */
    public static boolean isFitPro() {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "cn.xiaofengkj.fitpro");
    }

    public static boolean isFitPro2Channel() {
        return getChannelName().equals("fitPro2");
    }

    public static boolean isYouhuo2() {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "com.legend.youhuo.watch");
    }
    public static boolean isSuperBand() {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "com.legend.superband.watch");
    }
    public static boolean isDasmart() {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "com.majia.dasmart.watch");
    }

    public static boolean isFontafit() {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "com.dparts.fontafitplus");
    }
}
