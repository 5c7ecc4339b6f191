/*
 * Fills the eight views of a SportHistoryItemHolder row by looking up each id in the given root
 * view. unbind sets them back to null and may run only once before it throws.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class SportHistoryItemHolder_ViewBinding implements Unbinder {
  private SportHistoryItemHolder target;

  public SportHistoryItemHolder_ViewBinding(SportHistoryItemHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mImgMode = Utils.findRequiredViewAsType(source, R.id.img_mode, "field 'mImgMode'", ImageView.class);
    target.mTvTotalKm = Utils.findRequiredViewAsType(source, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    // mPace is looked up as a plain View with findRequiredView, so unlike the other fields it gets
    // no type check.
    target.mPace = Utils.findRequiredView(source, R.id.pace, "field 'mPace'");
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", TextView.class);
    target.mTvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'mTvKcal'", TextView.class);
    target.mTvSportBegin = Utils.findRequiredViewAsType(source, R.id.tv_sport_begin, "field 'mTvSportBegin'", TextView.class);
  }

  @Override
  public void unbind() {
    SportHistoryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call fail the check above.
    this.target = null;

    target.mTvDate = null;
    target.mImgMode = null;
    target.mTvTotalKm = null;
    target.mPace = null;
    target.mTvTotalTime = null;
    target.mTvAvSpeed = null;
    target.mTvKcal = null;
    target.mTvSportBegin = null;
  }
}
