/*
 * Binds RankActivity's view fields to views found by id and clears them again on unbind. The
 * single-argument constructor searches the activity window's decor view, and the second
 * constructor takes any root view. Each lookup fails if the view is missing or has the wrong type.
 * After unbind the binder holds no activity, so a second call throws.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;
import xfkj.fitpro.view.polygon.view.PolygonImageView;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings are already cleared.
   */
  private RankActivity target;

  /**
   * Uses the window decor view as the search root, so the activity's content view must already be
   * set.
   */
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted field name is used in the error raised when the view is missing or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgSecTimes = Utils.findRequiredViewAsType(source, R.id.img_two_times, "field 'mImgSecTimes'", PolygonImageView.class);
    target.mImgOneTimes = Utils.findRequiredViewAsType(source, R.id.img_one_times, "field 'mImgOneTimes'", PolygonImageView.class);
    target.mImgThreeTimes = Utils.findRequiredViewAsType(source, R.id.img_three_times, "field 'mImgThreeTimes'", PolygonImageView.class);
    target.mTvNicknameTwo = Utils.findRequiredViewAsType(source, R.id.tv_nickname_two, "field 'mTvNicknameTwo'", TextView.class);
    target.mTvRankNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_two, "field 'mTvRankNumTwo'", TextView.class);
    target.mTvNicknameOne = Utils.findRequiredViewAsType(source, R.id.tv_nickname_one, "field 'mTvNicknameOne'", TextView.class);
    target.mTvRankNumOne = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_one, "field 'mTvRankNumOne'", TextView.class);
    target.mTvNicknameThree = Utils.findRequiredViewAsType(source, R.id.tv_nickname_three, "field 'mTvNicknameThree'", TextView.class);
    target.mTvRankNumThree = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_three, "field 'mTvRankNumThree'", TextView.class);
    target.mImgCurAvator = Utils.findRequiredViewAsType(source, R.id.img_cur_avator, "field 'mImgCurAvator'", CircleImageView.class);
    target.mTvCurNickname = Utils.findRequiredViewAsType(source, R.id.tv_cur_nickname, "field 'mTvCurNickname'", TextView.class);
    target.mTvCurRanknumText = Utils.findRequiredViewAsType(source, R.id.tv_cur_ranknum_text, "field 'mTvCurRanknumText'", TextView.class);
    target.mTvCurRankNum = Utils.findRequiredViewAsType(source, R.id.tv_cur_rank_num, "field 'mTvCurRankNum'", TextView.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder no longer holds the activity.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.mRecyclerView = null;
    target.mImgSecTimes = null;
    target.mImgOneTimes = null;
    target.mImgThreeTimes = null;
    target.mTvNicknameTwo = null;
    target.mTvRankNumTwo = null;
    target.mTvNicknameOne = null;
    target.mTvRankNumOne = null;
    target.mTvNicknameThree = null;
    target.mTvRankNumThree = null;
    target.mImgCurAvator = null;
    target.mTvCurNickname = null;
    target.mTvCurRanknumText = null;
    target.mTvCurRankNum = null;
    target.mImgBtnRight = null;
  }
}
