/*
 * Reads and writes ints and strings in the private preference file "fitpro", opened through the
 * application context on every call. Each write uses apply(), which updates the in-memory values
 * at once and saves to disk in the background, so a read straight after a put sees the new value.
 */
package xfkj.fitpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import xfkj.fitpro.application.MyApplication;

/** Key-value settings, in the same preference file that MySPUtils reads. */
public class SaveKeyValues {
    static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("fitpro", Context.MODE_PRIVATE);
    }

    public static int getIntValues(String key, int def) {
        return sp().getInt(key, def);
    }

    public static String getStringValues(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putIntValues(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putStringValues(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void removeKeyForValues(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Clears every key in the file, including keys written by other classes.
     */
    public static void deleteAllValues() {
        sp().edit().clear().apply();
    }
}
