package xfkj.fitpro.activity.login;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;

/** Waits for the server to send a mail to the user: shows progress, then the sent message or why it failed. */
class MailObserver implements Observer<BaseResponse<String>> {
    private final Context mContext;
    private final int mSentMsg;

    MailObserver(Context context, int sentMsg) {
        mContext = context;
        mSentMsg = sentMsg;
    }

    /** Runs after the mail is sent. */
    protected void onSent() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        DialogHelper.showDialog(mContext, R.string.sending_mail);
    }

    @Override
    public void onNext(BaseResponse<String> response) {
        if (response.isSuccess()) {
            ToastUtils.showShort(mSentMsg);
            onSent();
        } else {
            HttpErrorTips.showHttpError(response.getError());
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogHelper.hideDialog();
        ToastUtils.showShort(R.string.network_error);
    }

    @Override
    public void onComplete() {
        DialogHelper.hideDialog();
    }
}
