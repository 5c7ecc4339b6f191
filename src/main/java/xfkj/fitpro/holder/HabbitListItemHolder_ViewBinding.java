/*
 * Finds the sign button, name text, details text and row layout inside the given row view and
 * assigns them to the holder's fields, which setData then uses. unbind nulls all four fields. It
 * can run only once, because target is cleared first and a second call throws
 * IllegalStateException.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitListItemHolder_ViewBinding implements Unbinder {
  private HabbitListItemHolder target;

  public HabbitListItemHolder_ViewBinding(HabbitListItemHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class. The string
    // names the field in that error.
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageButton.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    target.mRlHabbitList = Utils.findRequiredViewAsType(source, R.id.rl_habbit_list, "field 'mRlHabbitList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HabbitListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgStatus = null;
    target.mTvNickname = null;
    target.mTvDetails = null;
    target.mRlHabbitList = null;
  }
}
