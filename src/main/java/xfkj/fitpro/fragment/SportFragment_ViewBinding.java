/*
 * Binds SportFragment's four view fields and two button click handlers from the root view. It
 * keeps the two clicked views so that unbind, which may run only once, can detach their listeners
 * and null the fragment's fields.
 */
package xfkj.fitpro.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import xfkj.fitpro.R;
import xfkj.fitpro.view.SportTypeGradientColorTextView;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * Held only so unbind can remove the start button's click listener.
   */
  private View view7f09009b;

  private View view7f090096;

  /**
   * Utils throws if any of the six ids is missing or has the wrong type, so the fragment layout
   * must contain them all.
   */
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvTotalSportLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_sport_label, "field 'mTvTotalSportLabel'", TextView.class);
    target.mStartSport = Utils.findRequiredViewAsType(source, R.id.start_sport, "field 'mStartSport'", SportTypeGradientColorTextView.class);
    // The two buttons get no fragment field; they are reachable only through these listener
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_start_sport, "method 'onMBtnStartSportClicked'");
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnStartSportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onMBtnSettingsClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTotalSportLabel = null;
    target.mStartSport = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
