/*
 * Finds WalkFragment's views inside the given root view, assigns them to the fragment's fields,
 * and routes clicks on three of them to onMTvTotalKmClicked. The constructor does all binding at
 * once, and unbind reverses it. unbind may run only once: a second call finds target null and
 * throws. The three View fields keep the clickable views so their listeners can be removed on
 * unbind.
 */
package xfkj.fitpro.fragment.sport.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class WalkFragment_ViewBinding implements Unbinder {
  private WalkFragment target;

  private View view2131297344;

  private View view2131297320;

  private View view2131296971;

  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_total_km, "field 'mTvTotalKm' and method 'onMTvTotalKmClicked'");
    target.mTvTotalKm = Utils.castView(view, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    view2131297344 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts the history screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sport_title, "field 'mTvSportTitle' and method 'onMTvTotalKmClicked'");
    target.mTvSportTitle = Utils.castView(view, R.id.tv_sport_title, "field 'mTvSportTitle'", TextView.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    target.mImgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mImgWeather'", ImageView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemp'", TextView.class);
    target.mRlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'mRlWeather'", LinearLayout.class);
    // rl_container has no field, only the click handler, so just the View is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'onMTvTotalKmClicked'");
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails fast instead of nulling
    // the fields again.
    this.target = null;

    target.mTvTotalKm = null;
    target.mTvSportTitle = null;
    target.mImgWeather = null;
    target.mTemp = null;
    target.mRlWeather = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
