package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/** Key-value settings, in the same preference file that MySPUtils reads. */
public class SaveKeyValues {
    static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static int getIntValues(String key, int def) {
        return sp().getInt(key, def);
    }

    public static String getStringValues(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putIntValues(String key, int value) {
        sp().put(key, value);
    }

    public static void putStringValues(String key, String value) {
        sp().put(key, value);
    }

    public static void removeKeyForValues(String key) {
        sp().remove(key);
    }

    public static void deleteAllValues() {
        sp().clear();
    }
}
