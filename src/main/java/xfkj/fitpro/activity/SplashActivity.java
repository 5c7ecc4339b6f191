/*
 * Splash screen that either sends the user straight on to WelcomeActivity or first shows a
 * non-cancelable consent dialog. initData checks isShowUserPrivateProtocol and the stored
 * agreement flag, and each path ends in nextSteps, which replaces this screen with
 * WelcomeActivity.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Suppresses the warnings from the deprecated getDefaultDisplay and Display.getWidth calls used to
 * size the dialog.
 */
@SuppressWarnings("deprecation")
public class SplashActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog appears only when the protocol check is enabled and no agreement has been
        // stored yet.
        if (isShowUserPrivateProtocol()) {
            if (!MySPUtils.isAgreeProtocol()) {
                showPermissionTips();
            } else {
                nextSteps();
            }
        } else
            nextSteps();
    }

    /**
     * Returns false here, so initData goes directly to nextSteps unless a subclass overrides this.
     */
    public boolean isShowUserPrivateProtocol() {
        return false;
    }

    public void showPermissionTips() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            final AlertDialog permissionDialog = builder.create();
            // show() comes first so the dialog's window exists before the custom layout is added
            // to it and searched by id.
            permissionDialog.show();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_permission, null);
            permissionDialog.addContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView tvContent = permissionDialog.findViewById(R.id.tv_content);
            // These bracketed strings are both inserted into the message and used below to locate
            // the clickable ranges.
            String userProtocol = "《" + getString(R.string.user_protocol) + "》";
            String privateProtocol = "《" + getString(R.string.private_protocol) + "》";
            String permissionContent = getString(R.string.permission_tips_content, userProtocol, privateProtocol);

            SpannableString spannableString = new SpannableString(permissionContent);
            // Span bounds come from the first match. For example, with the text "Read 《A》 and 《B》"
            // and userProtocol "《A》", start is 5 and end is 8. A missing match gives -1, setSpan
            // throws, and the catch block proceeds.
            int userStart = spannableString.toString().indexOf(userProtocol);
            int userEnd = userStart + userProtocol.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }
            }, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            int privacyStart = spannableString.toString().indexOf(privateProtocol);
            int privacyEnd = privacyStart + privateProtocol.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }
            }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvContent.setText(spannableString);
            // Without this movement method, taps on the ClickableSpans are not delivered.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // Declining closes the app without storing agreement.
            permissionDialog.findViewById(R.id.cancel_button).setOnClickListener(v -> {
                permissionDialog.dismiss();
                AppUtils.exitApp();
            });

            //同意
            permissionDialog.findViewById(R.id.confirm_button).setOnClickListener(v -> {
                // Agreement is stored before continuing.
                MySPUtils.setAgreeProtocol();
                permissionDialog.dismiss();
                nextSteps();
            });

            Window dialogWindow = permissionDialog.getWindow();
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog width is 95% of the display width, so a 1080 px screen gives 1026.
            p.width = (int) (d.getWidth() * 0.95);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        } catch (Exception e) {
            // Any failure while building the dialog skips consent and continues.
            nextSteps();
        }
    }


    private void nextSteps() {
        // finish() removes the splash from the back stack after the next activity starts.
        ActivityUtils.startActivity(WelcomeActivity.class);
        finish();
    }
}
