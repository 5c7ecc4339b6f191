/*
 * Connects PersonalInfoSubActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, writes it into a field of the activity, and attaches debounced click
 * listeners that call back into the activity. The five clickable views are also kept in this
 * object's own fields, because unbind needs them later to detach their listeners. Construction
 * must come after the activity's layout is set, since a missing id makes the lookup throw. unbind
 * may run once; a second call throws.
 */
package xfkj.fitpro.activity.personinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;

import xfkj.fitpro.R;

public class PersonalInfoSubActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private PersonalInfoSubActivity target;

    /**
     * Held only so unbind can remove the listener from the finish text view.
     */
    private View viewTvFinish;
    /**
     * These four buttons get listeners but no activity field, so these references are the only way
     * unbind can reach them.
     */
    private View viewBtnSexOk;
    private View viewBtnHeightOk;
    private View viewBtnWeightOk;
    private View viewBtnBirthdayOk;

    /**
     * Searches from the window's decor view, so ids anywhere in the activity's window can be
     * found.
     */
    public PersonalInfoSubActivity_ViewBinding(PersonalInfoSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInfoSubActivity_ViewBinding(final PersonalInfoSubActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException naming the quoted field if the id is absent,
        // or if the view is not of the requested class.
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'mWheelView'", WheelView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        // Looked up untyped first, so the same view can be cast into mTvFinish and also stored in
        // viewTvFinish for unbind.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onMBtnRightClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        // Clicks on tv_finish go to onMBtnRightClicked; mBtnRight is bound as a field only and
        // gets no listener here. The debouncing listener drops a repeat click that arrives before
        // it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnRightClicked();
            }
        });
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", AppCompatEditText.class);
        // The id tv_nickname must resolve to an AppCompatEditText, or the cast throws.
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mEdtNickname'", AppCompatEditText.class);
        target.mEdtSign = Utils.findRequiredViewAsType(source, R.id.edt_sign, "field 'mEdtSign'", EditText.class);
        target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'mTvHeight'", TextView.class);
        target.mTapeHeight = Utils.findRequiredViewAsType(source, R.id.tapeHeight, "field 'mTapeHeight'", TapeView.class);
        target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
        target.mTapeWeight = Utils.findRequiredViewAsType(source, R.id.tapeWeight, "field 'mTapeWeight'", TapeView.class);
        target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLlBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
        target.mRadiobtnMan = Utils.findRequiredViewAsType(source, R.id.radiobtn_man, "field 'mRadiobtnMan'", RadioButton.class);
        target.mRadiobtnWman = Utils.findRequiredViewAsType(source, R.id.radiobtn_wman, "field 'mRadiobtnWman'", RadioButton.class);
        target.mLlSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_sex_ok, "method 'onUserInfoClicked'");
        viewBtnSexOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four confirm buttons call the same onUserInfoClicked and pass the clicked
                // view, which is the only thing that differs between the calls.
                target.onUserInfoClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_height_ok, "method 'onUserInfoClicked'");
        viewBtnHeightOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserInfoClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weight_ok, "method 'onUserInfoClicked'");
        viewBtnWeightOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserInfoClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_birthday_ok, "method 'onUserInfoClicked'");
        viewBtnBirthdayOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserInfoClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local and nulls the field first, so a second unbind fails at
        // the check below.
        PersonalInfoSubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field in the activity, so the activity no longer holds the view tree
        // after unbinding.
        target.mWheelView = null;
        target.mToolbarTitle = null;
        target.mBtnRight = null;
        target.mTvFinish = null;
        target.mEdtPhone = null;
        target.mEdtNickname = null;
        target.mEdtSign = null;
        target.mLlSign = null;
        target.mTvSex = null;
        target.mRadioGroup = null;
        target.mTvHeight = null;
        target.mTapeHeight = null;
        target.mLlHeight = null;
        target.mTvWeight = null;
        target.mTapeWeight = null;
        target.mLlWeight = null;
        target.mTvDate = null;
        target.mLlBirthday = null;
        target.mRadiobtnMan = null;
        target.mRadiobtnWman = null;
        target.mLlSex = null;

        // Each anonymous listener captures the target, so removing the listeners stops the views
        // from keeping the activity reachable.
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewBtnSexOk.setOnClickListener(null);
        viewBtnSexOk = null;
        viewBtnHeightOk.setOnClickListener(null);
        viewBtnHeightOk = null;
        viewBtnWeightOk.setOnClickListener(null);
        viewBtnWeightOk = null;
        viewBtnBirthdayOk.setOnClickListener(null);
        viewBtnBirthdayOk = null;
    }
}
