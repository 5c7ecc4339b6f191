/*
 * Connects MineFragment's views to its fields and click handlers. The constructor looks up each
 * required view in the given root view, casts it and stores it on the fragment, then attaches
 * debouncing click listeners that call the fragment's handler methods. Three views (the circle
 * image, the personal info text and the enter image) all route to onMTvPersonalInfoClicked. Each
 * view that gets a listener is also kept in its own field, so that unbind can detach the listener,
 * null the fragment's view fields and mark the bindings cleared.
 */
package xfkj.fitpro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;
import xfkj.fitpro.view.RxRunTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; once it is null the bindings count as cleared, and a second unbind
   * throws.
   */
  private MineFragment target;

  /**
   * Each view field below holds a view that got a click listener, so unbind can remove it; views
   * bound only to fragment fields are not stored here.
   */
  private View view7f0900c6;

  private View view7f0903f5;

  private View view7f09008a;

  private View view7f090449;

  private View view7f090409;

  private View view7f0901a2;

  private View view7f0903a9;

  private View view7f0903d4;

  /**
   * source is the root to search. If a required id is missing, or a view is not of the expected
   * class, Utils throws with the quoted description, so the layout and the fragment fields must
   * stay in step.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error about a missing view points
    // to both bindings.
    view = Utils.findRequiredView(source, R.id.circle_imageView, "field 'mCircleImageView' and method 'onMTvPersonalInfoClicked'");
    target.mCircleImageView = Utils.castView(view, R.id.circle_imageView, "field 'mCircleImageView'", CircleImageView.class);
    view7f0900c6 = view;
    // A debouncing listener drops rapid repeated clicks, so one tap cannot open the personal info
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonalInfoClicked();
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", RxRunTextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd' and method 'onMTvModifyPwdClicked'");
    target.mTvModifyPwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvModifyPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onMBtnLogoutClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLogoutClicked();
      }
    });
    target.mTvWeekSteps = Utils.findRequiredViewAsType(source, R.id.tv_week_steps, "field 'mTvWeekSteps'", TextView.class);
    target.mTvWeekKm = Utils.findRequiredViewAsType(source, R.id.week_km, "field 'mTvWeekKm'", TextView.class);
    target.mTvBestSteps = Utils.findRequiredViewAsType(source, R.id.tv_best_steps, "field 'mTvBestSteps'", TextView.class);
    // These are bound as plain View with no cast, so any view type in the layout satisfies
    // spaceMPsd and mDividerWechat.
    target.spaceMPsd = Utils.findRequiredView(source, R.id.space_modify_psd, "field 'spaceMPsd'");
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    target.mDividerWechat = Utils.findRequiredView(source, R.id.divider_wechat, "field 'mDividerWechat'");
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onMTvWechatClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    view7f090449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvWechatClicked();
      }
    });
    // This binds the click handler only, with no fragment field, so the view is reachable
    // afterwards only through view7f090409.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onMTvPersonalInfoClicked'");
    view7f090409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_person_enter, "method 'onMTvPersonalInfoClicked'");
    view7f0901a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onMTvAboutClicked'");
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onMTvFeedBackClicked'");
    view7f0903d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvFeedBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a double unbind: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it holds no references into the view hierarchy after
    // unbind.
    target.mCircleImageView = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvModifyPwd = null;
    target.mBtnLogout = null;
    target.mTvWeekSteps = null;
    target.mTvWeekKm = null;
    target.mTvBestSteps = null;
    target.spaceMPsd = null;
    target.mTvKm = null;
    target.mDividerWechat = null;
    target.mTvWechat = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the views would keep the fragment reachable.
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f090409.setOnClickListener(null);
    view7f090409 = null;
    view7f0901a2.setOnClickListener(null);
    view7f0901a2 = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
  }
}
