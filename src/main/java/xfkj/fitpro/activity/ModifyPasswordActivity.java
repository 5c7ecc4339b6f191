/*
 * Lets the user change their password. Tapping the right title button reads the old and new
 * password fields, checks them locally, then sends them through HttpHelper's updateUserPassword. A
 * progress dialog opens when the request subscribes and closes on error or completion. On success
 * a toast is shown and the user is logged out through loginOut. A separate link opens the
 * forgot-password screen.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.login.ForgetPsdActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;

public class ModifyPasswordActivity extends NewBaseActivity {
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.edt_old_psd)
    EditText mEdtOldPsd;
    @BindView(R.id.edt_new_psd)
    EditText mEdtNewPsd;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.modify_pwd);
        // The right title button serves as the submit button handled by onMBtnOkClicked.
        mBtnRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_right)
    public void onMBtnOkClicked() {
        // The raw text is passed untrimmed, so spaces count toward the length rule and are sent as
        // typed.
        httpModifyPsd(mEdtOldPsd.getText().toString(), mEdtNewPsd.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }


    /**
     * 跳转到忘记密码界面
     */
    @OnClick(R.id.tv_forget_psd)
    public void onForgetPsdClicked() {
        ActivityUtils.startActivity(ForgetPsdActivity.class);
    }

    /**
     * 输入检查
     */
    private boolean check(String oldPsd, String newPsd) {

        if (StringUtils.isEmpty(oldPsd)) {
            ToastUtils.showShort(R.string.input_old_psd_null);
            return false;
        }

        if (StringUtils.isEmpty(newPsd)) {
            ToastUtils.showShort(R.string.input_new_psd_null);
            return false;
        }

        // Only the new password has a minimum length: "12345" (5 chars) is rejected, "123456"
        // passes. The checks run in order, so only the first failing rule shows a toast.
        if (newPsd.length() < 6) {
            ToastUtils.showShort(R.string.please_passwd_short);
            return false;
        }
        return true;
    }

    private void httpModifyPsd(String oldPsd, String newPsd) {
        // Invalid input returns here, before any dialog or request.
        if (!check(oldPsd, newPsd))return;

        HttpHelper.getInstance().updateUserPassword(oldPsd, newPsd,new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext,R.string.mofifying_psd);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if (response.isSuccess()) {
                    ToastUtils.showShort(R.string.modify_passwd_success);

                    // After a successful change, the current session is ended through loginOut.
                    HttpHelper.getInstance().loginOut();
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "修改密码失败:" + e.toString());
                // The dialog is closed here as well as in onComplete, because RxJava calls only
                // one of onError or onComplete.
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.modify_passwd_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });

    }
}
