/*
 * Attaches the RecyclerView with id habbit_sport_list from a view tree to a HabbitSportFragment,
 * and detaches it on unbind, which may run only once per binding.
 */
package xfkj.fitpro.fragment.habbits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitSportFragment_ViewBinding implements Unbinder {
  private HabbitSportFragment target;

  public HabbitSportFragment_ViewBinding(HabbitSportFragment target, View source) {
    this.target = target;

    // Fails at once if the view is absent or is not a RecyclerView, rather than leaving the field
    // null.
    target.mHabbitSportList = Utils.findRequiredViewAsType(source, R.id.habbit_sport_list, "field 'mHabbitSportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HabbitSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitSportList = null;
  }
}
