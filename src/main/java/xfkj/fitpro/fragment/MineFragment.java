/*
 * Fills the 'mine' screen from the local database: the user part on creation and again on each
 * UpgradeUsrInfoEvent, the step figures on every resume. showUser switches two groups of views
 * between the signed-in and signed-out states, and showSteps walks all stored sport days once to
 * sum the last seven and find the best. Clicks open other activities, call the server's logout or
 * start WeChat sign-in; no fields other than the bound views hold state.
 */
package xfkj.fitpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;
import xfkj.fitpro.R;
import xfkj.fitpro.WXCallbackActivity;
import xfkj.fitpro.activity.AboutActivity;
import xfkj.fitpro.activity.ModifyPasswordActivity;
import xfkj.fitpro.activity.feedback.FeedbackListActivity;
import xfkj.fitpro.activity.personinfo.PersonalInfoActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.UpgradeUsrInfoEvent;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.LoginHelper;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.RxRunTextView;

/**
 * 我的: the signed-in user, the steps and distance of the last seven days and the best day's steps
 * the watch stored; opens the profile, password, feedback and about screens; WeChat sign-in and
 * logout.
 */
public class MineFragment extends NewBaseFragment {
    @BindView(R.id.circle_imageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_user_name)
    RxRunTextView mTvUserName;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_modify_pwd)
    TextView mTvModifyPwd;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.tv_week_steps)
    TextView mTvWeekSteps;
    @BindView(R.id.week_km)
    TextView mTvWeekKm;
    @BindView(R.id.tv_best_steps)
    TextView mTvBestSteps;
    @BindView(R.id.space_modify_psd)
    View spaceMPsd;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.divider_wechat)
    View mDividerWechat;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    public static NewBaseFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user part is drawn once here; later changes arrive only through onMessageEvent.
        showUser();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Steps are recomputed on every resume, so data synced while another screen was open shows
        // on return.
        showSteps();
    }

    /** A login, a logout or a profile change. */
    @Override
    public void onMessageEvent(Object event) {
        // Other event types are ignored, and the refresh also waits on isCreate().
        if (event instanceof UpgradeUsrInfoEvent && isCreate()) {
            showUser();
        }
    }

    /** Password change and logout for a signed-in user; WeChat sign-in for anyone else. */
    private void showUser() {
        // user is null when not logged in, and also if getUserInfo returns null; every view below
        // keys off that one null check.
        QueryDataReponse user = DBHelper.isLogin() ? DBHelper.getUserInfo() : null;
        int signedIn = user != null ? View.VISIBLE : View.GONE;
        int signedOut = user != null ? View.GONE : View.VISIBLE;
        mTvUserName.setText(user != null ? user.getNickname() : getString(R.string.mine_not_signed_in));
        // Set to an empty string when signed out, so a previous user's id does not stay on screen
        // after logout.
        mTvUserId.setText(user != null ? getString(R.string.mine_user_id, user.getUserId()) : "");
        GlideUitls.loadLocal(mContext, user != null ? user.getAvatar() : null, R.drawable.mine_avatar, mCircleImageView);
        mTvModifyPwd.setVisibility(signedIn);
        spaceMPsd.setVisibility(signedIn);
        mBtnLogout.setVisibility(signedIn);
        mTvWechat.setVisibility(signedOut);
        mDividerWechat.setVisibility(signedOut);
    }

    /** The steps and distance of today and the six days before, and the most steps of a stored day. */
    private void showSteps() {
        // The window starts at the day startOfDay gives, moved back six days, so it spans seven
        // days: on the 10th it starts on the 4th, and a day dated the 4th counts while the 3rd
        // does not.
        Calendar from = MyTimeUtils.startOfDay(new Date());
        from.add(Calendar.DAY_OF_MONTH, -6);
        int weekSteps = 0, weekMeters = 0, best = 0;
        for (SportDetailsModel day : DBHelper.getSportDetails()) {
            if (!day.getDate().before(from.getTime())) {
                weekSteps += day.getSteps();
                weekMeters += day.getDistance();
            }
            // best is taken over every stored day, not just the window; with no stored days all
            // three totals stay 0.
            best = Math.max(best, day.getSteps());
        }
        mTvWeekSteps.setText(String.valueOf(weekSteps));
        // Meters become km (8000 gives 8.0), getConvertDist converts that for display, and
        // Locale.ENGLISH keeps a dot as the decimal sign, e.g. "8.00" when no conversion applies.
        mTvWeekKm.setText(String.format(Locale.ENGLISH, "%.2f", UnitConvertUtils.getConvertDist(weekMeters / 1000.0)));
        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
        mTvBestSteps.setText(String.valueOf(best));
    }

    /**
     * The avatar, the info row and its arrow all open the profile.
     */
    @OnClick({R.id.circle_imageView, R.id.tv_personal_info, R.id.img_person_enter})
    public void onMTvPersonalInfoClicked() {
        startActivity(new Intent(mContext, PersonalInfoActivity.class));
    }

    @OnClick(R.id.tv_modify_pwd)
    public void onMTvModifyPwdClicked() {
        startActivity(new Intent(mContext, ModifyPasswordActivity.class));
    }

    /** Ends the session at the server and here; the cleared login comes back as an UpgradeUsrInfoEvent. */
    @OnClick(R.id.btn_logout)
    public void onMBtnLogoutClicked() {
        HttpHelper.getInstance().loginOut();
    }

    @OnClick(R.id.tv_wechat)
    public void onMTvWechatClicked() {
        // Set first, so LoginHelper already holds the hosting activity when the WeChat sign-in
        // begins.
        LoginHelper.getInstance().setContext(getActivity());
        WXCallbackActivity.wxLogin(mContext);
    }

    @OnClick(R.id.tv_about)
    public void onMTvAboutClicked() {
        startActivity(new Intent(mContext, AboutActivity.class));
    }

    @OnClick(R.id.tv_feedback)
    public void onMTvFeedBackClicked() {
        startActivity(new Intent(mContext, FeedbackListActivity.class));
    }
}
