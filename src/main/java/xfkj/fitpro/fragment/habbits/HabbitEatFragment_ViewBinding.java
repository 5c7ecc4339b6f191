/*
 * Attaches the RecyclerView with id habbit_eat_list from a view tree to a HabbitEatFragment, and
 * detaches it on unbind, which may run only once per binding.
 */
package xfkj.fitpro.fragment.habbits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitEatFragment_ViewBinding implements Unbinder {
  private HabbitEatFragment target;

  public HabbitEatFragment_ViewBinding(HabbitEatFragment target, View source) {
    this.target = target;

    // Fails at once if the view is absent or is not a RecyclerView, rather than leaving the field
    // null.
    target.mHabbitEatList = Utils.findRequiredViewAsType(source, R.id.habbit_eat_list, "field 'mHabbitEatList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HabbitEatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitEatList = null;
  }
}
