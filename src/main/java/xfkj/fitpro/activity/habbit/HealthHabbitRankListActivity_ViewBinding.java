/*
 * Fills HealthHabbitRankListActivity's toolbar views, current-user footer views and ranking list
 * from the activity's window, then clears them again on unbind. Each lookup throws if the view is
 * missing or has the wrong type, naming the field in the message. No click listeners are bound, so
 * unbind has only fields to clear.
 */
package xfkj.fitpro.activity.habbit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;

public class HealthHabbitRankListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HealthHabbitRankListActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set.
   */
  public HealthHabbitRankListActivity_ViewBinding(HealthHabbitRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitRankListActivity_ViewBinding(HealthHabbitRankListActivity target, View source
  ) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCurAvator = Utils.findRequiredViewAsType(source, R.id.img_cur_avator, "field 'mImgCurAvator'", CircleImageView.class);
    target.mTvCurNickname = Utils.findRequiredViewAsType(source, R.id.tv_cur_nickname, "field 'mTvCurNickname'", TextView.class);
    // mSpace is a plain View, so it is found without a type cast.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mTvCurRanknumText = Utils.findRequiredViewAsType(source, R.id.tv_cur_ranknum_text, "field 'mTvCurRanknumText'", TextView.class);
    target.mTvCurRankNum = Utils.findRequiredViewAsType(source, R.id.tv_cur_rank_num, "field 'mTvCurRankNum'", TextView.class);
    target.mRankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'mRankList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthHabbitRankListActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after its layout is torn down.
    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mBtnRight = null;
    target.mImgBtnRight = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mImgCurAvator = null;
    target.mTvCurNickname = null;
    target.mSpace = null;
    target.mTvCurRanknumText = null;
    target.mTvCurRankNum = null;
    target.mRankList = null;
  }
}
