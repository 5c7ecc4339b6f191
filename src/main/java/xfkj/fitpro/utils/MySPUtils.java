package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/** The app's settings, kept in the same preference file as SaveKeyValues. */
public class MySPUtils {
    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static boolean isAgreeProtocol() {
        return sp().getBoolean("agree_protocol", false);
    }

    public static void setAgreeProtocol() {
        sp().put("agree_protocol", true);
    }
}
