/*
 * Attaches the RecyclerView with id habbit_drink_list from a view tree to a HabbitDrinksFragment,
 * and detaches it on unbind, which may run only once per binding.
 */
package xfkj.fitpro.fragment.habbits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitDrinksFragment_ViewBinding implements Unbinder {
  private HabbitDrinksFragment target;

  public HabbitDrinksFragment_ViewBinding(HabbitDrinksFragment target, View source) {
    this.target = target;

    // Fails at once if the view is absent or is not a RecyclerView, rather than leaving the field
    // null.
    target.mHabbitDrinkList = Utils.findRequiredViewAsType(source, R.id.habbit_drink_list, "field 'mHabbitDrinkList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HabbitDrinksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitDrinkList = null;
  }
}
