/*
 * Fills HealthHabbitListActivity's two annotated view fields, the swipe-menu list and the right
 * toolbar button, from the activity's window, and clears them on unbind. Each lookup throws if the
 * ID is missing or has the wrong type, and a second unbind throws. No listeners are set here: the
 * activity wires its own in initListener.
 */
package xfkj.fitpro.activity.habbit;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import xfkj.fitpro.R;

public class HealthHabbitListActivity_ViewBinding implements Unbinder {
  private HealthHabbitListActivity target;

  public HealthHabbitListActivity_ViewBinding(HealthHabbitListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitListActivity_ViewBinding(HealthHabbitListActivity target, View source) {
    this.target = target;

    target.mHabbitList = Utils.findRequiredViewAsType(source, R.id.habbit_list, "field 'mHabbitList'", SwipeMenuRecyclerView.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HealthHabbitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitList = null;
    target.mImgBtnRight = null;
  }
}
