/*
 * Reads and writes the app's settings as typed values with defaults, in the preference file that
 * SaveKeyValues.sp() gives. Every setter goes through put, which picks the editor method by the
 * value's runtime type and applies the change in the background, while reads see it at once.
 * Besides the profile it keeps units, today's totals, screen and sport options, the bound watch's
 * addresses and names, the watch's feature flags and the advertising switches.
 */
package xfkj.fitpro.utils;

import android.content.SharedPreferences;

/**
 * The app's settings. The profile is kept under the keys that SaveKeyValues writes and SendData
 * reads (gender, age, height, weight, step, distance_unit), in the same preference file.
 */
public class MySPUtils {
    private static SharedPreferences sp() {
        return SaveKeyValues.sp();
    }

    /**
     * Booleans and ints are stored as their own type so the getBoolean and getInt reads match; a
     * key read with another type than it was written with makes SharedPreferences throw
     * ClassCastException.
     */
    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything else, a Long or null included, is stored as its String.valueOf text, e.g.
            // null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; each put is its own edit, even when one setter
        // makes several.
        editor.apply();
    }

    /**
     * false until setAgreeProtocol runs; no method here sets it back.
     */
    public static boolean isAgreeProtocol() {
        return sp().getBoolean("agree_protocol", false);
    }

    public static void setAgreeProtocol() {
        put("agree_protocol", true);
    }

    public static int getGender() {
        return sp().getInt("gender", 1);
    }

    public static int getAge() {
        return sp().getInt("age", 25);
    }

    public static int getHeight() {
        return sp().getInt("height", 170);
    }

    /**
     * Before any weight is saved this returns 65, so MotionUtils gives 5 km of running as 5 × 65 ×
     * SPORT_INDEX_RUN kcal.
     */
    public static int getWeight() {
        return sp().getInt("weight", 65);
    }

    /**
     * The step goal, under the key "step" that the profile shares.
     */
    public static int getTargetSteps() {
        return sp().getInt("step", 5000);
    }

    public static void setTargetSleep(int hours) {
        put("target_sleep", hours);
    }

    public static int getDistanceUnit() {
        return sp().getInt("distance_unit", Constant.DISTANCE_UNIT_KM);
    }

    public static int getWeightUnit() {
        return sp().getInt("weight_unit", Constant.WEIGHT_UNIT_KG);
    }

    public static void setWeightUnit(int unit) {
        put("weight_unit", unit);
    }

    public static int getHeightUnit() {
        return sp().getInt("height_unit", Constant.HEIGHT_UNIT_CM);
    }

    public static void setHeightUnit(int unit) {
        put("height_unit", unit);
    }

    /** 0 Celsius, 1 Fahrenheit. */
    public static int getTemptUnit() {
        return sp().getInt("temp_unit", 0);
    }

    public static void setTemptUnit(int unit) {
        put("temp_unit", unit);
    }

    public static int getRealSteps() {
        return sp().getInt("real_steps", 0);
    }

    /** Today's distance in km. */
    public static String getRealDistance() {
        // Kept as a String so the distance keeps the decimals it was given, e.g. "3.25"; callers
        // must parse it.
        return sp().getString("real_distance", "0");
    }

    public static int getRealCal() {
        return sp().getInt("real_cal", 0);
    }

    /**
     * Three separate edits, so a reader between them may see the new steps beside the old distance
     * or calories.
     */
    public static void setRealSteps(int steps, String distanceKm, int cal) {
        put("real_steps", steps);
        put("real_distance", distanceKm);
        put("real_cal", cal);
    }

    public static boolean isKeepScreen() {
        return sp().getBoolean("keep_screen", false);
    }

    public static void setKeepScreen(boolean keep) {
        put("keep_screen", keep);
    }

    public static boolean isVoicePlay() {
        return sp().getBoolean("voice_play", false);
    }

    public static void setVoicePlay(boolean play) {
        put("voice_play", play);
    }

    /**
     * Defaults to true: the Google map is used until the user chooses otherwise.
     */
    public static boolean isGoogleMap() {
        return sp().getBoolean("google_map", true);
    }

    public static void setGoogleMap(boolean google) {
        put("google_map", google);
    }

    public static String getBluetoothAddress() {
        return sp().getString("bluetooth_address", "");
    }

    public static void setBluetoothAddress(String mac) {
        put("bluetooth_address", mac);
    }

    /**
     * The classic (call audio) address, kept apart from the LE address under bluetooth_address.
     */
    public static String getClassicMac() {
        return sp().getString("classic_mac", "");
    }

    /** The watch model last seen at that address. */
    public static String getCacheBluetoothName(String mac) {
        // The key embeds the address, so each watch ever bound keeps its own name entry.
        return sp().getString("bluetooth_name_" + mac, "");
    }

    public static void setCacheBluetoothName(String mac, String name) {
        put("bluetooth_name_" + mac, name);
    }

    /** The watch's platform: 1 updates its firmware from the device tab. */
    public static int getPlarmType() {
        return sp().getInt("platform_type", 1);
    }

    public static void setPlarmType(int type) {
        put("platform_type", type);
    }

    /**
     * All seven feature flags default to true, so before a watch reports its features each one
     * counts as supported.
     */
    public static boolean isSupportFindDevice() {
        return sp().getBoolean("support_find_device", true);
    }

    public static boolean isSupportRemoteCamera() {
        return sp().getBoolean("support_remote_camera", true);
    }

    public static boolean isSupportSycContract() {
        return sp().getBoolean("support_contract", true);
    }

    public static boolean isSupportClockDialSettings() {
        return sp().getBoolean("support_clock_dial", true);
    }

    public static boolean isSupportWeather() {
        return sp().getBoolean("support_weather", true);
    }

    public static boolean isSurpportDistance() {
        return sp().getBoolean("support_distance", true);
    }

    public static boolean isSupportMoreNotifi() {
        return sp().getBoolean("support_more_notify", true);
    }

    /** What the connected watch says it can do. */
    public static void setDeviceFeatures(boolean find, boolean camera, boolean contract, boolean clockDial,
                                         boolean weather, boolean distance, boolean moreNotifi) {
        // Each flag is its own key and its own edit, in the order of the getters above.
        put("support_find_device", find);
        put("support_remote_camera", camera);
        put("support_contract", contract);
        put("support_clock_dial", clockDial);
        put("support_weather", weather);
        put("support_distance", distance);
        put("support_more_notify", moreNotifi);
    }

    /** The server's switch for advertising, "on" or "off". */
    public static String getShowAdvStatus() {
        // A String key, separate from the boolean show_adv that isShowAdv reads, so each must be
        // read with its own type.
        return sp().getString("show_adv_status", "off");
    }

    public static boolean isShowAdv() {
        return sp().getBoolean("show_adv", false);
    }
}
