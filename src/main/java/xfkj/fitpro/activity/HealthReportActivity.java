/*
 * Shows a health report: calulate picks the fat-rate scale labels by gender, derives BMI through
 * SportCalculator, then a fat rate from that BMI, then a health index from both, and writes each
 * value to its text, description and range bar. initData runs the calculation once. The
 * re-evaluate button opens the personal-info screen with request code 19, and the result of that
 * screen triggers the same recalculation. The two help buttons only show explanatory dialogs.
 */
package xfkj.fitpro.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.personinfo.PersonalInfoActivity;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SportCalculator;
import xfkj.fitpro.view.CircleProgress;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.seekbar.RangeSeekBar;

public class HealthReportActivity extends NewBaseActivity {

    @BindView(R.id.tv_health_index)
    TextView mTvHealthIndex;
    @BindView(R.id.health_score)
    HealthScoreRadios mHealthScore;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_weight_desp)
    TextView mTvWeightDesp;
    @BindView(R.id.seekbar_weight_index)
    RangeSeekBar mSeekbarWeightIndex;
    @BindView(R.id.tv_fat_rate)
    TextView mTvFatRate;
    @BindView(R.id.tv_fat_rate_desp)
    TextView mTvFatRateDesp;
    @BindView(R.id.seekbar_fat_rate)
    RangeSeekBar mSeekbarFatRate;
    @BindView(R.id.circleProgress)
    CircleProgress mCircleProgress;
    @BindView(R.id.img_btn_right)
    ImageButton mImgBtnRight;
    @BindView(R.id.ll_health)
    View mRlHealth;

    /**
     * 设置布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_sport;
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }

    /**
     * 初始化布局数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.health_report);
        calulate();
    }

    /**
     * 分数动画
     */
    public void scoreAnimator(int score) {
        // Animates from 0 to score over one second, slowing toward the end. Each frame truncates
        // the float, so with score 80 a frame value of 79.6 prints "79", and the last frame prints
        // "80".
        ValueAnimator animator = ObjectAnimator.ofFloat(0, score);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mTvHealthIndex.setText(String.valueOf((int) value));
        });
        animator.start();
        // The ring is set straight to the final score; only the number text animates.
        mCircleProgress.setProgress(score);
    }

    @OnClick(R.id.btn_reevalation)
    public void onBtnReevalationClicked() {
        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
        // Marks this launch of the personal-info screen as a re-measure rather than a plain
        // profile edit.
        intent.putExtra("isMeasure", true);
        // Request code 19 must match the check in onActivityResult, or the report is not refreshed
        // on return.
        startActivityForResult(intent, 19);
    }

    @OnClick(R.id.what_bmi)
    public void onMWhatBmiClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.bmi_detail));
        builder.setPositiveButton(getString(R.string.known), ((dialog, which) -> {
            dialog.dismiss();
        }));
        builder.show();
    }

    @OnClick(R.id.what_fate_rate)
    public void onMWhatFateRateClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.fat_rate_detail));
        builder.setPositiveButton(getString(R.string.known), ((dialog, which) -> {
            dialog.dismiss();
        }));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recalculates whatever resultCode came back, then passes that same resultCode on to the
        // screen that started this report.
        if (requestCode == 19) {
            calulate();
            setResult(resultCode);
        }
    }

    private void calulate() {
        // Gender 0 switches the fat-rate tick labels to the women's array and redraws; other
        // genders get the men's array.
        if (MySPUtils.getGender() == 0) {
            mSeekbarFatRate.setTickMarkTextArray(getResources().getStringArray(R.array.BodyWoMenFatIndexMarkArray));
            mSeekbarFatRate.invalidate();
        } else {
            mSeekbarFatRate.setTickMarkTextArray(getResources().getStringArray(R.array.BodyMenFatIndexMarkArray));
            mSeekbarFatRate.invalidate();
        }
        // BMI feeds every later step: the fat rate is derived from it, and the health index from
        // both values.
        float weight = SportCalculator.calculateBMI();
        mTvWeight.setText(String.valueOf(weight));
        // Wraps the BMI description in parentheses, so a description x shows as "(x)".
        mTvWeightDesp.setText(String.format("(%1$s)", SportCalculator.getBMIDesp(weight)));
        mSeekbarWeightIndex.setValue(weight);
        float fatRate = SportCalculator.calculateFatRate(weight);
        mTvFatRate.setText(String.valueOf(fatRate));
        // Prefixes a percent sign to the parenthesised description, giving "%(desc)" after the
        // number.
        mTvFatRateDesp.setText("%" + String.format("(%1$s)", SportCalculator.getFatRateDesp(fatRate)));
        mSeekbarFatRate.setValue(fatRate);
        int heathIndex = SportCalculator.calculateHealthIndex(weight, fatRate);
        // The animator fills the number text, while showScore and the ring receive the final value
        // directly.
        scoreAnimator(heathIndex);
        mHealthScore.showScore(heathIndex);
        mCircleProgress.setProgress(heathIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
