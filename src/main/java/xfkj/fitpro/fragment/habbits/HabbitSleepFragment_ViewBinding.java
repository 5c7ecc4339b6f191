/*
 * Attaches the RecyclerView with id habbit_other_sleep from a view tree to a HabbitSleepFragment,
 * and detaches it on unbind, which may run only once per binding.
 */
package xfkj.fitpro.fragment.habbits;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitSleepFragment_ViewBinding implements Unbinder {
  private HabbitSleepFragment target;

  public HabbitSleepFragment_ViewBinding(HabbitSleepFragment target, View source) {
    this.target = target;

    // Fails at once if the view is absent or is not a RecyclerView, rather than leaving the field
    // null.
    target.mHabbitOtherSleep = Utils.findRequiredViewAsType(source, R.id.habbit_other_sleep, "field 'mHabbitOtherSleep'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HabbitSleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitOtherSleep = null;
  }
}
