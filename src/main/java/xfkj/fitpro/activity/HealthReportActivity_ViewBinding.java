/*
 * Wires HealthReportActivity's annotated fields and click handlers to views in its layout, in the
 * form ButterKnife uses for view binding. The constructor looks up each required view by id and
 * type. It then attaches debouncing click listeners that call the activity's handlers. unbind
 * reverses both steps and may be called only once. The three clickable views are kept in fields so
 * that unbind can detach their listeners.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.CircleProgress;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.seekbar.RangeSeekBar;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  private View btnReevalationView;
  private View whatBmiView;
  private View whatFateRateView;

  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    // Activity form: searches the whole window starting from the decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HealthReportActivity_ViewBinding(final HealthReportActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, each lookup throws an exception naming the
    // field instead of leaving the field null.
    target.mTvHealthIndex = Utils.findRequiredViewAsType(source, R.id.tv_health_index, "field 'mTvHealthIndex'", TextView.class);
    target.mHealthScore = Utils.findRequiredViewAsType(source, R.id.health_score, "field 'mHealthScore'", HealthScoreRadios.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvWeightDesp = Utils.findRequiredViewAsType(source, R.id.tv_weight_desp, "field 'mTvWeightDesp'", TextView.class);
    target.mSeekbarWeightIndex = Utils.findRequiredViewAsType(source, R.id.seekbar_weight_index, "field 'mSeekbarWeightIndex'", RangeSeekBar.class);
    target.mTvFatRate = Utils.findRequiredViewAsType(source, R.id.tv_fat_rate, "field 'mTvFatRate'", TextView.class);
    target.mTvFatRateDesp = Utils.findRequiredViewAsType(source, R.id.tv_fat_rate_desp, "field 'mTvFatRateDesp'", TextView.class);
    target.mSeekbarFatRate = Utils.findRequiredViewAsType(source, R.id.seekbar_fat_rate, "field 'mSeekbarFatRate'", RangeSeekBar.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'mCircleProgress'", CircleProgress.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.mRlHealth = Utils.findRequiredView(source, R.id.ll_health, "field 'mRlHealth'");
    view = Utils.findRequiredView(source, R.id.btn_reevalation, "method 'onBtnReevalationClicked'");
    btnReevalationView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a fast double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReevalationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.what_bmi, "method 'onMWhatBmiClicked'");
    whatBmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMWhatBmiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.what_fate_rate, "method 'onMWhatFateRateClicked'");
    whatFateRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMWhatFateRateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HealthReportActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. target is cleared first so that a
    // repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHealthIndex = null;
    target.mHealthScore = null;
    target.mTvWeight = null;
    target.mTvWeightDesp = null;
    target.mSeekbarWeightIndex = null;
    target.mTvFatRate = null;
    target.mTvFatRateDesp = null;
    target.mSeekbarFatRate = null;
    target.mCircleProgress = null;
    target.mImgBtnRight = null;
    target.mRlHealth = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so these views
    // no longer reference it after unbinding.
    btnReevalationView.setOnClickListener(null);
    btnReevalationView = null;
    whatBmiView.setOnClickListener(null);
    whatBmiView = null;
    whatFateRateView.setOnClickListener(null);
    whatFateRateView = null;
  }
}
