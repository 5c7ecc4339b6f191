package xfkj.fitpro.utils;

import android.content.Context;

import androidx.annotation.StringRes;

/** The one progress dialog that screens show while they wait for the server or the watch. */
public class DialogHelper {
    private static LoadingDailog sDialog;

    public static void showDialog(Context context, @StringRes int msg) {
        showDialog(context, context.getString(msg), true);
    }

    public static void showDialog(Context context, String msg, boolean cancelable) {
        Constant.mHandler.post(() -> {
            dismiss();
            sDialog = new LoadingDailog.Builder(context).setMessage(msg).setCancelable(cancelable).create(true, 0);
        });
    }

    /** May be called from any thread. */
    public static void hideDialog() {
        Constant.mHandler.post(DialogHelper::dismiss);
    }

    public static boolean isShown() {
        return sDialog != null && sDialog.isShowing();
    }

    private static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
