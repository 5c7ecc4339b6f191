package xfkj.fitpro.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's folders, each ending in "/", under the app's own external storage (its internal
 * storage when there is none). ProjectUtils reads them when it loads, so this class keeps no
 * static state and reads only ProjectUtils.PROJECT_NAME.
 */
public class PathUtils {

    /** The app's root folder. */
    public static String getExternalStoragePath() {
        File base = Utils.getApp().getExternalFilesDir(null);
        if (base == null) base = Utils.getApp().getFilesDir();
        return base.getAbsolutePath() + "/" + ProjectUtils.PROJECT_NAME + "/";
    }

    public static String getDownloadDir() {
        return getExternalStoragePath() + "download/";
    }

    public static String getDbDir() {
        return getExternalStoragePath() + "db/";
    }

    public static String getLogDir() {
        return getExternalStoragePath() + "log/";
    }

    public static String getCacheDir() {
        return getExternalStoragePath() + "cache/";
    }

    public static String getOtherDir() {
        return getExternalStoragePath() + "other/";
    }

    public static String getCameraDir() {
        return getExternalStoragePath() + "camera/";
    }

    public static String getPatchDir() {
        return getExternalStoragePath() + "patch/";
    }

    public static String getOTADir() {
        return getExternalStoragePath() + "ota/";
    }

    public static String getAPKDir() {
        return getExternalStoragePath() + "apk/";
    }
}
