/*
 * Binds the three TextViews of a reply row into the holder's fields and clears them again. The
 * constructor runs on the row's view, and unbind may run only once.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

/**
 * ButterKnife binding for the reply row's date, text and view-pictures button.
 */
public class AdvicesListDetailsItemHolder_ViewBinding implements Unbinder {
  private AdvicesListDetailsItemHolder target;

  public AdvicesListDetailsItemHolder_ViewBinding(AdvicesListDetailsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // goes into that error.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCustomerReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_customer_reply_content, "field 'mTvCustomerReplyContent'", TextView.class);
    target.mTvCustomerScanPic = Utils.findRequiredViewAsType(source, R.id.tv_customer_scan_pic, "field 'mTvCustomerScanPic'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListDetailsItemHolder target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvCustomerReplyContent = null;
    target.mTvCustomerScanPic = null;
  }
}
