/*
 * Connects the details screen's views to its fields and releases them again. The one-argument
 * constructor uses the window's decor view as the root for the lookups, and unbind clears every
 * field and may be called only once.
 */
package xfkj.fitpro.activity.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
  private FeedbackDetailsActivity target;

  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message.
    target.mTvMyAdvice = Utils.findRequiredViewAsType(source, R.id.tv_my_advice, "field 'mTvMyAdvice'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvMyContent = Utils.findRequiredViewAsType(source, R.id.tv_my_content, "field 'mTvMyContent'", TextView.class);
    target.mTvMyScanPic = Utils.findRequiredViewAsType(source, R.id.tv_my_scan_pic, "field 'mTvMyScanPic'", TextView.class);
    target.mReplys = Utils.findRequiredViewAsType(source, R.id.replys, "field 'mReplys'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyAdvice = null;
    target.mTvDate = null;
    target.mTvStatus = null;
    target.mTvMyContent = null;
    target.mTvMyScanPic = null;
    target.mReplys = null;
  }
}
