/*
 * Shows an editor for one personal-info item, chosen by the int extra EXTAL_PERSONAL, and returns
 * the edited value to the caller. initData loads the stored user record. switchSubInfoFunc then
 * records the item in code, hides the editor panels and shows the one for that item with current
 * values filled in. Sign, nickname and phone return a String under EXTAL_PERSONAL. Sex, age,
 * height and weight return an int under "infoData", but only while the device is connected. Both
 * paths pass code itself as the result code, so the caller tells items apart by result code rather
 * than a success flag.
 */
package xfkj.fitpro.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.A_LINE_SIGN;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.BIRTHDAY;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.EXTAL_PERSONAL;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.HEIGHT;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.NICK_NAME;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.PHONE_NUM;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.SEX;
import static xfkj.fitpro.activity.personinfo.PersonalInfoActivity.WEIGHT;

public class PersonalInfoSubActivity extends NewBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.radiobtn_man)
    RadioButton mRadiobtnMan;
    @BindView(R.id.radiobtn_wman)
    RadioButton mRadiobtnWman;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.edt_sign)
    EditText mEdtSign;
    @BindView(R.id.edt_phone)
    AppCompatEditText mEdtPhone;
    /**
     * Bound to the ID tv_nickname but typed as an editable AppCompatEditText; this view is the
     * nickname editor.
     */
    @BindView(R.id.tv_nickname)
    AppCompatEditText mEdtNickname;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    /**
     * Made visible only in the nickname mode, where it is that editor's finish action.
     */
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.wheelview)
    WheelView mWheelView;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tapeHeight)
    TapeView mTapeHeight;
    @BindView(R.id.tvHeight)
    TextView mTvHeight;
    @BindView(R.id.tapeWeight)
    TapeView mTapeWeight;
    @BindView(R.id.tvWeight)
    TextView mTvWeight;
    /**
     * Item constant taken from the launching intent, or 0 when the extra is absent. It picks the
     * visible panel and is reused as the result code in both setResult calls.
     */
    private int code;
    /**
     * Stored user record that gives the starting text for the sign and phone editors.
     */
    private QueryDataReponse mUserInfo;

    /**
     * The record is loaded before switching because the sign and phone cases of switchSubInfoFunc
     * read mUserInfo.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = DBHelper.getUserInfo();
        switchSubInfoFunc(getIntent().getIntExtra(EXTAL_PERSONAL, 0));
    }

    /**
     * Both tape listeners truncate the float to int before formatting, e.g. 170.8 becomes 170.
     * That matches the cast resultUserInfoData applies to the value it returns.
     */
    @Override
    public void initListener() {
        // The sign and phone editors show btn_right, which the binding leaves without a listener.
        mBtnRight.setOnClickListener(v -> onMBtnRightClicked());
        mTapeHeight.setOnValueChangeListener(f ->{
            mTvHeight.setText(UnitConvertUtils.getConvertHeight((int) f));
        });
        mTapeWeight.setOnValueChangeListener(f -> {
            mTvWeight.setText(UnitConvertUtils.getConvertWeight((int) f));
        });
    }

    /**
     * All four confirm buttons share one handler. code, not the tapped view, decides which value
     * is returned.
     */
    @OnClick({R.id.btn_sex_ok, R.id.btn_height_ok, R.id.btn_weight_ok, R.id.btn_birthday_ok})
    public void onUserInfoClicked(View view) {
        resultUserInfoData();
    }

    // Returns the chosen sex (3), age (5), weight (6) or height (4) to the caller
    private void resultUserInfoData() {
        // With no connection, a toast is shown, nothing is returned and the activity stays open.
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // Stays 0 for a code with no branch below, so such a mode returns 0.
        int data = 0;
        if (code == SEX) {
            // Returns 1 when the man button is checked and 0 otherwise, including when neither is
            // checked.
            data = mRadiobtnMan.isChecked() ? 1 : 0;
        } else if (code == BIRTHDAY) {
            // Wheel items are the ages themselves, so the selected item is returned directly; e.g.
            // current item 24 yields age 30.
            data = (int) mWheelView.getAdapter().getItem(mWheelView.getCurrentItem());
        } else if(code == WEIGHT) {
            data = (int) mTapeWeight.getValue();
        } else if(code == HEIGHT) {
            data = (int) mTapeHeight.getValue();
        }
        Intent intent = new Intent();
        intent.putExtra("infoData", data);
        // The result code is the item constant, not RESULT_OK.
        setResult(code, intent);
        this.finish();
    }

    // Returns the edited sign (0), nickname (1) or phone number (2) to the caller
    @OnClick(R.id.tv_finish)
    public void onMBtnRightClicked() {
        // Reached from tv_finish through @OnClick and from btn_right through initListener. code
        // picks which editor's text is returned.
        Intent intent = new Intent();
        switch (code) {
            case A_LINE_SIGN:
                // The sign is returned as typed, even when empty.
                intent.putExtra(EXTAL_PERSONAL, mEdtSign.getText().toString());
                break;
            case NICK_NAME:
                // An empty nickname shows a toast and returns before finishing, so the editor
                // stays open.
                if (StringUtils.isEmpty(mEdtNickname.getText().toString())) {
                    ToastUtils.showLong(R.string.nickname_not_empty);
                    return;
                }
                intent.putExtra(EXTAL_PERSONAL, mEdtNickname.getText().toString());
                break;
            case PHONE_NUM:
                String strPhone = mEdtPhone.getText().toString();
                // The phone must be non-empty and pass RegexUtils.isMobileSimple. Otherwise a
                // toast is shown and nothing is returned.
                if (strPhone.equals("") || !RegexUtils.isMobileSimple(strPhone)) {
                    ToastUtils.showShort(R.string.http_errror_8);
                    return;
                }
                intent.putExtra(EXTAL_PERSONAL, mEdtPhone.getText().toString());
                break;
        }
        // For a code matching no case, the intent carries no extra but is still returned.
        setResult(code, intent);
        this.finish();
    }

    /**
     * Fills the wheel with ages 6 through 149 (144 entries) and preselects the stored age. Cyclic
     * mode wraps scrolling from 149 back to 6.
     */
    private void initTimePicker() {
        mWheelView.setCyclic(true);
        List<Integer> items = new ArrayList<>();
        for (int i = 6; i < 150; i++) {
            items.add(i);
        }
        // For example, a stored age of 30 gives index 24. An age outside 6..149 gives -1, which
        // falls back to index 0, age 6.
        int index = items.indexOf(MySPUtils.getAge());
        mWheelView.setCurrentItem(index == -1 ? 0 : index);
        mWheelView.setAdapter(new ArrayWheelAdapter<>(items));
        mWheelView.setTextColorCenter(ColorUtils.getColor(R.color.personinfo_page2_wheel_center_color));
        // mTvDate changes only through this selection callback; this method sets no initial text
        // for it.
        mWheelView.setOnItemSelectedListener(i -> mTvDate.setText(String.valueOf(items.get(i))));
    }

    /**
     * code is set first so the confirm handlers later know the mode. An index matching no case
     * shows nothing from the switch and sets an empty title.
     */
    private void switchSubInfoFunc(int index) {
        String title = "";
        code = index;
        // Hides the sign, nickname, phone, height, birthday and weight panels before the switch
        // shows the chosen one.
        this.hideAll();
        switch (index) {
            case A_LINE_SIGN:
                mLlSign.setVisibility(View.VISIBLE);
                title = getString(R.string.a_sign);
                mBtnRight.setVisibility(View.VISIBLE);
                mEdtSign.setText(mUserInfo.getSign());
                break;
            case SEX:
                title = getString(R.string.sex);
                mLlSex.setVisibility(View.VISIBLE);
                // A stored gender of 1 checks the man button, and any other value checks the woman
                // button.
                if (MySPUtils.getGender() == 1) {
                    mRadiobtnMan.setChecked(true);
                } else {
                    mRadiobtnWman.setChecked(true);
                }
                break;
            case BIRTHDAY:
                mLlBirthday.setVisibility(View.VISIBLE);
                title = getString(R.string.age);
                initTimePicker();
                break;
            case NICK_NAME:
                mEdtNickname.setVisibility(View.VISIBLE);
                title = getString(R.string.modify_nickname);
                mTvFinish.setVisibility(View.VISIBLE);
                break;
            case PHONE_NUM:
                mEdtPhone.setVisibility(View.VISIBLE);
                title = getString(R.string.phone_num);
                mBtnRight.setVisibility(View.VISIBLE);
                mEdtPhone.setText(mUserInfo.getMobile());
                break;
            case HEIGHT:
                mLlHeight.setVisibility(View.VISIBLE);
                title = getString(R.string.height);
                // The stored height is used only when it is above 100. Otherwise 164 is shown;
                // e.g. a stored 0 starts the tape at 164.
                mTapeHeight.setValue(MySPUtils.getHeight() > 100 ? MySPUtils.getHeight() : 164f, 100f, 230f, 1f, 10);
                // Sets the label straight from the tape's value, so it shows the starting height
                // without waiting on the change listener.
                mTvHeight.setText(UnitConvertUtils.getConvertHeight((int)mTapeHeight.getValue()));
                break;
            case WEIGHT:
                mLlWeight.setVisibility(View.VISIBLE);
                title = getString(R.string.weight);
                // Same pattern as height: the stored weight is used only when above 40, otherwise
                // 90; e.g. a stored 35 starts the tape at 90.
                mTapeWeight.setValue(MySPUtils.getWeight() > 40 ?  MySPUtils.getWeight(): 90f, 20f, 200f, 1f, 10);
                mTvWeight.setText(UnitConvertUtils.getConvertWeight((int) mTapeWeight.getValue()));
                break;
        }
        setTitle(title);
    }

    private void hideAll() {
        mLlSign.setVisibility(View.GONE);
        mEdtNickname.setVisibility(View.GONE);
        mEdtPhone.setVisibility(View.GONE);
        mLlHeight.setVisibility(View.GONE);
        mLlBirthday.setVisibility(View.GONE);
        mLlWeight.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops the user record reference before the base class tears down.
        mUserInfo = null;
        super.onDestroy();
    }

    /**
     * This one layout holds every editor panel; switchSubInfoFunc decides which ones are visible.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_sub;
    }
}
