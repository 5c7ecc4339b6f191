/*
 * Reads an e-mail address and asks the server to mail a new password. MailObserver shows progress
 * and the outcome, and the screen closes only when the server reports success.
 */
package xfkj.fitpro.activity.login;

import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;

/** Has the server mail a new password to the account's e-mail address. */
public class ForgetPsdActivity extends NewBaseActivity {
    private EditText mEdtEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.forget_psd);
        mEdtEmail = findViewById(R.id.edt_email);
    }

    @Override
    public void initListener() {
        // Surrounding spaces are trimmed before the address is checked and sent.
        findViewById(R.id.btn_ok).setOnClickListener(v -> sendMail(mEdtEmail.getText().toString().trim()));
    }

    private void sendMail(String email) {
        // An empty address shows a toast and sends nothing.
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showShort(R.string.email_empty);
            return;
        }
        HttpHelper.getInstance().forgetPassword(email, new MailObserver(mContext, R.string.forget_psd_mail_sent) {
            @Override
            protected void onSent() {
                // Reached only from MailObserver's success branch, so a failed request leaves the
                // screen open for another try.
                finish();
            }
        });
    }
}
