package xfkj.fitpro.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;

/**
 * Shown once an account is registered with an e-mail address (the extra EXTRA_EMAIL): the user
 * starts using the app, or asks for the confirmation mail again.
 */
public class RegisterFinishActivity extends NewBaseActivity {
    public static final String EXTRA_EMAIL = "email";
    TextView mTvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvContent.setText(getString(R.string.register_finish_email, getEmail()));
    }

    @Override
    public void initListener() {
    }

    private String getEmail() {
        return getIntent().getStringExtra(EXTRA_EMAIL);
    }

    public void onBtnStart() {
        ActivityUtils.startActivity(MenusActivity.class);
        finish();
    }

    public void onViewResend() {
        HttpHelper.getInstance().resendRegisterMail(getEmail(), new MailObserver(mContext, R.string.resend_mail_success));
    }
}
