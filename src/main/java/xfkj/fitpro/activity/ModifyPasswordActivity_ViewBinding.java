/*
 * Binds the password-change screen's views to the activity. The constructor fills three fields and
 * attaches click listeners that forward to the activity's handlers. unbind reverses this and may
 * run only once.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View btnOkView;
  private View forgetPsdView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or of the wrong type.
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mEdtOldPsd = Utils.findRequiredViewAsType(source, R.id.edt_old_psd, "field 'mEdtOldPsd'", EditText.class);
    target.mEdtNewPsd = Utils.findRequiredViewAsType(source, R.id.edt_new_psd, "field 'mEdtNewPsd'", EditText.class);
    // This is the same id as mBtnRight, so that button also triggers onMBtnOkClicked.
    btnOkView = Utils.findRequiredView(source, R.id.btn_right, "method 'onMBtnOkClicked'");
    // Debouncing drops a click that arrives right after another has been handled.
    btnOkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnOkClicked();
      }
    });
    forgetPsdView = Utils.findRequiredView(source, R.id.tv_forget_psd, "method 'onForgetPsdClicked'");
    forgetPsdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPsdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRight = null;
    target.mEdtOldPsd = null;
    target.mEdtNewPsd = null;

    // Removing the listener stops the view from keeping the activity reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
  }
}
