package xfkj.fitpro.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.db.build.DaoSession;
import xfkj.fitpro.event.UpgradeUsrInfoEvent;
import xfkj.fitpro.model.sever.body.SocialLoginBody;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.LoginResponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;

/**
 * Signs the user in at the app's server with a social account. A login stores the session (token
 * and user id), that user's profile and the habits the user can add, so that DBHelper.isLogin and
 * getUserInfo see them; clearLogin removes the session and the profile.
 */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();
    private WeakReference<Context> mContext = new WeakReference<>(null);

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** The screen that started the login; the sign-in shows its progress on it. */
    public Context getContext() {
        return mContext.get();
    }

    /** Called by the screen that starts a login, before it hands over to the sign-in service. */
    public void setContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    public void httpLogin(SocialLoginBody body) {
        HttpHelper.getInstance().socialLogin(body, new Observer<BaseResponse<LoginResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<LoginResponse> response) {
                if (response.isSuccess()) {
                    saveLogin(response.getData());
                    EventBusUtils.post(new UpgradeUsrInfoEvent());
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void saveLogin(LoginResponse login) {
        DaoSession session = DBModule.getInstance().getDaoSession();
        session.runInTx(() -> {
            session.getSessionBeanDao().deleteAll();
            session.getSessionBeanDao().insert(new SessionBean(login.getUserInfo().getUserId(), login.getToken()));
            session.getQueryDataReponseDao().insertOrReplace(login.getUserInfo());
            session.getUserHabbitCustomModelDao().deleteAll();
            session.getUserHabbitCustomModelDao().insertInTx(login.getHabbits());
        });
    }

    /** Forgets the session and the user's profile. */
    public void clearLogin() {
        DaoSession session = DBModule.getInstance().getDaoSession();
        session.runInTx(() -> {
            session.getSessionBeanDao().deleteAll();
            session.getQueryDataReponseDao().deleteAll();
        });
        EventBusUtils.post(new UpgradeUsrInfoEvent());
    }
}
