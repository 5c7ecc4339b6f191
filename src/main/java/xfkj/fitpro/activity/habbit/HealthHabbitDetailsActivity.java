/*
 * Shows one habit's sign record: days in a row, total days, today's sign state and the month's
 * signed days on a calendar. initData reads the habit from the local database by the "habbitId"
 * extra and shows it at once, then asks the server for the sign dates. Signing and re-signing
 * share mSignObserver. That observer copies the server's answer into mHabbit, saves it, redraws
 * the state and reloads the dates.
 */
package xfkj.fitpro.activity.habbit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ldf.calendar.view.MonthPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HabbitNameConverter;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * One of the user's habits: days in a row and in all, whether it is signed today, this month's
 * signed days on a calendar, signing today or (re-sign) yesterday, and the way to the habit's
 * rank. A sign sets result 17, so the habit list reloads.
 */
public class HealthHabbitDetailsActivity extends NewBaseActivity {
  @BindView(R.id.img_back)
  ImageView mImgBack;
  @BindView(R.id.toolbar_back)
  RelativeLayout mToolbarBack;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.img_left)
  ImageView mImgLeft;
  @BindView(R.id.img_right)
  ImageView mImgRight;
  @BindView(R.id.btn_right)
  Button mBtnRight;
  @BindView(R.id.img_btn_right)
  ImageButton mImgBtnRight;
  @BindView(R.id.tv_finish)
  TextView mTvFinish;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_continue_days_label)
  TextView mTvContinueDaysLabel;
  @BindView(R.id.tv_continue_days)
  TextView mTvContinueDays;
  @BindView(R.id.tv_total_days_label)
  TextView mTvTotalDaysLabel;
  @BindView(R.id.tv_total_days)
  TextView mTvTotalDays;
  @BindView(R.id.img_rank_more)
  ImageView mImgRankMore;
  @BindView(R.id.tv_signed_num)
  TextView mTvSignedNum;
  @BindView(R.id.calendar_view)
  MonthPager mCalendarView;
  @BindView(R.id.btn_recard)
  Button mBtnRecard;
  @BindView(R.id.btn_sgn)
  Button mBtnSign;
  @BindView(R.id.tv_current_times)
  TextView mTvCurrentTimes;
  @BindView(R.id.tv_sign_status)
  TextView mTvSignStatus;
  @BindView(R.id.ll_habbit_rank)
  LinearLayout mLlHabbitRank;

  /**
   * Id from the "habbitId" extra, or -1 when the extra is absent; used for every server call and
   * the rank screen.
   */
  private long mHabbitId;
  /**
   * Local copy of the habit; showSignState reads it and mSignObserver updates it.
   */
  private UserHabbitModel mHabbit;

  @Override public int getLayoutId() {
    return R.layout.activity_health_habbit_details;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mHabbitId = getIntent().getLongExtra("habbitId", -1);
    mHabbit = DBHelper.getHabbitByHabbitId(mHabbitId);
    // The converter returns -1 when no local string exists for the id, and then the server-given
    // name is used.
    int localHabbitName = HabbitNameConverter.getHabbitNameByHabbitId(mHabbitId);
    setTitle(localHabbitName != -1 ? getString(localHabbitName) : mHabbit.getHabbitName());
    mTvCurrentTimes.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
    // The local state is drawn before the server reply arrives, so the counters show something
    // while the dates load.
    showSignState();
    httpLoadSignDays();
  }

  @Override public void initListener() {
  }

  private void showSignState() {
    mTvContinueDays.setText(String.valueOf(mHabbit.getContinueDays()));
    mTvTotalDays.setText(String.valueOf(mHabbit.getTotalDays()));
    // A null lastSign means never signed; only a sign dated today disables the sign button.
    boolean signedToday = mHabbit.getLastSign() != null && TimeUtils.isToday(mHabbit.getLastSign());
    mTvSignStatus.setText(signedToday ? R.string.habbit_signed_today : R.string.habbit_not_signed_today);
    mBtnSign.setEnabled(!signedToday);
  }

  /** A server call's answer: its data when it succeeds, else the reason, shown to the user. */
  private abstract class Answer<T> implements Observer<BaseResponse<T>> {
    abstract void onData(T data);

    @Override public void onSubscribe(Disposable d) {
    }

    /**
     * A reply that arrives but reports failure shows the server's error; only a successful reply
     * reaches onData.
     */
    @Override public void onNext(BaseResponse<T> response) {
      if (response.isSuccess()) {
        onData(response.getData());
      } else {
        HttpErrorTips.showHttpError(response.getError());
      }
    }

    /**
     * Transport failures (no reply at all) end here and show the generic network error.
     */
    @Override public void onError(Throwable e) {
      Log.i(TAG, e.toString());
      ToastUtils.showShort(R.string.network_error);
    }

    @Override public void onComplete() {
    }
  }

  /** Marks this month's signed days on the calendar and counts them. */
  private void httpLoadSignDays() {
    HttpHelper.getInstance().getHabbitSignDays(mHabbitId, new Answer<List<Date>>() {
      @Override void onData(List<Date> days) {
        Calendar now = Calendar.getInstance();
        // One Calendar is reused for every date instead of allocating one per entry.
        Calendar day = Calendar.getInstance();
        int thisMonth = 0;
        for (Date date : days) {
          day.setTime(date);
          // Both year and month must match. With three dates, two in this month and one in the
          // same month a year earlier, the count is 2.
          if (day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            thisMonth++;
          }
        }
        mTvSignedNum.setText(getString(R.string.habbit_signed_n_days_this_month, thisMonth));
        // All returned days are marked, but the text counts only the current month.
        mCalendarView.setMarkedDays(days);
      }
    });
  }

  /** Takes the server's sign state into the habit, the database and the screen. */
  private final Answer<UserHabbitSignModel> mSignObserver = new Answer<UserHabbitSignModel>() {
    // The order is: update the model, save it, set result 17 for the starting screen, redraw, then
    // refetch dates so the calendar gains the new day.
    @Override void onData(UserHabbitSignModel sign) {
      mHabbit.setLastSign(sign.getLastSign());
      mHabbit.setContinueDays(sign.getContinueDays());
      mHabbit.setTotalDays(sign.getTotalDays());
      DBHelper.saveHealthHabbit(mHabbit);
      setResult(17);
      showSignState();
      httpLoadSignDays();
    }
  };

  @OnClick(R.id.btn_sgn)
  public void onMBtnSgnClicked() {
    // Today's sign; on success the button is disabled by showSignState.
    HttpHelper.getInstance().signUserHabbit(mHabbitId, mSignObserver);
  }

  /** Signs yesterday, a day missed. */
  @OnClick(R.id.btn_recard)
  public void onMBtnRecardClicked() {
    HttpHelper.getInstance().resignUserHabbit(mHabbitId, mSignObserver);
  }

  /**
   * The whole rank row is the click target, not just the arrow image.
   */
  @OnClick(R.id.ll_habbit_rank)
  public void onMImgRankMoreClicked() {
    Intent intent = new Intent(mContext, HealthHabbitRankListActivity.class);
    // The rank screen gets the same id under the same "habbitId" key.
    intent.putExtra("habbitId", mHabbitId);
    startActivity(intent);
  }
}
