/*
 * Builds its layout in code: a spinner and a message side by side, padded 16 dp. The Builder
 * collects the message and whether the user may dismiss it; create() then makes the dialog, shows
 * it if asked, and can schedule a dismissal on the main-thread handler.
 */
package xfkj.fitpro.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A progress dialog with a message, which may close itself after a time-out. */
public class LoadingDailog extends Dialog {
    private final TextView mMessage;

    public LoadingDailog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, e.g. 48 px on a density-3.0 screen.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        // Left padding only, to space the text from the spinner.
        mMessage.setPadding(padding, 0, 0, 0);
        content.addView(mMessage);
        setContentView(content);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Dismissible by back key and outside touch unless the caller says otherwise.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds the dialog, shows it when show is true, and closes it after timeoutMillis (none if 0). */
        public LoadingDailog create(boolean show, int timeoutMillis) {
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // One flag governs both the back key and a touch outside, so a non-cancelable dialog
            // closes only from code.
            dialog.setCanceledOnTouchOutside(cancelable);
            // Showing a dialog must happen on the main thread, which is why DialogHelper calls
            // create(true, 0) from Constant.mHandler.
            if (show) {
                dialog.show();
            }
            if (timeoutMillis > 0) {
                // The check on isShowing leaves alone a dialog already dismissed, e.g. by
                // DialogHelper, before the time-out.
                Constant.mHandler.postDelayed(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }, timeoutMillis);
            }
            return dialog;
        }
    }
}
