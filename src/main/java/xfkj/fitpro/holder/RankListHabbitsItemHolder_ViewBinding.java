/*
 * Fills the six row views of a RankListHabbitsItemHolder by looking up each id in the given root
 * view and assigning the result to the holder's fields. unbind sets those fields back to null and
 * may run only once, because a second call finds target already null and throws.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;

public class RankListHabbitsItemHolder_ViewBinding implements Unbinder {
  private RankListHabbitsItemHolder target;

  public RankListHabbitsItemHolder_ViewBinding(RankListHabbitsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a changed layout fails as soon as the row is bound.
    target.mImgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'mImgMedal'", ImageView.class);
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'mTvStepsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RankListHabbitsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail the check above.
    this.target = null;

    target.mImgMedal = null;
    target.mTvRankNum = null;
    target.mImgAvator = null;
    target.mTvNickname = null;
    target.mTvSign = null;
    target.mTvStepsNum = null;
  }
}
