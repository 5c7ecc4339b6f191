/*
 * Connects a PersonalInfoActivity to its layout. The constructor looks up each required view under
 * a source view and stores it in the activity's fields. It also attaches click listeners that
 * forward taps to the activity's handler methods. Every view that gets a listener is also kept in
 * one of this class's own View fields, so unbind can remove that listener later. The binding holds
 * the activity in target from construction until unbind, which clears the activity's fields and
 * all sixteen listeners and may run only once.
 */
package xfkj.fitpro.activity.personinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;

/**
 * Implements Unbinder, so the activity's views and handlers are released through one unbind call
 * that undoes the constructor's work.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PersonalInfoActivity target;

    /**
     * These sixteen fields each hold a view that received a click listener. They include rows
     * bound only for a method and never stored on the activity, so unbind can reach every
     * listener.
     */
    private View view7f0900c5;
    private View view7f09008e;
    private View view7f090203;
    private View view7f09020c;
    private View view7f0901f9;
    private View view7f090210;
    private View view7f090200;
    private View view7f09020d;
    private View view7f0901ef;
    private View view7f090205;
    private View view7f09020b;
    private View view7f090204;
    private View view7f090206;
    private View view7f0901f1;
    private View view7f0901fe;
    private View view7f09020f;

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Uses the window's decor view as the search root, so any view in the window can be found;
        // the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the quoted field or method text when the ID is missing from source,
     * and castView throws when the view has the wrong class, so every ID used here must exist in
     * the layout with the expected type.
     */
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // Reused for each view that needs a listener, so the same found view can be both cast into
        // a field and kept for unbind.
        View view;
        // Plain bindings with no listener: findRequiredViewAsType finds and casts in one step, and
        // no reference is kept for unbind.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        // Found untyped first, so the single lookup serves both the typed field and the listener
        // below.
        view = Utils.findRequiredView(source, R.id.circle_header, "field 'mCircleHeader' and method 'onEnterPictureSelector'");
        target.mCircleHeader = Utils.castView(view, R.id.circle_header, "field 'mCircleHeader'", CircleImageView.class);
        view7f0900c5 = view;
        // DebouncingOnClickListener drops a rapid repeat tap, so a quick double tap calls
        // onEnterPictureSelector once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterPictureSelector();
            }
        });
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvALineSign = Utils.findRequiredViewAsType(source, R.id.tv_a_line_sign, "field 'mTvALineSign'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'mTvTargetSteps'", TextView.class);
        target.mTvTargetSleep = Utils.findRequiredViewAsType(source, R.id.tv_target_sleep, "field 'mTvTargetSleep'", TextView.class);
        target.mTvNoMoveWarn = Utils.findRequiredViewAsType(source, R.id.tv_no_move_warn, "field 'mTvNoMoveWarn'", TextView.class);
        target.mTvDisUnit = Utils.findRequiredViewAsType(source, R.id.tv_dis_unit, "field 'mTvDisUnit'", TextView.class);
        target.mTvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mTvWeightUnit'", TextView.class);
        target.mTvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'mTvHeightUnit'", TextView.class);
        // mBtnRecmt forwards to onViewClicked, which gets no view argument; in this binding only
        // this button is wired to it.
        view = Utils.findRequiredView(source, R.id.btn_recmt, "field 'mBtnRecmt' and method 'onViewClicked'");
        target.mBtnRecmt = Utils.castView(view, R.id.btn_recmt, "field 'mBtnRecmt'", Button.class);
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onMLlNicknameClicked'");
        target.mLlNickname = Utils.castView(view, R.id.ll_nickname, "field 'mLlNickname'", LinearLayout.class);
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlNicknameClicked();
            }
        });
        target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
        // Unlike most rows here, onMLlTargetStepsClicked receives p0, which is this row, so the
        // handler can use the tapped view.
        view = Utils.findRequiredView(source, R.id.ll_target_steps, "field 'mLlTargetSteps' and method 'onMLlTargetStepsClicked'");
        target.mLlTargetSteps = Utils.castView(view, R.id.ll_target_steps, "field 'mLlTargetSteps'", LinearLayout.class);
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlTargetStepsClicked(p0);
            }
        });
        // mSpace is stored as a plain View with no cast, so any view class with this ID is
        // accepted.
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
        // The distance, weight, height and temperature unit rows each pair a LinearLayout field
        // with a no-argument handler; their tv_*_unit TextViews are bound separately without
        // listeners.
        view = Utils.findRequiredView(source, R.id.ll_dis_unit, "field 'mLlDisUnit' and method 'onMLlDisUnitClicked'");
        target.mLlDisUnit = Utils.castView(view, R.id.ll_dis_unit, "field 'mLlDisUnit'", LinearLayout.class);
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlDisUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight_unit, "field 'mLlWeightUnit' and method 'onMLlWeightUnitClicked'");
        target.mLlWeightUnit = Utils.castView(view, R.id.ll_weight_unit, "field 'mLlWeightUnit'", LinearLayout.class);
        view7f090210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlWeightUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height_unit, "field 'mLlHeightUnit' and method 'onMLlHeightUnitClicked'");
        target.mLlHeightUnit = Utils.castView(view, R.id.ll_height_unit, "field 'mLlHeightUnit'", LinearLayout.class);
        view7f090200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlHeightUnitClicked();
            }
        });
        target.mTvTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'mTvTempUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_temp_unit, "field 'mLlTempUnit' and method 'onMLlTempUnitClicked'");
        target.mLlTempUnit = Utils.castView(view, R.id.ll_temp_unit, "field 'mLlTempUnit'", LinearLayout.class);
        view7f09020d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlTempUnitClicked();
            }
        });
        // From here on, rows are bound only for their click methods. The activity gets no field
        // for them, so these references are the only handle unbind has to detach the listeners.
        view = Utils.findRequiredView(source, R.id.ll_a_line_sign, "method 'onMLlALineSignClicked'");
        view7f0901ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlALineSignClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_num, "method 'onMLlPhoneNumClicked'");
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlPhoneNumClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_taget_sleep, "method 'onMLlTagetSleepClicked'");
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlTagetSleepClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_move_warn, "method 'onMLlNoMoveWarnClicked'");
        view7f090204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlNoMoveWarnClicked();
            }
        });
        // The sex, birthday, height and weight rows pass the tapped row p0 to their handlers, as
        // the target-steps row does.
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onMLlSexClicked'");
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlSexClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onMLlBirthdayClicked'");
        view7f0901f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlBirthdayClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height, "method 'onMLlHeightClicked'");
        view7f0901fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlHeightClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onMLlWeightClicked'");
        view7f09020f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMLlWeightClicked(p0);
            }
        });
    }

    /**
     * Calling unbind twice throws IllegalStateException. After it returns, all of the activity's
     * bound fields are null, so activity code must not use them once unbind has run.
     */
    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other work, so a repeated call fails at the check above instead of
        // nulling fields a second time.
        this.target = null;

        // Nulls the 26 fields set in the constructor. Method-only rows have no field and appear
        // only in the listener block below.
        target.mToolbarTitle = null;
        target.mBtnRight = null;
        target.mCircleHeader = null;
        target.mTvNickname = null;
        target.mTvALineSign = null;
        target.mTvPhoneNum = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvTargetSteps = null;
        target.mTvTargetSleep = null;
        target.mTvNoMoveWarn = null;
        target.mTvDisUnit = null;
        target.mTvWeightUnit = null;
        target.mTvHeightUnit = null;
        target.mBtnRecmt = null;
        target.mLlNickname = null;
        target.mLlHeader = null;
        target.mLlTargetSteps = null;
        target.mSpace = null;
        target.mLlDisUnit = null;
        target.mLlWeightUnit = null;
        target.mLlHeightUnit = null;
        target.mTvTempUnit = null;
        target.mLlTempUnit = null;

        // Detaching matters because every anonymous listener captures the activity as target.
        // Without this, taps after unbind would still call its handlers. It also replaces any
        // listener the activity itself put on these views after binding.
        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f090210.setOnClickListener(null);
        view7f090210 = null;
        view7f090200.setOnClickListener(null);
        view7f090200 = null;
        view7f09020d.setOnClickListener(null);
        view7f09020d = null;
        view7f0901ef.setOnClickListener(null);
        view7f0901ef = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
        view7f090204.setOnClickListener(null);
        view7f090204 = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f0901f1.setOnClickListener(null);
        view7f0901f1 = null;
        view7f0901fe.setOnClickListener(null);
        view7f0901fe = null;
        view7f09020f.setOnClickListener(null);
        view7f09020f = null;
    }
}
