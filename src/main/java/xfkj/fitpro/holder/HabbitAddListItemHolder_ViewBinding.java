/*
 * Finds the habit-name text and the add button inside the row view and assigns them to the
 * holder's fields. The holder's constructor reads mImgbtnAddHabbit, which stays null until this
 * binding has run. unbind nulls both fields.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitAddListItemHolder_ViewBinding implements Unbinder {
  private HabbitAddListItemHolder target;

  public HabbitAddListItemHolder_ViewBinding(HabbitAddListItemHolder target, View source) {
    this.target = target;

    target.mTvHabbitName = Utils.findRequiredViewAsType(source, R.id.tv_habbit_name, "field 'mTvHabbitName'", TextView.class);
    target.mImgbtnAddHabbit = Utils.findRequiredViewAsType(source, R.id.imgbtn_add_habbit, "field 'mImgbtnAddHabbit'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HabbitAddListItemHolder target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHabbitName = null;
    target.mImgbtnAddHabbit = null;
  }
}
