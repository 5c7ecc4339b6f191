/*
 * Connects a RegisterFinishActivity to its layout by storing the content text view in mTvContent
 * and adding debounced click listeners to the start button and the resend text. The listeners call
 * onBtnStart and onViewResend. The two clickable views are kept in fields so that unbind can
 * detach them later.
 */
package xfkj.fitpro.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class RegisterFinishActivity_ViewBinding implements Unbinder {
    private RegisterFinishActivity target;

    private View view7f09009a;
    private View view7f090412;

    /**
     * Every view lookup starts from the window's decor view, so the activity's content must
     * already be set when this runs.
     */
    public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is passed so the failure message can name what was required if
        // the id is missing.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_email_register_finish, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onBtnStart'");
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resend, "method 'onViewResend'");
        view7f090412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewResend();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFinishActivity target = this.target;
        // The first unbind nulls target, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;

        // Removing the listeners drops the views' references to the activity that the anonymous
        // listeners hold.
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f090412.setOnClickListener(null);
        view7f090412 = null;
    }
}
