package xfkj.fitpro.utils;

/** The name to show for the watch's classic (call audio) Bluetooth when the phone knows none. */
public class ClassicBlutoothNameUtils {

    /** The name the watch gave for itself. */
    public static String getBlutoothNameByCode() {
        return SaveKeyValues.getStringValues("bluetooth_name", "");
    }
}
