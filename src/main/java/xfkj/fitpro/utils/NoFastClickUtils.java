package xfkj.fitpro.utils;

/** Tells a repeat that comes within a second of the previous call. */
public class NoFastClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 1000;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < SPACE_TIME;
        lastClickTime = now;
        return fast;
    }
}
