/*
 * Wires AboutActivity's layout to its fields and click handlers in the Butterknife style: the
 * constructor looks up each view by ID, stores three of them into the activity's fields, and gives
 * five views a debouncing click listener that forwards to a method on the activity. Each view with
 * a listener is also kept in a field so unbind can detach it; unbind then clears the activity's
 * fields and can run only once.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131820801;

  private View view2131820802;

  private View view2131820804;

  private View view2131820807;

  private View view2131820808;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; a required ID that is not found makes the lookup fail.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mLlAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // This view is both stored in an activity field and given a listener, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_link_protcol, "field 'mTvLinkProtcol' and method 'onMTvLinkProtcolClicked'");
    target.mTvLinkProtcol = Utils.castView(view, R.id.tv_link_protcol, "field 'mTvLinkProtcol'", TextView.class);
    view2131820801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLinkProtcolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view2131820808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qrcode, "method 'onViewLongClicked'");
    view2131820802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_open_sourece_protcol, "method 'onMTvLinkOpenSoureceProtcolClicked'");
    view2131820804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLinkOpenSoureceProtcolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_help, "method 'onMTvLinkHelpClicked'");
    view2131820807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLinkHelpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAbout = null;
    target.mTvVersion = null;
    target.mTvLinkProtcol = null;

    // Removing each listener lets the views drop their references to the activity.
    view2131820801.setOnClickListener(null);
    view2131820801 = null;
    view2131820808.setOnClickListener(null);
    view2131820808 = null;
    view2131820802.setOnClickListener(null);
    view2131820802 = null;
    view2131820804.setOnClickListener(null);
    view2131820804 = null;
    view2131820807.setOnClickListener(null);
    view2131820807 = null;
  }
}
