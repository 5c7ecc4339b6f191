/*
 * Shows and edits the user's profile and device settings: avatar, nickname, sign, phone, sex, age,
 * height, weight, step and sleep targets, sit reminder and display units. Text fields are edited
 * in PersonalInfoSubActivity and come back through onActivityResult, which pushes them to the
 * server via updateAllUserInfo. Body values and the step goal go to the watch: a click stores the
 * row id in mType, the result or picker stores the value in val, and setUserinfo calls
 * returnResult, writes a command and waits. The watch's acknowledgement reaches mHandler through
 * LeReceiver, which closes the loading dialog. Unit and reminder pickers are built once from
 * initData, after their value lists are filled.
 */
package xfkj.fitpro.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.event.UpgradeUsrInfoEvent;
import xfkj.fitpro.model.sever.body.UpdateUserInfoBody;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.UpdateUserInfoResponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PictureSelectorUtils;
import xfkj.fitpro.utils.QiLiuYunUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.utils.WeatherProxy;

/**
 * Every picker is built in initData, so the click handlers assume initData has already run.
 */
public class PersonalInfoActivity extends NewBaseActivity {

    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.circle_header)
    CircleImageView mCircleHeader;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @BindView(R.id.tv_a_line_sign)
    TextView mTvALineSign;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.tv_sex)
    TextView mTvSex;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @BindView(R.id.tv_height)
    TextView mTvHeight;

    @BindView(R.id.tv_weight)
    TextView mTvWeight;

    @BindView(R.id.tv_target_sleep)
    TextView mTvTargetSleep;
    @BindView(R.id.btn_recmt)
    Button mBtnRecmt;

    @BindView(R.id.tv_no_move_warn)
    TextView mTvNoMoveWarn;
    @BindView(R.id.ll_target_steps)
    LinearLayout mLlTargetSteps;
    @BindView(R.id.tv_target_steps)
    TextView mTvTargetSteps;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tv_dis_unit)
    TextView mTvDisUnit;
    @BindView(R.id.ll_dis_unit)
    LinearLayout mLlDisUnit;
    @BindView(R.id.tv_weight_unit)
    TextView mTvWeightUnit;
    @BindView(R.id.ll_weight_unit)
    LinearLayout mLlWeightUnit;
    @BindView(R.id.tv_height_unit)
    TextView mTvHeightUnit;
    @BindView(R.id.ll_height_unit)
    LinearLayout mLlHeightUnit;
    @BindView(R.id.tv_temp_unit)
    TextView mTvTempUnit;
    @BindView(R.id.ll_temp_unit)
    LinearLayout mLlTempUnit;
    /**
     * Last images returned by the picture selector; passed back to the selector so the earlier
     * choice is preselected, then replaced by the next result.
     */
    private List<LocalMedia> selectList;
    private LeReceiver leReceiver;

    public ArrayList<Integer> mTargetSteps;
    private ArrayList<String> mDisUnitList;
    private OptionsPickerView mDisUnitPickerView;
    private ArrayList<String> mHeightUnitList;
    private OptionsPickerView mHeightUnitPickerView;
    private ArrayList<String> mWeightUnitList;
    private OptionsPickerView mWeightUnitPickerView;
    private ArrayList<String> mTempUnitList;
    private OptionsPickerView mTempUnitPickerView;
    public ArrayList<Integer> mTargetSleeps;
    public ArrayList<Integer> mNoWarnTimes;
    private OptionsPickerView mNoMovePickerView;

    private OptionsPickerView mTargetStepsPickerView;
    private OptionsPickerView mTargetSleepPickerView;
    /**
     * Value chosen most recently by a sub screen or picker; returnResult saves it under the key
     * that mType selects.
     */
    private int val;
    /**
     * View id of the profile row whose value is being changed; it picks the preference key in
     * returnResult and the command in setUserinfo.
     */
    private int mType;
    /**
     * These type constants are used three ways: as the extra sent to the sub screen, as its
     * request code, and as the result code matched in onActivityResult.
     */
    public static final int A_LINE_SIGN = 0;
    public static final int NICK_NAME = 1;
    public static final int PHONE_NUM = 2;
    public static final int SEX = 3;
    public static final int HEIGHT = 4;
    public static final int BIRTHDAY = 5;
    public static final int WEIGHT = 6;
    /**
     * One extra key carries the type int to the sub screen and the edited text back from it.
     */
    public static final String EXTAL_PERSONAL = "EXTAL_PERSONAL";


    /**
     * 处理蓝牙写入结果
     */
    public Handler mHandler = new Handler() {

        // Runs for messages LeReceiver delivers while the receiver is registered between onResume
        // and onPause.
        @Override
        public void handleMessage(final Message msg) {

            final Map map = (Map) msg.getData().getSerializable("Datas");
            // Only setting and step goal acks are handled; every other message is ignored.
            if (msg.what == LeReceiver.MSG_SETTING || msg.what == LeReceiver.MSG_STEP_GOAL) {

                // After a one-second delay on the shared Constant.mHandler, it closes the loading
                // dialog that setUserinfo stored in Constant.dialog, then reports the outcome.
                Constant.mHandler.postDelayed(() -> {
                    if (Constant.dialog != null) {
                        Constant.dialog.dismiss();
                    }
                    // Only an "is_ok" value equal to the string "0" counts as failure; a missing
                    // key or any other value shows the success toast and asks HttpHelper to
                    // refresh the user info.
                    if (map.get("is_ok") != null && map.get("is_ok").equals("0")) {
                        ToastUtils.showShort(R.string.set_err);
                    } else {
                        ToastUtils.showShort(R.string.set);
                        HttpHelper.getInstance().updateInfo();
                    }


                }, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.user_profile_txt);
        // The receiver is given mHandler so that watch responses arrive on it; it is only created
        // here, and registration follows the resume and pause callbacks.
        leReceiver = new LeReceiver(mContext, mHandler);
        // Avatar, nickname, sign, phone and sit reminder come from the stored profile, so when
        // logged out these views keep their layout defaults; a reminder of 0 or less also leaves
        // its text untouched.
        if (DBHelper.isLogin()) {
            GlideUitls.loadLocal(this, getLocalUserInfo().getAvatar(), mCircleHeader);
            mTvNickname.setText(getLocalUserInfo().getNickname());
            mTvALineSign.setText(getLocalUserInfo().getSign());
            mTvPhoneNum.setText(getLocalUserInfo().getMobile());
            if (getLocalUserInfo().getSit_remind() > 0) {
                mTvNoMoveWarn.setText(getString(R.string._n_min, getLocalUserInfo().getSit_remind()));
            }
        }

        // Sex, age, height, weight and step goal come from shared preferences and are shown
        // whether or not the user is logged in.
        mTvSex.setText(getSex());
        mTvBirthday.setText(MySPUtils.getAge() + "");
        mTvHeight.setText(getConvertHeight());
        mTvWeight.setText(getConvertWeight());
        mTvTargetSteps.setText(MySPUtils.getTargetSteps() + getString(R.string.step));
        // The three value lists must exist before initPicekerView, because the pickers are built
        // around them; mTargetSteps is also searched when the step picker opens.
        initTargetSteps();
        initTargetSleeps();
        initNoMoveWarnTime();
        initPicekerView();
        // With the isMeasure extra, the screen becomes a health score entry form: avatar,
        // nickname, step goal and every unit row are hidden and the measure button is shown.
        boolean isMeasure = getIntent().getBooleanExtra("isMeasure", false);
        // Any stored unit other than the kg or cm constant shows pound or inch.
        mTvWeightUnit.setText(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? R.string.kg : R.string.pound);
        mTvHeightUnit.setText(MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? R.string.cm : R.string.inch);
        mTvTempUnit.setText(getConvertTempUnite());
        mTvDisUnit.setText(getDisUnitStr());

        if (isMeasure) {
            mLlNickname.setVisibility(View.GONE);
            mLlHeader.setVisibility(View.GONE);
            mLlTargetSteps.setVisibility(View.GONE);
            mBtnRecmt.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
            mLlDisUnit.setVisibility(View.GONE);
            mLlWeightUnit.setVisibility(View.GONE);
            mLlHeightUnit.setVisibility(View.GONE);
            mLlTempUnit.setVisibility(View.GONE);
            setTitle(R.string.health_score_test);

        } else {
            // In the normal mode, the distance row is hidden when the device lacks distance
            // support, and the temperature row is shown only with weather support.
            if (!MySPUtils.isSurpportDistance()) {
                mLlDisUnit.setVisibility(View.GONE);
            }
            if (MySPUtils.isSupportWeather()) {
                mLlTempUnit.setVisibility(View.VISIBLE);
            } else {
                mLlTempUnit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The receiver is registered on resume and unregistered on pause, so watch acknowledgements
     * are handled only while this screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
    }

    @Override
    public void initListener() {
        //提醒时间
        mNoMovePickerView = initCustomOptionPicker(getString(R.string.min), v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mNoMovePickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mNoMovePickerView.dismiss());

        }, (options1, options2, options3, v) -> {
            // options1 is the wheel index into mNoWarnTimes; index 3, for example, gives 30 + 3 ×
            // 10 = 60 minutes.
            int t = mNoWarnTimes.get(options1);
            mTvNoMoveWarn.setText(getString(R.string._n_min, t));
            // The sit reminder is kept in the stored profile; it is not sent to the device or the
            // server in this method.
            getLocalUserInfo().setSit_remind(t);
            DBHelper.getUserInfoDao().update(getLocalUserInfo());
            mNoMovePickerView.dismiss();

        }, (options1, options2, options3) -> {

        }, mNoWarnTimes, true);
        //设置目标步数
        mTargetStepsPickerView = initCustomOptionPicker(getString(R.string.step), v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetStepsPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTargetStepsPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            // Only a connected watch accepts the goal: val gets the list value, for example index
            // 8 gives 1000 + 8 × 500 = 5000, and setUserinfo sends it. mType was already set to
            // the step row by onMLlTargetStepsClicked, so the step command is used.
            if (SDKCmdMannager.isConnected()) {
                val = mTargetSteps.get(options1);
                mTvTargetSteps.setText(val + getString(R.string.step));
                setUserinfo();
            }else {
                // When disconnected, the label and stored goal stay as they were; the picker is
                // dismissed in both cases.
                ToastUtils.showShort(R.string.unconnected);
            }
            mTargetStepsPickerView.dismiss();
        }, (options1, options2, options3) -> {

        }, mTargetSteps, true);
        //设置目标睡眠时间
        mTargetSleepPickerView = initCustomOptionPicker(getString(R.string.hour), v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetSleepPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTargetSleepPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            // The sleep goal is saved only to preferences; nothing is sent to the watch or the
            // server.
            int t = mTargetSleeps.get(options1);
            mTvTargetSleep.setText(getString(R.string._n_h, String.valueOf(mTargetSleeps.get(options1))));
            MySPUtils.setTargetSleep(t);
            mTargetSleepPickerView.dismiss();
        }, (options1, options2, options3) -> {

        }, mTargetSleeps, true);

        //距离单位滚轮
        mDisUnitPickerView = initCustomOptionPicker("", v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mDisUnitPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mDisUnitPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            mTvDisUnit.setText(mDisUnitList.get(options1));
            mDisUnitPickerView.dismiss();
            // Setting mType here makes returnResult save under "distance_unit". Units are stored
            // 1-based, so wheel index 0 becomes val 1, and the picker is preselected with stored
            // unit minus one to match.
            mType = R.id.ll_dis_unit;
            val = options1 + 1;
            setUserinfo();
        }, (options1, options2, options3) -> {

        }, mDisUnitList, false);
        mDisUnitPickerView.setSelectOptions(MySPUtils.getDistanceUnit() - 1);

        //高度单位滚轮
        mHeightUnitPickerView = initCustomOptionPicker("", v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mHeightUnitPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mHeightUnitPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            // Height and weight units are only local: the stored unit is the wheel index plus one,
            // and the value label is rebuilt from the stored metric value in the new unit.
            mTvHeightUnit.setText(mHeightUnitList.get(options1));
            MySPUtils.setHeightUnit(options1 + 1);
            mTvHeight.setText(getConvertHeight());
            mHeightUnitPickerView.dismiss();
        }, (options1, options2, options3) -> {

        }, mHeightUnitList, false);
        mHeightUnitPickerView.setSelectOptions(MySPUtils.getHeightUnit() - 1);

        //重量单位滚轮
        mWeightUnitPickerView = initCustomOptionPicker("", v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mWeightUnitPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mWeightUnitPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            mTvWeightUnit.setText(mWeightUnitList.get(options1));
            MySPUtils.setWeightUnit(options1 + 1);
            mTvWeight.setText(getConvertWeight());
            mWeightUnitPickerView.dismiss();
        }, (options1, options2, options3) -> {

        }, mWeightUnitList, false);
        mWeightUnitPickerView.setSelectOptions(MySPUtils.getWeightUnit() - 1);
        //温度单位滚轮
        mTempUnitPickerView = initCustomOptionPicker("", v -> {
            v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTempUnitPickerView.returnData());
            v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTempUnitPickerView.dismiss());
        }, (options1, options2, options3, v) -> {
            if (SDKCmdMannager.isConnected()) {
                // Temperature units are 0-based, unlike the other units: the wheel index is sent
                // to the watch as a single byte, stored unchanged, and used unchanged to preselect
                // the picker. Weather is then synced again.
                SDKCmdMannager.setTempUnite(SendData.getTempUniteValue(new byte[]{(byte) options1}));
                MySPUtils.setTemptUnit(options1);
                mTvTempUnit.setText(getConvertTempUnite());
                WeatherProxy.syncWeatherInfo();
            }else {
                ToastUtils.showShort(R.string.unconnected);
            }
            mTempUnitPickerView.dismiss();
        }, (options1, options2, options3) -> {

        }, mTempUnitList, false);
        mTempUnitPickerView.setSelectOptions(MySPUtils.getTemptUnit());
    }

    private void initPicekerView() {
        // Picker positions map to stored unit codes, so the order of each string array decides
        // which code a choice saves.
        mDisUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dis_unite)));
        mHeightUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.height_unite)));
        mWeightUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.weight_unite)));
        mTempUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.temp_unite)));
        // Called only after the four unit lists are filled, because the pickers built there take
        // those lists.
        initListener();
    }

    /**
     * 自定义滚轮控件
     *
     * @param text             左上角显示的滚轮分段
     * @param customListener   监听
     * @param optionsListener  选项监听
     * @param changeListener   选项改变监听
     * @param dataList         滚轮数据
     * @param cyclic           是否循环滚动
     */
    private OptionsPickerView initCustomOptionPicker(String text, CustomListener customListener, OnOptionsSelectListener optionsListener, OnOptionsSelectChangeListener changeListener, List dataList, boolean cyclic) {
        // The OK listener runs when returnData is called; only the first wheel can be cyclic, and
        // dataList fills a single level.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, optionsListener)
                //自定义布局中的控件初始化及事件处理
                .setLayoutRes(R.layout.pickerview_custom_single, customListener)
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setLabels(text, "", "")
                .setCyclic(cyclic, false, false)
                .setOptionsSelectChangeListener(changeListener)
                .build();
        pickerView.setPicker(dataList);
        return pickerView;
    }

    @OnClick(R.id.ll_a_line_sign)
    public void onMLlALineSignClicked() {
        // Login is checked first; the sign and phone editors open PersonalInfoSubActivity with the
        // type constant as request code.
        if (CommonUtils.isLoginTips()) {
            startActivity(A_LINE_SIGN);
        }
    }

    @OnClick(R.id.ll_phone_num)
    public void onMLlPhoneNumClicked() {
        if (CommonUtils.isLoginTips()) {
            startActivity(PHONE_NUM);
        }
    }

    @OnClick(R.id.btn_recmt)
    public void onViewClicked() {
        // The measure button sends no command here; while connected it shows a dialog for three
        // seconds, returns result code 17 and finishes.
        if (SDKCmdMannager.isConnected()) {
            DialogHelper.showDialog(mContext, R.string.measuring);
            mHandler.postDelayed(() -> {
                DialogHelper.hideDialog();
                setResult(17);
                finish();
            }, 3000);
        }else {
            ToastUtils.showShort(R.string.unconnected);
        }

    }

    @OnClick(R.id.ll_taget_sleep)
    public void onMLlTagetSleepClicked() {
        // Unlike the sit reminder, the sleep picker opens without a login check.
        mTargetSleepPickerView.show();
    }

    @OnClick(R.id.ll_no_move_warn)
    public void onMLlNoMoveWarnClicked() {
        if (CommonUtils.isLoginTips()) {
            mNoMovePickerView.show();
        }
    }

    @OnClick(R.id.ll_dis_unit)
    public void onMLlDisUnitClicked() {
        mDisUnitPickerView.show();
    }

    @OnClick(R.id.ll_weight_unit)
    public void onMLlWeightUnitClicked() {
        mWeightUnitPickerView.show();
    }

    @OnClick(R.id.ll_height_unit)
    public void onMLlHeightUnitClicked() {
        mHeightUnitPickerView.show();

    }

    @OnClick(R.id.ll_temp_unit)
    public void onMLlTempUnitClicked() {
        mTempUnitPickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips both the field results and the picture selector result.
        if (data != null) {
            // This switches on resultCode, not requestCode. The sub screen is expected to answer
            // with the same type constant it was started with, so the result codes match
            // A_LINE_SIGN, NICK_NAME, PHONE_NUM, SEX, HEIGHT, BIRTHDAY and WEIGHT.
            switch (resultCode) {
                // The nickname goes to the server (the sign and phone are kept in the stored
                // profile); val and mType are untouched, and nothing is sent to the watch.
                case NICK_NAME:
                    getLocalUserInfo().setNickname(data.getStringExtra(EXTAL_PERSONAL));
                    mTvNickname.setText(getLocalUserInfo().getNickname());
                    updateAllUserInfo(null);
                    break;
                case A_LINE_SIGN:
                    getLocalUserInfo().setSign(data.getStringExtra(EXTAL_PERSONAL));
                    mTvALineSign.setText(getLocalUserInfo().getSign());
                    updateAllUserInfo(null);
                    break;
                case PHONE_NUM:
                    getLocalUserInfo().setMobile(data.getStringExtra(EXTAL_PERSONAL));
                    mTvPhoneNum.setText(getLocalUserInfo().getMobile());
                    updateAllUserInfo(null);
                    break;
                case SEX:
                    // mType was set to the sex row when it was clicked, so setUserinfo saves and
                    // sends the new value as "gender"; a missing extra gives 0, which shows the
                    // wman label.
                    val = data.getIntExtra("infoData", 0);
                    mTvSex.setText(getSex(val));
                    setUserinfo();
                    break;
                case HEIGHT:
                    val = data.getIntExtra("infoData", 170);
                    // Height arrives in centimetres and is shown converted to the current unit;
                    // weight is handled the same way in kilograms.
                    mTvHeight.setText(getConvertHeight(val));
                    setUserinfo();
                    break;
                case BIRTHDAY:
                    val = data.getIntExtra("infoData", 170);
                    mTvBirthday.setText(String.valueOf(val));
                    setUserinfo();
                    break;
                case WEIGHT:
                    val = data.getIntExtra("infoData", 65);
                    mTvWeight.setText(getConvertWeight(val));
                    setUserinfo();
                    break;
            }
            // 图片选择器返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Each selected image's compressed file is uploaded, and its cropped file is shown
                // in the header right away, before the upload finishes.
                for (LocalMedia localMedia : selectList) {
                    File file = FileUtils.getFileByPath(localMedia.getCompressPath());
                    updateAllUserInfo(file);
                    GlideUitls.loadLocal(this, localMedia.getCutPath(), mCircleHeader);
                }
            }
        }

    }


    /**
     * The same type value is sent as an extra and used as the request code.
     */
    private void startActivity(int type) {
        Intent intent = new Intent(this, PersonalInfoSubActivity.class);
        intent.putExtra(EXTAL_PERSONAL, type);
        startActivityForResult(intent, type);
    }


    @OnClick(R.id.circle_header)
    public void onEnterPictureSelector() {
        if (CommonUtils.isLoginTips()) {
            // Passing selectList lets the selector show the previous choice.
            PictureSelectorUtils.startPictureSelector(this, true, true, selectList, 1, 1);
        }

    }


    @OnClick(R.id.ll_nickname)
    public void onMLlNicknameClicked() {
        if (CommonUtils.isLoginTips()) {
            startActivity(NICK_NAME);
        }
    }


    /**
     * 更新所有用户信息
     */
    public void updateAllUserInfo(File file) {
        // When an avatar upload succeeds it calls back here with null, so the profile push always
        // happens last.
        if (file != null) {
            //上传图片信息到服务器更新用户头像
            uploadAvatar(file);
        } else {
            //上传用户信息
            updateUserInfo();
        }
    }


    public void updateUserInfo() {
        // With no network it returns early; the changed fields stay on the in-memory profile and
        // are not written to the database.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }

        // onActivityResult edits the object from getLocalUserInfo, and getUserBody reads it again
        // through that method, so both steps rely on DBHelper.getUserInfo returning the same
        // instance between calls.
        HttpHelper.getInstance().updateUserInfo(getUserBody(), new Observer<BaseResponse<UpdateUserInfoResponse>>() {


            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.uploading_userinfo);
            }

            @Override
            public void onNext(BaseResponse<UpdateUserInfoResponse> response) {
                if (response.isSuccess()) {
                    // The local database row is written only after the server accepts the change,
                    // and UpgradeUsrInfoEvent is then posted so other listeners reload.
                    DBHelper.getUserInfoDao().update(getLocalUserInfo());
                    ToastUtils.showShort(R.string.update_userinfo_success);
                    EventBusUtils.post(new UpgradeUsrInfoEvent());
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传用户资料失败:" + e.toString());
                // The dialog opened in onSubscribe is closed in onError or onComplete, whichever
                // ends the request.
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.update_userinfo_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }


    /**
     * 获取更新用户信息body
     */
    public UpdateUserInfoBody getUserBody() {
        // Only nickname and avatar go into the request body.
        UpdateUserInfoBody updateUserInfoBody = new UpdateUserInfoBody();
        updateUserInfoBody.setNickName(getLocalUserInfo().getNickname());
        updateUserInfoBody.setAvatar(getLocalUserInfo().getAvatar());
        return updateUserInfoBody;
    }


    /**
     * 获取本地数据库保存的用户信息
     */
    public QueryDataReponse getLocalUserInfo() {
        return DBHelper.getUserInfo();
    }

    void initTargetSteps() {
        mTargetSteps = new ArrayList<>();
        // The list holds 1000 to 100000 steps in 500-step intervals, 199 entries in all.
        for (int i = 1000; i <= 100000; i = i + 500) {
            mTargetSteps.add(i);
        }

    }

    void initTargetSleeps() {
        mTargetSleeps = new ArrayList<>();
        // Sleep goals run from 1 to 24 hours, with list index equal to hours minus one.
        for (int i = 1; i <= 24; i++) {
            mTargetSleeps.add(i);
        }

    }


    void initNoMoveWarnTime() {
        mNoWarnTimes = new ArrayList<>();
        // Reminder intervals run from 30 to 170 minutes in steps of 10, 15 entries in all.
        for (int i = 30; i <= 170; i = i + 10) {
            mNoWarnTimes.add(i);
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File file) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        // There are two stages: first a token is fetched from the server, then the file is
        // uploaded with that token.
        HttpHelper.getInstance().getQiLiuYunToken(new Observer<BaseResponse<AvatarTokenResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.uploading_avatar);
            }

            @Override
            public void onNext(BaseResponse<AvatarTokenResponse> tokenResponse) {
                if (tokenResponse.isSuccess()) {
                    QiLiuYunUtils.uploadAvatarFile(file, tokenResponse.getData().getToken(), (key, info, res) -> {
                        if (info.isOK()) {
                            // The avatar URL is the token response's domain, a slash and the
                            // stored key; updateAllUserInfo(null) then sends it to the server and
                            // saves it locally.
                            getLocalUserInfo().setAvatar(tokenResponse.getData().getDomain() + "/" + key);
                            updateAllUserInfo(null);
                        } else {
                            ToastUtils.showShort(R.string.upload_pic_failed);
                        }
                    }, null);
                } else {
                    HttpErrorTips.showHttpError(tokenResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传图片失败:" + e.toString());
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                // This closes the dialog when the token request completes, not when the file
                // upload does.
                DialogHelper.hideDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the DAO session drops its cached entities, so later reads of the profile load
        // fresh rows from the database.
        DBModule.getInstance().getDaoSession().clear();
    }


    public String getDisUnitStr() {
        // Any stored distance unit other than the km constant shows mile.
        return MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? getString(R.string.km) : getString(R.string.mile);
    }

    public String getWeightUnitStr() {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? getString(R.string.kg) : getString(R.string.pound);
    }

    public String getHeigtUnitStr() {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? getString(R.string.cm) : getString(R.string.inch);
    }

    public String getSex() {
        return getSex(MySPUtils.getGender());
    }

    public String getSex(int sex) {
        // Only gender 1 shows the man label; every other value, 0 included, shows wman.
        return getString(sex == 1 ? R.string.man : R.string.wman);
    }

    public String getConvertWeight() {
        return getConvertWeight(MySPUtils.getWeight());
    }

    public String getConvertWeight(int weight) {
        // Weight is kept in kilograms and converted with kg2Pound only for display; the stored
        // number does not change.
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? getString(R.string._n_kg, weight) : getString(R.string._n_pound, UnitConvertUtils.kg2Pound(weight));
    }

    public String getConvertHeight() {
        return getConvertHeight(MySPUtils.getHeight());
    }

    public String getConvertHeight(int height) {
        // Height is kept in centimetres and converted with metrictoIntch only when the inch unit
        // is selected.
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? getString(R.string._n_cm, height) : getString(R.string._n_inch, UnitConvertUtils.metrictoIntch(height));
    }

    public String getConvertTempUnite() {
        // Unit 0 shows sheshi; any other value shows huashi.
        return getString(MySPUtils.getTemptUnit() == 0 ? R.string.sheshi : R.string.huashi);
    }


    /**
     * 向手表发送个人信息并显示加载框
     */
    public void setUserinfo() {
        // A BleState other than 1 counts as disconnected, and then nothing is stored or sent.
        if (Constant.BleState != 1) {
            ToastUtils.showShort(R.string.unconnected);
        } else {
            // returnResult runs first, so the new value is already in SaveKeyValues before the
            // frame is built.
            returnResult();
            byte[] frame;
            String desc;
            // The step goal has its own command; sex, age, height, weight and distance unit all go
            // in the general user-info frame.
            if (mType == R.id.ll_target_steps) {
                //设置目标步数-单独命令处理
                frame = SendData.getSetStepValue();
                desc = "设置目标步数";
            } else {
                frame = SendData.getSetUinfoValue();
                desc = "设置个人信息";
            }
            Constant.mService.commandPoolWrite(frame, desc);
            // The dialog is kept in Constant.dialog so the acknowledgement in mHandler can close
            // it.
            Constant.dialog = new LoadingDailog.Builder(this)
                    .setMessage(getString(R.string.setting))
                    .setCancelable(false)
                    .create(true, 8000);
        }
    }

    protected void returnResult() {
        // mType keeps whichever row was opened last, and it starts at 0. If it matches none of
        // these rows, key stays "" with default 0, and val is still written under that empty
        // key.
        String key = "";
        int defaultValue = 0;
        if (mType == R.id.ll_sex) {
            key = "gender";
            defaultValue = 1;
        } else if (mType == R.id.ll_birthday) {
            key = "age";
            defaultValue = 25;
        } else if (mType == R.id.ll_height) {
            key = "height";
            defaultValue = 170;
        } else if (mType == R.id.ll_weight) {
            key = "weight";
            defaultValue = 65;
        } else if (mType == R.id.ll_target_steps) {
            key = "step";
            defaultValue = 5000;
        } else if (mType == R.id.ll_dis_unit) {
            key = "distance_unit";
            defaultValue = Constant.DISTANCE_UNIT_KM;
        }

        // The old value, or the key's default when unset, is passed to setSendBeforeValue before
        // val replaces it. For example, with height 175 stored and val 180, "175" is passed and
        // then height becomes 180.
        SendData.setSendBeforeValue(key, 0, SaveKeyValues.getIntValues(key, defaultValue) + "");
        SaveKeyValues.putIntValues(key, val);
    }


    @OnClick(R.id.ll_sex)
    public void onMLlSexClicked(View view) {
        // The row id is recorded before the sub screen opens, because onActivityResult and
        // returnResult read mType when the result returns.
        mType = view.getId();
        startActivity(SEX);
    }

    @OnClick(R.id.ll_birthday)
    public void onMLlBirthdayClicked(View view) {
        mType = view.getId();
        startActivity(BIRTHDAY);
    }

    @OnClick(R.id.ll_height)
    public void onMLlHeightClicked(View view) {
        mType = view.getId();
        startActivity(HEIGHT);
    }

    @OnClick(R.id.ll_weight)
    public void onMLlWeightClicked(View view) {
        mType = view.getId();
        startActivity(WEIGHT);
    }

    @OnClick(R.id.ll_target_steps)
    public void onMLlTargetStepsClicked(View view) {
        mType = view.getId();
        // indexOf gives -1 when the stored goal is off the 500-step list, for example 5250, so
        // both -1 and 0 open at index 0 (1000); a stored 5000 opens at index 8.
        int position = mTargetSteps.indexOf(MySPUtils.getTargetSteps());
        mTargetStepsPickerView.setSelectOptions(position <= 0 ? 0 : position);
        mTargetStepsPickerView.show();

    }


}
