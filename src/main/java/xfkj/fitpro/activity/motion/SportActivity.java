/*
 * Base screen for a GPS-tracked workout. Subclasses supply the map view, the drawing of points and
 * the hooks that start and stop location updates. This class runs a countdown, then creates or
 * resumes a PathRecord in the database. A one-second runnable advances the duration and pace. Each
 * position from GpsStatusProxy is stored as a TrackModel that adds to the record's distance and
 * calories, and is then smoothed, converted when inside China and passed to onGpsLocation. The
 * ticker, the GPS listener and the pause, continue and exit paths all share ISSTARTUP, mSeconds,
 * mRecord and mTrackSize.
 */
package xfkj.fitpro.activity.motion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.SportUpdateEvent;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.ChannelUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.CountTimerUtil;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MotionUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.PathSmoothTool;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.utils.gps.GpsStatusListener;
import xfkj.fitpro.utils.gps.GpsStatusProxy;
import xfkj.fitpro.view.slidelock.SlideLockView;

public abstract class SportActivity extends NewBaseActivity {


    @BindView(R.id.tv_signal_1)
    RadioButton mTvSignal1;
    @BindView(R.id.tv_signal_2)
    RadioButton mTvSignal2;
    @BindView(R.id.tv_signal_3)
    RadioButton mTvSignal3;
    @BindView(R.id.sport_content)
    RelativeLayout sportContent;
    private Dialog tipDialog = null;
    private PathRecord mRecord;
    private int mSportType;
    @BindView(R.id.cm_passtime)
    Chronometer cmPasstime;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvMileage)
    TextView tvMileage;
    @BindView(R.id.tvCal)
    TextView mTvCal;
    @BindView(R.id.slideLock)
    SlideLockView mSlideLock;
    @BindView(R.id.ll_continue_pause)
    LinearLayout mLlContinuePause;
    @BindView(R.id.frm_mapview)
    FrameLayout mFrameMapLayout;
    @BindView(R.id.fl_count_timer)
    FrameLayout flCountTimer;

    @BindView(R.id.tv_number_anim)
    TextView tvNumberAnim;

    /**
     * Elapsed workout time, counted by MyRunnable rather than read from the Chronometer; it is
     * restored from the stored record after an exceptional exit.
     */
    private long mSeconds = 0;// 秒为单位
    /**
     * True while the workout runs: positions that arrive while it is false are ignored, and back
     * presses while it is true are blocked.
     */
    private boolean ISSTARTUP = false;// 是否启动

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int calorie;

    private GpsStatusProxy mGpsProxy;
    /**
     * Satellites in use from the last signal report; onPosition drops positions while this is zero
     * or less.
     */
    private int mCurGpsSignal;// 当前卫星数量
    /**
     * Up to 4 satellites in use show one bar, 5 to 7 show two, and 8 or more show three.
     */
    private int thr1_2 = 4;//卫星数量为1和2的临界值
    private int thr2_3 = 7;//卫星数量为2和3的临界值

    /**
     * Bar states passed to setSignalStrength.
     */
    public final int ZERO = 0;
    public final int ONE = 1;
    public final int TWO = 2;
    public final int THREE = 3;

    /**
     * On resume this is seeded with the stored track count. Otherwise it grows by one for each
     * accepted position whose smoothed path is non-empty. saveRecord and backExit decide using
     * this value.
     */
    private int mTrackSize = 0;


    @Override
    public void initData(Bundle savedInstanceState) {
        sportContent.setKeepScreenOn(MySPUtils.isKeepScreen());
        // Defaults to 1 when the intent carries no extra; the value becomes the record's mode and
        // the input to the calorie calculation.
        mSportType = getIntent().getIntExtra("sport_type", 1);
        mGpsProxy = GpsStatusProxy.getInstance(mContext.getApplicationContext());
        // The proxy is registered here and unregistered in onDestroy.
        mGpsProxy.register();
        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);

        // A fresh start runs the countdown, which only happens if GPS is on. A resume skips the
        // countdown and continues the record left in the database, restoring its duration and
        // track count so timing goes on from there instead of from zero.
        if (!isExeceptExit()) {
            startCountTimer();
        } else {
            flCountTimer.setVisibility(View.GONE);
            mRecord = DBHelper.getExceptionExitPathRecord();
            List<TrackModel> tracksByRecodId = DBHelper.getTracksByRecodId(mRecord.getId());
            mTrackSize = tracksByRecodId == null ? 0 : tracksByRecodId.size();
            mSeconds = mRecord.getDuration();
            startSport();
            // Redraws distance, pace and calories from the restored record before any new position
            // arrives.
            updateLocation();
        }

        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
    }

    /**
     * 启动倒计时
     */
    private void startCountTimer() {
        // When GPS is off, checkGpsStatus shows a dialog and nothing starts; coming back from the
        // settings screen retries through onActivityResult.
        if (checkGpsStatus()) {
            CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
                @Override
                public void start() {

                }

                @Override
                public void end() {
                    flCountTimer.setVisibility(View.GONE);
                    // A record already held is reused; otherwise a new one is made, dated now.
                    if (mRecord == null) {
                        mRecord = new PathRecord();
                    }
                    mRecord.setDate(TimeUtils.getNowDate());
                    // mRecord is replaced by the record loaded with the id that saveSportRecord
                    // returns, so later saves and track lookups use that id.
                    mRecord = DBHelper.getPathRecordById(DBHelper.saveSportRecord(mRecord));
                    mSeconds = 0;
                    startSport();
                }

                @Override
                public void repeat() {

                }
            });
        }
    }

    private MyRunnable mRunnable = null;

    //开始运动
    private void startSport() {
        ISSTARTUP = true;
        // Resets the chronometer base, but MyRunnable overwrites its text each tick from mSeconds.
        cmPasstime.setBase(SystemClock.elapsedRealtime());//计时器清零
        // Posting with no delay runs the first tick at once, and each run then reposts itself.
        if (mRunnable == null) mRunnable = new MyRunnable();
        mHandler.postDelayed(mRunnable, 0);
        mGpsProxy.location();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sportmap;
    }

    @Override
    public void initListener() {
        mSlideLock.setListener(new SlideLockView.SlideLockListener() {
            @Override
            public void onSlideToEnd() {
                // Sliding to the end stops the ticker and location updates and shows the continue
                // and pause buttons; nothing is saved until pause is tapped.
                ISSTARTUP = false;
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable = null;
                }
               unBindService();
                mLlContinuePause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSlideToBegin() {
            }
        });

        // The listener is added here and removed in onDestroy.
        mGpsProxy.addListener(mGpsStatusListener);
        mGpsProxy.refreshStatus();
    }

    private GpsStatusListener mGpsStatusListener = new GpsStatusListener() {
        @Override
        public void onStart() {
            Log.i(TAG, "gps status onstart");
        }

        @Override
        public void onStop() {
            Log.i(TAG, "gps status onStop");
        }

        @Override
        public void onFixed() {
            Log.i(TAG, "gps status onFixed");
        }

        @Override
        public void onUnFixed() {
            Log.i(TAG, "gps status onUnFixed");
        }

        @Override
        public void onSignalStrength(int inuse, int count) {
            Log.i(TAG, "gps onSignalStrength inUser:" + inuse + ":count:" + count);
            // Example: 6 satellites in use is above 4 and at most 7, so two bars are selected.
            mCurGpsSignal = inuse;
            if (inuse <= 0) {
                setSignalStrength(ZERO);
            } else if (inuse <= thr1_2) {
                setSignalStrength(ONE);
            } else if (inuse <= thr2_3) {
                setSignalStrength(TWO);
            } else {
                setSignalStrength(THREE);
            }
        }

        @Override
        public void onPosition(Location location) {
            if (!ISSTARTUP) {
                Log.i(TAG, "已经暂停，不更新");
                return;
            }
            if (mCurGpsSignal <= 0) {
                ToastUtils.showShort(R.string.gps_is_weak);
                return;
            }
            TrackModel model = new TrackModel(TimeUtils.getNowDate(), location.getLatitude(), location.getLongitude());
            // getDistance measures from the last stored track point, so it must be called before
            // the new point is saved; the first point of a record adds 0.
            LogUtils.i(TAG, "realDist:" + getDistance(model));
            getPathRecod().setDistance(getPathRecod().getDistance() + getDistance(model));
            getPathRecod().setMode(mSportType);
            getPathRecod().setDuration(mSeconds);
            // The record's distance is kept in metres and converted to kilometres for the calorie
            // formula; for example, 2500 is passed as 2.5.
            getPathRecod().setCalory((int) MotionUtils.calculationCalorie(getPathRecod().getDistance() / 1000, mSportType));
            DBHelper.saveSportRecord(getPathRecod());
            // The point is tied to the record by its id and stored, then the record's whole stored
            // track is reloaded and smoothed.
            model.setKeyId(getPathRecod().getId());
            DBHelper.saveTrackModel(model);

            List<TrackModel> knyTrackList = DBHelper.getTracksByRecodId(mRecord.getId());
            List<TrackModel> newList = mPathSmoothTool.pathOptimize(knyTrackList);
            if (!newList.isEmpty()) {
                // The count grows only when smoothing yields at least one point.
                mTrackSize++;
                TrackModel lastModel = newList.get(newList.size() - 1);
                // Only the last smoothed point is passed on. Inside China it is converted with
                // MapUtils.earthToHuoXin and rebuilt with the current time; the fix's bearing is
                // passed unchanged as the angle.
                if (!MapUtils.outOfChina(lastModel.getLat(), lastModel.getLon())) {//在国内
                    LatLng latLng = MapUtils.earthToHuoXin(new LatLng(lastModel.getLat(), lastModel.getLon()));
                    lastModel = new TrackModel(TimeUtils.getNowDate(), latLng.latitude, latLng.longitude);
                }
                onGpsLocation(lastModel, location.getBearing());
                updateLocation();
            }
        }
    };

    /**
     * Called for each accepted position with the last smoothed, possibly converted point and the
     * fix's bearing in degrees.
     */
    protected abstract void onGpsLocation(TrackModel point, float angle);

    @OnClick(R.id.tv_pause)
    public void onMTvPauseClicked() {
        // Pause is only reachable after the slide lock has stopped the run; it stops the ticker
        // and location once more, then saves or prompts.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        unBindService();
        saveRecord();
    }

    @OnClick(R.id.tv_continue)
    public void onMTvContinueClicked() {
        // Restarts the ticker from the current mSeconds and location updates through
        // startUpLocation, then hides the buttons and resets the slide lock.
        ISSTARTUP = true;
        if (mRunnable == null) mRunnable = new MyRunnable();
        mHandler.postDelayed(mRunnable, 0);
        startUpLocation();
        mLlContinuePause.setVisibility(View.GONE);
        mSlideLock.slideToBegin();
    }

    protected abstract void startUpLocation();

    /**
     * Called on slide stop, pause and destroy, so an implementation must cope with repeated calls.
     */
    protected abstract void unBindService();


    /**
     * Deletes the current record when one exists, then closes the screen.
     */
    private void noSaveExit() {
        if (mRecord != null) {
            DBHelper.deletePathRecord(mRecord);
        }

        finish();

    }

    private void saveRecord() {
        // Uploads only when the duration is over 60 seconds and there are more than 10 accepted
        // points; for example, 45 seconds with 30 points goes to the short-track dialog.
        if (mRecord.getDuration() > 60 && getTrackSize() > 10) {
            // On this channel nothing is uploaded: an update event is posted and the screen
            // closes, leaving the record as last saved by the ticker.
            if (ChannelUtils.isFontafit()) {
                EventBusUtils.post(new SportUpdateEvent(mSportType));
                finish();
                return;
            }
            // The stored track points are attached to the record before it is serialized to JSON,
            // in place of those attached by an earlier try.
            getPathRecod().getPosList().clear();
            getPathRecod().getPosList().addAll(DBHelper.getTracksByRecodId(getPathRecod().getId()));
            // The whole record with its points is sent as JSON. The progress dialog is shown on
            // subscribe and hidden on completion or error.
            HttpHelper.getInstance().saveSportRecord(CommonUtils.convertJson(getPathRecod()),
                    new Observer<BaseResponse<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            DialogHelper.showDialog(mContext, R.string.saving_data);
                        }

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            if (response.isSuccess()) {
                                // On success the record gets the current user id and is saved
                                // again, then the detail screen opens for its id.
                                getPathRecod().setUserId(DBHelper.getUserId());
                                DBHelper.saveSportRecord(getPathRecod());
                                Log.i(TAG, "保存数据:" + getPathRecod().toString());
                                ToastUtils.showShort(R.string.save_data_success);

                                Intent intent = new Intent(mContext, SportTrackDetailsGmapActivity.class);
                                intent.putExtra("recordId", getPathRecod().getId());
                                intent.putExtra("isHistoryEnter", false);
                                startActivity(intent);

                                EventBusUtils.post(new SportUpdateEvent(mSportType));
                                finish();
                            } else {
                                // Retry runs saveRecord again; exit deletes the record through
                                // noSaveExit.
                                saveRecordFailed();
                                HttpErrorTips.showHttpError(response.getError());
                                Log.e(TAG, "保存失败:" + response.getError().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.file(TAG, "保存失败:" + e.toString());
                            saveRecordFailed();
                            DialogHelper.hideDialog();
                            ToastUtils.showShort(e.toString());
                        }

                        @Override
                        public void onComplete() {
                            DialogHelper.hideDialog();
                        }
                    });

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.tips_txt))
                    .setCancelable(false)
                    .setMessage(getString(R.string.track_is_short))
                    .setNeutralButton(getString(R.string._continue), (di, i) -> di.dismiss())
                    .setPositiveButton(getString(R.string.exit), (di, i) -> {
                        di.dismiss();
                        noSaveExit();
                    });
            builder.show();
        }
    }

    private void saveRecordFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.tips_txt))
                .setCancelable(false)
                .setMessage(getString(R.string.resave_data))
                .setNeutralButton(getString(R.string.exit), (di, i) -> {
                    di.dismiss();
                    noSaveExit();
                })
                .setPositiveButton(getString(R.string.ok), (di, i) -> {
                    di.dismiss();
                    saveRecord();
                });
        builder.show();
    }


    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Each tick adds a second, reposts itself one second later, writes the duration and
            // pace to the record and saves it.
            mSeconds++;
            cmPasstime.setText(MyTimeUtils.formatseconds(mSeconds));
            mHandler.postDelayed(this, 1000);
            mRecord.setDuration(mSeconds);
            double kmDis = mRecord.getDistance() / 1000;
            if (mSeconds > 0 && kmDis > 0.001) {
                // Pace is in seconds per kilometre and is set only once more than 0.001 km is
                // covered; for example, 600 s over 2.0 km gives 300.
                int paceSeconds = (int) (mSeconds / (kmDis));
                mRecord.setPace(paceSeconds);
                tvSpeed.setText(MyTimeUtils.formatPeiSpeed(paceSeconds));
            }
            // Saving every second is what lets a resume after an exceptional exit restore the
            // latest duration.
            DBHelper.saveSportRecord(mRecord);
        }
    }

    protected void updateLocation() {
        // Recomputes the display from the record. With zero seconds or 0.001 km or less, the pace
        // is reset to 0 and the labels show zeros.
        double dis_km = getPathRecod().getDistance() / 1000;
        LogUtils.i(TAG, "total distance:" + dis_km);
        if (mSeconds > 0 && dis_km > 0.001) {
            int paceSeconds = (int) (mSeconds / (dis_km));
            getPathRecod().setPace(paceSeconds);
            tvSpeed.setText(MyTimeUtils.formatPeiSpeed(paceSeconds));

            // The kilometres are converted to the user's unit and kept to 2 decimals.
            tvMileage.setText("" + NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(dis_km), 2));
            calorie = (int) MotionUtils.calculationCalorie(dis_km, mSportType);
            mTvCal.setText(String.valueOf(calorie));
        } else {
            getPathRecod().setPace(0);
            tvSpeed.setText("00'00\"");
            tvMileage.setText("0.00");
            mTvCal.setText("0");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backExit()) return;
        super.onBackPressed();
    }

    private boolean backExit() {
        // While the run is going, back is blocked with a toast. When it is stopped with accepted
        // points, a confirm dialog decides. Otherwise the record is deleted and the screen
        // finishes.
        if (ISSTARTUP) {
            ToastUtils.showShort(getString(R.string.exit_sport_tips));
            return true;
        } else if (getTrackSize() > 0) {
            showExitDialog();
            return true;
        }
        noSaveExit();
        return false;
    }

    private void showExitDialog() {
        showTipDialog(getString(R.string.sport_confirm_exit),
                getString(R.string.exit_will_delete_the_sport), new SportActivity.TipCallBack() {
                    @Override
                    public void confirm() {
                        noSaveExit();
                    }

                    @Override
                    public void cancle() {
                    }
                });
    }


    //显示Dialog的method
    private void showTipDialog(String title, String tips, final SportActivity.TipCallBack tipCallBack) {
        // Each call builds a new dialog into tipDialog, and both buttons run their callback before
        // dismissing it.
        tipDialog = new Dialog(mContext, R.style.matchDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_dialog_layout, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tips)).setText(tips);
        contentView.findViewById(R.id.cancelTV).setOnClickListener(view1 -> {
            tipCallBack.cancle();
            tipDialog.dismiss();
        });

        contentView.findViewById(R.id.confirmTV).setOnClickListener(view1 -> {
            tipCallBack.confirm();
            tipDialog.dismiss();
        });
        tipDialog.setContentView(contentView);
        tipDialog.show();
    }

    private interface TipCallBack {
        void confirm();

        void cancle();
    }


    protected double getDistance(TrackModel point1) {

        // Distance from the given point to the record's last stored track point, or 0 when none is
        // stored; the result is added to the record's distance, which is treated as metres.
        List<TrackModel> knyTrackList = DBHelper.getTracksByRecodId(getPathRecod().getId());
        if (knyTrackList == null || knyTrackList.size() == 0) {
            return 0;
        }
        if (knyTrackList != null && knyTrackList.size() > 0) {
            TrackModel latLng = knyTrackList.get(knyTrackList.size() - 1);
            return MapUtils.getDistance(point1.getLat(), point1.getLon(), latLng.getLat(), latLng.getLon());
        } else {
            return 0;
        }
    }

    protected void setMapview(View view) {
        // The subclass's map view fills the frame.
        mFrameMapLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup from initData, initListener and startSport: the ticker, location
        // updates and the GPS listener and registration.
        sportContent.setKeepScreenOn(false);
        if (tvNumberAnim != null) {
            tvNumberAnim.clearAnimation();
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        unBindService();
        mGpsProxy.removeListener(mGpsStatusListener);
        mGpsProxy.unRegister();
        super.onDestroy();
    }

    protected PathSmoothTool mPathSmoothTool = null;


    private void setSignalStrength(int state) {
        // State n selects the first n bars; any other value leaves the bars as they were.
        switch (state) {
            case 0:
                mTvSignal1.setSelected(false);
                mTvSignal2.setSelected(false);
                mTvSignal3.setSelected(false);
                break;

            case 1:
                mTvSignal1.setSelected(true);
                mTvSignal2.setSelected(false);
                mTvSignal3.setSelected(false);
                break;
            case 2:
                mTvSignal1.setSelected(true);
                mTvSignal2.setSelected(true);
                mTvSignal3.setSelected(false);
                break;
            case 3:
                mTvSignal1.setSelected(true);
                mTvSignal2.setSelected(true);
                mTvSignal3.setSelected(true);
                break;
        }

    }


    protected PathRecord getPathRecod() {
        return mRecord;
    }

    protected int getTrackSize() {
        return mTrackSize;
    }

    protected boolean checkGpsStatus() {
        // When GPS is off, a dialog that cannot be cancelled offers the settings screen or leaving
        // this screen.
        boolean isGPSOPen = mGpsProxy.checkOpenGps(mContext);
        if (!isGPSOPen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.gps_no_open)
                    .setCancelable(false)
                    .setPositiveButton(R.string.open, (di, i) -> {
                        di.dismiss();
                        openGpsSettings();
                    })
                    .setNegativeButton(R.string.exit, (di, i) -> {
                        di.dismiss();
                        finish();
                    });
            builder.show();
        }

        return isGPSOPen;
    }

    /**
     * 启动设置界面
     */
    public void openGpsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to onActivityResult under REQUEST_CODE_OPEN_GPS.
        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
    }


    private final static int REQUEST_CODE_OPEN_GPS = 21;

    protected boolean isExeceptExit() {
        // True when the launching intent asks to resume after an exceptional exit.
        return getIntent().getBooleanExtra("isExpExit", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            // The result code is ignored. After 3 seconds the countdown is retried unless the
            // activity is destroyed, and checkGpsStatus checks GPS again.
            mHandler.postDelayed(() -> {
                if (!isDestroyed()) {
                    startCountTimer();
                }
            }, 3000);
        }
    }

}
