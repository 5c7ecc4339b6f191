/*
 * Binds the health-habit details screen's views into the activity's fields, hooks up three click
 * handlers, and undoes both on unbind. The constructor looks up each view by ID under the source
 * view, which defaults to the window's decor view, and stores it in the matching field of the
 * target. A missing view or a wrong type fails at that point with an exception naming the field.
 * The btn_recard, btn_sgn and ll_habbit_rank views also get listeners that call back into the
 * activity, and are kept in fields so that unbind can detach them. unbind may run only once.
 */
package xfkj.fitpro.activity.habbit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;

import xfkj.fitpro.R;

public class HealthHabbitDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private HealthHabbitDetailsActivity target;

  /**
   * Holds the btn_recard view so unbind can remove its click listener.
   */
  private View view2131231051;

  /**
   * Holds the btn_sgn view so unbind can remove its click listener.
   */
  private View view2131230851;

  /**
   * Holds the ll_habbit_rank view so unbind can remove its click listener.
   */
  private View view2131230848;

  /**
   * Uses the activity's decor view as the lookup root, so the layout must already be set or the
   * required lookups throw.
   */
  public HealthHabbitDetailsActivity_ViewBinding(HealthHabbitDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source. target is final so the anonymous click listeners below can call
   * into it.
   */
  public HealthHabbitDetailsActivity_ViewBinding(final HealthHabbitDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContinueDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_continue_days_label, "field 'mTvContinueDaysLabel'", TextView.class);
    target.mTvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_days, "field 'mTvContinueDays'", TextView.class);
    target.mTvTotalDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_days_label, "field 'mTvTotalDaysLabel'", TextView.class);
    target.mTvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTvTotalDays'", TextView.class);
    target.mImgRankMore = Utils.findRequiredViewAsType(source, R.id.img_rank_more, "field 'mImgRankMore'", ImageView.class);
    target.mTvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_signed_num, "field 'mTvSignedNum'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MonthPager.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the listener. The description names both the field and the handler method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_recard, "field 'mBtnRecard' and method 'onMBtnRecardClicked'");
    target.mBtnRecard = Utils.castView(view, R.id.btn_recard, "field 'mBtnRecard'", Button.class);
    view2131231051 = view;
    // The debouncing listener ignores a repeat click that comes in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sgn, "field 'mBtnSign' and method 'onMBtnSgnClicked'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sgn, "field 'mBtnSign'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSgnClicked();
      }
    });
    target.mTvCurrentTimes = Utils.findRequiredViewAsType(source, R.id.tv_current_times, "field 'mTvCurrentTimes'", TextView.class);
    target.mTvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    // The listener is on the whole ll_habbit_rank row, yet it calls onMImgRankMoreClicked.
    // mImgRankMore, bound above, gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.ll_habbit_rank, "field 'mLlHabbitRank' and method 'onMImgRankMoreClicked'");
    target.mLlHabbitRank = Utils.castView(view, R.id.ll_habbit_rank, "field 'mLlHabbitRank'", LinearLayout.class);
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgRankMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HealthHabbitDetailsActivity target = this.target;
    // A null target means unbind already ran. Failing here stops a second pass from calling
    // setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity drop its view references after teardown.
    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mBtnRight = null;
    target.mImgBtnRight = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mTvContinueDaysLabel = null;
    target.mTvContinueDays = null;
    target.mTvTotalDaysLabel = null;
    target.mTvTotalDays = null;
    target.mImgRankMore = null;
    target.mTvSignedNum = null;
    target.mCalendarView = null;
    target.mBtnRecard = null;
    target.mBtnSign = null;
    target.mTvCurrentTimes = null;
    target.mTvSignStatus = null;
    target.mLlHabbitRank = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped. Otherwise the views would keep the activity reachable.
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
