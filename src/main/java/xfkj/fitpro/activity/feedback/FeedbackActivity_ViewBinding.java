/*
 * The constructor finds each required view once, under the decor view unless a root is given, and
 * stores it in the activity's fields. unbind undoes that and may run only once.
 */
package xfkj.fitpro.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

/**
 * Binds the form's text, picture grid and send button, and routes taps on tv_finish to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewTvFinish;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'mEdtFeedback'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the message names both, for the
    // error that a missing view raises.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewTvFinish = view;
    // ButterKnife's debouncing listener drops a tap that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFeedback = null;
    target.mRecycler = null;
    target.mTvFinish = null;

    // Clearing the listener drops the view's reference to the activity.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
