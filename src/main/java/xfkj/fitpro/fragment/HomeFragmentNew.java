/*
 * Fills the home screen from the local database and redraws it whenever new watch data arrives.
 * initData sets up both line charts and creates a LeReceiver; onResume registers it and redraws,
 * and onPause unregisters it, so watch messages reach localHandleMessage only while the screen is
 * in front. showData reads every figure fresh from DBHelper and the stored goal and unit settings
 * and keeps no state of its own, so it can run any number of times. The refresh button only sends
 * requests to the watch, and the screen changes when the resulting messages arrive.
 */
package xfkj.fitpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.HealthReportActivity;
import xfkj.fitpro.activity.RankActivity;
import xfkj.fitpro.activity.habbit.HealthHabbitListActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.ChartViewUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SleepUtils;
import xfkj.fitpro.utils.SportCalculator;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.FangDaFontsTextView;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.MySportView;

/**
 * 首页: today's steps, distance and calories against the goal, the health score, the last heart
 * rates and temperatures, and last night's sleep, as the watch sent them to the database.
 */
public class HomeFragmentNew extends NewBaseFragment {
    @BindView(R.id.imgbtn_refresh)
    ImageButton mImgbtnRefresh;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.sprotView)
    MySportView mSprotView;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.tv_distance_title)
    TextView mTvDistanceTitle;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_consume_title)
    TextView mTvConsumeTitle;
    @BindView(R.id.tv_consume)
    TextView mTvConsume;
    @BindView(R.id.tv_target_title)
    TextView mTvTargetTitle;
    @BindView(R.id.tv_target2)
    TextView mTvTarget2;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.health_score)
    HealthScoreRadios mHealthScore;
    @BindView(R.id.tv_health_grade)
    TextView mTvHealthGrade;
    @BindView(R.id.tv_heart_title)
    TextView mTvHeartTitle;
    @BindView(R.id.tv_heart)
    TextView mTvHeart;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.tv_sleep_hour)
    TextView mTvSleepHour;
    @BindView(R.id.tv_sleep_min)
    TextView mTvSleepMin;
    @BindView(R.id.ll_sleep_time)
    LinearLayout mLlSleepTime;
    @BindView(R.id.cardview_health)
    CardView mCardviewHealth;
    @BindView(R.id.cardview_heart)
    CardView mCardviewHeart;
    @BindView(R.id.cardview_temp)
    CardView mCardviewTemp;
    @BindView(R.id.cardview_sleep)
    CardView mCardviewSleep;
    @BindView(R.id.cardview_health_habit)
    CardView mCardviewHealthHabit;
    @BindView(R.id.grade)
    TextView mGrade;
    @BindView(R.id.tv_heart_max)
    TextView mTvHeartMax;
    @BindView(R.id.tv_heart_min)
    TextView mTvHeartMin;
    @BindView(R.id.tv_sleep_deep)
    TextView mTvSleepDeep;
    @BindView(R.id.tv_sleep_someone)
    TextView mTvSleepSomeone;
    @BindView(R.id.tv_sleep_awake)
    TextView mTvSleepAwake;
    @BindView(R.id.m_deep_sleep_bgview)
    TextView mMDeepSleepBgview;
    @BindView(R.id.m_somnolence_sleep_bgview)
    TextView mMSomnolenceSleepBgview;
    @BindView(R.id.m_sober_sleep_bgview)
    TextView mMSoberSleepBgview;
    @BindView(R.id.img_cup)
    ImageView mImgCup;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.tv_temp_title)
    TextView mTvTempTitle;
    @BindView(R.id.tv_temp_max)
    TextView mTvTempMax;
    @BindView(R.id.tv_temp_min)
    TextView mTvTempMin;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_temp_label)
    TextView mTvTempLabel;
    @BindView(R.id.templineChart)
    LineChart mTemplineChart;
    @BindView(R.id.home_card_sleep_title)
    TextView mHomeCardSleepTitle;
    @BindView(R.id.tv_steps)
    FangDaFontsTextView mTvSteps;
    @BindView(R.id.tv_sleep_status)
    TextView mTvSleepStatus;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * Created once in initData and registered only between onResume and onPause.
     */
    private LeReceiver leReceiver;

    public static NewBaseFragment newInstance() {
        return new HomeFragmentNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ChartViewUtils.initHeartRateLineChart(mLineChart);
        ChartViewUtils.initTempLineChart(mTemplineChart);
        leReceiver = new LeReceiver(mContext, mHandler);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before showData means an update stored during the redraw still leads to
        // another redraw afterwards.
        leReceiver.registerLeReceiver();
        showData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No messages arrive after this; data synced while paused appears on the next onResume,
        // which redraws anyway.
        leReceiver.unregisterLeReceiver();
    }

    /** The watch's steps (33) or health data (34) were stored. */
    @Override
    protected void localHandleMessage(Message msg) {
        // Any other message kind is ignored; both handled kinds cause a full redraw, not just of
        // the part that changed.
        if (msg.what == LeReceiver.MSG_SYNC_DONE || msg.what == LeReceiver.MSG_HEALTH_DATA) {
            showData();
        }
    }

    private void showData() {
        showSteps();
        // SportCalculator gets no arguments from this screen; the score and the BMI text are
        // computed from its own inputs.
        int score = SportCalculator.calculateHealthScore();
        mHealthScore.showScore(score);
        mGrade.setText(String.valueOf(score));
        mTvHealthGrade.setText(SportCalculator.getBMIDesp(SportCalculator.calculateBMI()));
        showHeart();
        showTemp();
        showSleep();
    }

    private void showSteps() {
        Date today = new Date();
        mTvDate.setText(TimeUtils.date2String(today, "yyyy-MM-dd"));
        SportDetailsModel day = DBHelper.getSportDetails(today);
        // With no row for today yet, steps, distance and calories all show zero rather than
        // blanks.
        int steps = day == null ? 0 : day.getSteps();
        int target = MySPUtils.getTargetSteps();
        mSprotView.setMaxProgress(target);
        mSprotView.setProgress(steps);
        mTvSteps.setText(String.valueOf(steps));
        mTvTarget2.setText(getString(R.string.home_steps_of_goal, target));
        // Whole-number percent, truncated: 4500 steps against a goal of 6000 gives 4500 * 100 /
        // 6000 = 75; it goes above 100 once the goal is passed.
        mTvTarget.setText(getString(R.string.home_goal_done, steps * 100 / target));
        // The stored distance is divided by 1000 to get kilometres (3250 gives 3.25) before
        // getConvertDist adapts it to the user's distance unit.
        double km = UnitConvertUtils.getConvertDist(day == null ? 0 : day.getDistance() / 1000.0);
        // Locale.ENGLISH keeps the decimal separator a dot in every system language.
        mTvDistance.setText(String.format(Locale.ENGLISH, "%.2f", km));
        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
        mTvConsume.setText(String.valueOf(day == null ? 0 : day.getCalory()));
    }

    /** The last seven heart rates, the newest at the chart's right end and in large. */
    private void showHeart() {
        // The list comes newest first, so the newest heart rate is at index 0, which is why
        // showRange is given 0 as newest.
        List<MeasureDetailsModel> hearts = DBHelper.getLastMeasureDetails(7);
        ChartViewUtils.setHeartRateLineChartData(mLineChart, hearts);
        mLineChart.invalidate();
        int[] values = new int[hearts.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = hearts.get(i).getHeart();
        }
        showRange(values, 0, false, mTvHeart, mTvHeartMax, mTvHeartMin);
    }

    /** The last twelve temperatures in the order taken, the newest in large, in the user's unit. */
    private void showTemp() {
        // getLastTemps returns the oldest first, so the newest temperature is the last element, at
        // index values.length - 1.
        List<TempModel> temps = DBHelper.getLastTemps(12);
        ChartViewUtils.setTempLineChartData(mTemplineChart, temps);
        mTemplineChart.invalidate();
        // Unit setting 1 picks the huashi label and any other value sheshi; format applies the
        // same test when it converts the values.
        mTvTempLabel.setText(MySPUtils.getTemptUnit() == 1 ? R.string.huashi : R.string.sheshi);
        int[] values = new int[temps.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = temps.get(i).getTmp();
        }
        // With no temperatures this index is -1, but showRange returns on the empty array before
        // it uses it.
        showRange(values, values.length - 1, true, mTvTemp, mTvTempMax, mTvTempMin);
    }

    /** The newest value, the highest and the lowest, or "--" when there are none. */
    private void showRange(int[] values, int newest, boolean temps, TextView now, TextView max, TextView min) {
        // An empty array fills all three fields with the no-value text, so figures from an earlier
        // redraw never stay on screen.
        if (values.length == 0) {
            now.setText(R.string.home_no_value);
            max.setText(getString(R.string.home_max, getString(R.string.home_no_value)));
            min.setText(getString(R.string.home_min, getString(R.string.home_no_value)));
            return;
        }
        // High and low start at the first element, so no sentinel values are needed: heart rates
        // 72, 80, 65 give high 80, low 65 and newest 72.
        int high = values[0], low = values[0];
        for (int value : values) {
            high = Math.max(high, value);
            low = Math.min(low, value);
        }
        now.setText(format(values[newest], temps));
        max.setText(getString(R.string.home_max, format(high, temps)));
        min.setText(getString(R.string.home_min, format(low, temps)));
    }

    /** A heart rate, or tenths of a degree Celsius in the user's unit with one decimal. */
    private static String format(int value, boolean temp) {
        if (!temp) {
            return String.valueOf(value);
        }
        // Dividing by 10f keeps the fraction: 365 gives 36.5, where integer division would give
        // 36.
        float celsius = value / 10f;
        // The unit setting is read again for each value, so a unit change shows on the next redraw
        // with no other refresh.
        return String.valueOf(MySPUtils.getTemptUnit() == 1 ? UnitConvertUtils.sheshiConvertHuashiFloat(celsius) : celsius);
    }

    /** The sleep of the night that ended this morning: its time asleep (deep and light) and quality. */
    private void showSleep() {
        // With no record for today, every figure shows zero and the quality text is whatever
        // SleepUtils returns for zero.
        SleepDetailsModel night = DBHelper.getSleepDetails(new Date());
        int deep = night == null ? 0 : night.getDeep();
        int light = night == null ? 0 : night.getLight();
        int awake = night == null ? 0 : night.getAwake();
        // Time awake is shown on its own and left out of the total: deep 95 and light 310 minutes
        // give 405, shown as 6 h 45 min.
        int total = deep + light;
        mTvSleepHour.setText(String.valueOf(total / 60));
        mTvSleepMin.setText(String.valueOf(total % 60));
        // The quality depends only on the total and the deep minutes, never on time awake.
        mTvSleepStatus.setText(SleepUtils.getSleepQuality(total, deep));
        mTvSleepDeep.setText(getString(R.string.home_sleep_deep, deep / 60, deep % 60));
        mTvSleepSomeone.setText(getString(R.string.home_sleep_light, light / 60, light % 60));
        mTvSleepAwake.setText(getString(R.string.home_sleep_awake, awake / 60, awake % 60));
    }

    /** Asks the watch for its steps and its health data; the answers come back as messages 33 and 34. */
    @OnClick(R.id.imgbtn_refresh)
    public void onMImgbtnRefreshClicked(View view) {
        // Without a connection nothing is sent and a toast says so.
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // The two frames are handed to the service one after the other; nothing is redrawn here,
        // and the redraw follows the watch's answers in localHandleMessage.
        Constant.mService.commandPoolWrite(SendData.getSportKeyGet(true), "sync steps");
        Constant.mService.commandPoolWrite(SendData.getSportKeyDayGet(true), "sync sleep, heart rate and temperature");
    }

    @OnClick({R.id.sprotView, R.id.cardview_sport})
    public void onMCardviewSportClicked() {
    }

    @OnClick(R.id.cardview_health)
    public void onMCardviewHealthClicked() {
        startActivity(new Intent(mContext, HealthReportActivity.class));
    }

    @OnClick(R.id.cardview_heart)
    public void onMCardviewHeartClicked() {
    }

    @OnClick({R.id.cardview_temp, R.id.templineChart})
    public void onViewClicked(View view) {
    }

    @OnClick(R.id.cardview_sleep)
    public void onMCardviewSleepClicked() {
    }

    @OnClick(R.id.cardview_health_habit)
    public void onMCardviewHealthHabitClicked() {
        // Habits and the step rank are the signed-in user's, kept on the server.
        if (CommonUtils.isLoginTips()) {
            startActivity(new Intent(mContext, HealthHabbitListActivity.class));
        }
    }

    @OnClick(R.id.img_cup)
    public void onMRlRankHeaderClicked() {
        // As with the habit card, the rank screen opens only when isLoginTips returns true.
        if (CommonUtils.isLoginTips()) {
            startActivity(new Intent(mContext, RankActivity.class));
        }
    }
}
