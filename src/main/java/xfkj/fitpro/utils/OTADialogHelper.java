package xfkj.fitpro.utils;

import android.app.Activity;

/** The progress dialog of the firmware check and download: the app's one progress dialog, not cancelable. */
public class OTADialogHelper {

    public static void showDialog(Activity activity, String msg) {
        DialogHelper.showDialog(activity, msg, false);
    }

    /** May be called from any thread. */
    public static void hideDialog() {
        DialogHelper.hideDialog();
    }
}
