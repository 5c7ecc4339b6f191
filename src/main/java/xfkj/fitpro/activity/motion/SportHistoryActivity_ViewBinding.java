/*
 * Binds the toolbar, spinner, tab and pager views of a SportHistoryActivity into its fields when
 * constructed. unbind nulls the same fields again. The two lists must name the same fields, or
 * views would leak past unbind.
 */
package xfkj.fitpro.activity.motion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import xfkj.fitpro.R;

/**
 * Binds the toolbar, the sport spinner, the week/month/year tabs and their pager of
 * SportHistoryActivity. No click listeners are attached.
 */
public class SportHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; null once unbind has run.
   */
  private SportHistoryActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the activity's layout must
   * already be set.
   */
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when the id is absent or the view has another type;
    // the quoted field name appears in that error.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialSpinner.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SportHistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mImgBack = null;
    target.mTvFinish = null;
    target.mBtnRight = null;
    target.mImgRight = null;
    target.mImgBtnRight = null;
    target.mSpinner = null;
    target.mImgLeft = null;
    target.mToolbarTitle = null;
    target.mToolbarBack = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
