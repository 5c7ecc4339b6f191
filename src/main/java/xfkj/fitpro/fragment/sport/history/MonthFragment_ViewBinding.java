/*
 * Connects MonthFragment's pager field to the view with id viewpager in the inflated layout and
 * sets it back to null on unbind. findRequiredViewAsType throws if the view is missing or has
 * another type.
 */
package xfkj.fitpro.fragment.sport.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.MyLoopRecyclerViewPager;

public class MonthFragment_ViewBinding implements Unbinder {
  private MonthFragment target;

  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mRecyclerViewPager'", MyLoopRecyclerViewPager.class);
  }

  @Override
  public void unbind() {
    MonthFragment target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewPager = null;
  }
}
