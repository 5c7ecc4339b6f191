/*
 * Binds the date, status and content TextViews of a feedback row into the holder and releases them
 * in unbind.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

/**
 * ButterKnife binding for the feedback row's date, status and content.
 */
public class AdvicesListItemHolder_ViewBinding implements Unbinder {
  private AdvicesListItemHolder target;

  public AdvicesListItemHolder_ViewBinding(AdvicesListItemHolder target, View source) {
    this.target = target;

    // These are required lookups: a layout without one of these ids fails here at bind time, not
    // later when the field is used.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mTvDate = null;
    target.mTvStatus = null;
    target.mTvContent = null;
  }
}
