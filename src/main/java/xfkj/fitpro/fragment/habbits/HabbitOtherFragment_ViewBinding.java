/*
 * Attaches the RecyclerView with id habbit_other_list from a view tree to a HabbitOtherFragment,
 * and detaches it on unbind, which may run only once per binding.
 */
package xfkj.fitpro.fragment.habbits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitOtherFragment_ViewBinding implements Unbinder {
  private HabbitOtherFragment target;

  public HabbitOtherFragment_ViewBinding(HabbitOtherFragment target, View source) {
    this.target = target;

    // Fails at once if the view is absent or is not a RecyclerView, rather than leaving the field
    // null.
    target.mHabbitOtherList = Utils.findRequiredViewAsType(source, R.id.habbit_other_list, "field 'mHabbitOtherList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HabbitOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitOtherList = null;
  }
}
