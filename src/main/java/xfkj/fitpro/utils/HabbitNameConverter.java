package xfkj.fitpro.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own, translated name of a server habit: the string resource habbit_&lt;habbitId&gt;.
 * Habits without one show the name the server gives.
 */
public class HabbitNameConverter {

    /** The string resource id, or -1 when the app has no name for this habit. */
    public static int getHabbitNameByHabbitId(long habbitId) {
        Context app = Utils.getApp();
        int id = app.getResources().getIdentifier("habbit_" + habbitId, "string", app.getPackageName());
        return id == 0 ? -1 : id;
    }
}
