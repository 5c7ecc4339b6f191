/*
 * Wires SportActivity to its layout. The constructor looks up each required view in the source
 * tree and stores it in the activity's fields. It also attaches debounced click listeners that
 * forward taps on the continue and pause views to the activity's handlers. unbind undoes this once
 * by clearing the fields and listeners, so the fields are usable only between construction and
 * unbind.
 */
package xfkj.fitpro.activity.motion;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.slidelock.SlideLockView;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  private View view7f0903ba;

  private View view7f090408;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class, so a layout change fails here instead of as a later null.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.cm_passtime, "field 'cmPasstime'", Chronometer.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.flCountTimer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
    target.tvNumberAnim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
    target.mTvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'mTvCal'", TextView.class);
    target.mSlideLock = Utils.findRequiredViewAsType(source, R.id.slideLock, "field 'mSlideLock'", SlideLockView.class);
    target.mLlContinuePause = Utils.findRequiredViewAsType(source, R.id.ll_continue_pause, "field 'mLlContinuePause'", LinearLayout.class);
    target.mFrameMapLayout = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrameMapLayout'", FrameLayout.class);
    target.mTvSignal1 = Utils.findRequiredViewAsType(source, R.id.tv_signal_1, "field 'mTvSignal1'", RadioButton.class);
    target.mTvSignal2 = Utils.findRequiredViewAsType(source, R.id.tv_signal_2, "field 'mTvSignal2'", RadioButton.class);
    target.mTvSignal3 = Utils.findRequiredViewAsType(source, R.id.tv_signal_3, "field 'mTvSignal3'", RadioButton.class);
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    // The two click views are kept in fields only so unbind can detach their listeners again.
    view7f0903ba = Utils.findRequiredView(source, R.id.tv_continue, "method 'onMTvContinueClicked'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view7f0903ba.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvContinueClicked();
      }
    });
    view7f090408 = Utils.findRequiredView(source, R.id.tv_pause, "method 'onMTvPauseClicked'");
    view7f090408.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPauseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.cmPasstime = null;
    target.tvMileage = null;
    target.tvSpeed = null;
    target.flCountTimer = null;
    target.tvNumberAnim = null;
    target.mTvCal = null;
    target.mSlideLock = null;
    target.mLlContinuePause = null;
    target.mFrameMapLayout = null;
    target.mTvSignal1 = null;
    target.mTvSignal2 = null;
    target.mTvSignal3 = null;
    target.mTvKm = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer hold on to it.
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
  }
}
