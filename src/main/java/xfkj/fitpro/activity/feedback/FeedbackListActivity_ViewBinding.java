/*
 * Connects the list screen's views to its fields and routes taps on enterAdvice to onViewClicked.
 * The one-argument constructor looks the views up under the window's decor view. unbind clears the
 * fields, removes the click listener and may be called only once.
 */
package xfkj.fitpro.activity.feedback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View viewEnterAdvice;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    target.mAdviceList = Utils.findRequiredViewAsType(source, R.id.advice_list, "field 'mAdviceList'", RecyclerView.class);
    target.mNoAlarmTipBox = Utils.findRequiredViewAsType(source, R.id.no_alarm_tip_box, "field 'mNoAlarmTipBox'", LinearLayout.class);
    target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
    View view = Utils.findRequiredView(source, R.id.enterAdvice, "method 'onViewClicked'");
    viewEnterAdvice = view;
    // The debouncing listener drops a tap that arrives right after another, so a quick double tap
    // does not open the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdviceList = null;
    target.mNoAlarmTipBox = null;
    target.mImgBtnRight = null;

    // Removing the listener drops the click callback, which holds a reference to target.
    viewEnterAdvice.setOnClickListener(null);
    viewEnterAdvice = null;
  }
}
