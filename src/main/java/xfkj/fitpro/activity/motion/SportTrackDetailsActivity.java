/*
 * Shows one stored sport record (mode, distance, date, user nickname, pace, duration and calories)
 * and leaves the map to subclasses, which supply the map view and draw the track. initData looks
 * up the record by the "recordId" intent extra and fills the labels. Subclasses call loadTrack
 * once their map is ready. It draws track points stored locally or, if there are none, fetches
 * them from the server, draws them and saves them. Leaving the screen either just finishes or
 * opens the history list, depending on the "isHistoryEnter" extra.
 */
package xfkj.fitpro.activity.motion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.PathSmoothTool;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.NewsLabFontsTextView;

public abstract class SportTrackDetailsActivity extends NewBaseActivity {

    @BindView(R.id.frm_mapview)
    FrameLayout mFrmMapview;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.total_km)
    NewsLabFontsTextView mTotalKm;
    @BindView(R.id.km)
    TextView mKm;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_av_speed)
    NewsLabFontsTextView mTvAvSpeed;
    @BindView(R.id.tv_duration)
    NewsLabFontsTextView mTvDuration;
    @BindView(R.id.tv_km_cal)
    NewsLabFontsTextView mTvKmCal;
    @BindView(R.id.ll_his_sport_details)
    LinearLayout mLlHisSportDetails;

    @BindView(R.id.shortcut)
    ImageView mImgShortcut;
    @BindView(R.id.cardview_details)
    CardView mCardviewDetails;
    @BindView(R.id.btn_share)
    Button mBtnShare;

    /**
     * Set in initData; every later step reads it through getPathRecod, so initData must run before
     * loadTrack, saveTracks or exit.
     */
    private PathRecord mRecord;
    /**
     * Created with intensity 4 in initData; subclasses run raw points through it before drawing.
     */
    protected PathSmoothTool mPathSmoothTool = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The subclass's map view is added before anything else, so a subclass must create that
        // view before calling super.initData.
        mFrmMapview.addView(getMapView());
        // A missing extra becomes id -1 for the lookup.
        mRecord = DBHelper.getPathRecordById(getIntent().getLongExtra("recordId", -1));

        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);

        mTvMode.setText(CommonUtils.getLabelBySportMode(getPathRecod().getMode()));
        // Distance is divided by 1000 before unit conversion, e.g. 5234 becomes 5.234 and is shown
        // to 2 decimals; the matching unit label is set on mKm below.
        mTotalKm.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(getPathRecod().getDistance() / 1000.0), 2) + "");
        mTvDate.setText(TimeUtils.date2String(getPathRecod().getDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)));
        mTvName.setText(DBHelper.getUserInfo().getNickname());
        mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(getPathRecod().getPace()));
        mTvDuration.setText(MyTimeUtils.formatseconds(getPathRecod().getDuration()));
        mTvKmCal.setText(getPathRecod().getCalory() + "");
        mKm.setText(UnitConvertUtils.getConvertMileUnite());
    }

    protected void loadTrack() {
        // Local points take priority; only an empty local list triggers the network load, whose
        // result is then stored so the next opening takes the local branch.
        List<TrackModel> models = DBHelper.getTracksByRecodId(getPathRecod().getId());
        if (models.size() > 0)
            recoverLineTracks(models);
        else
            httpLoadTracks();
    }

    private void httpLoadTracks() {
        HttpHelper.getInstance().loadHistorySportDetails(getPathRecod().getId(), new Observer<BaseResponse<PathRecord>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog shown here is hidden in onComplete or onError.
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<PathRecord> data) {
                // A successful response with data is drawn and then stored; success with null data
                // is only written to the log file with the record id; a failed response is shown
                // through HttpErrorTips.
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        Log.i(TAG, "data details:" + data.getData().toString());
                        List<TrackModel> models = data.getData().getPosList();
                        recoverLineTracks(models);
                        saveTracks(models);
                    } else
                        LogUtils.file(TAG, "RecordId:" + getPathRecod().getId());
                } else
                    HttpErrorTips.showHttpError(data.getError());
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "data details:" + e.toString());
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.loading_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    /**
     * 恢复轨迹线
     *
     * @param tracks
     */
    protected abstract void recoverLineTracks(List<TrackModel> tracks);

    protected abstract void onMapScreenShot();

    protected PathRecord getPathRecod() {
        return mRecord;
    }

    /**
     * Each point is tagged with the record's id as its key, the same id loadTrack queries by, and
     * the writes run on a new background thread so they stay off the UI thread.
     */
    private void saveTracks(List<TrackModel> datas) {
        new Thread(() -> {
            for (TrackModel model : datas) {
                model.setKeyId(getPathRecod().getId());
                DBHelper.saveTrackModel(model);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        exit();
    }

    private void exit() {
        // The extra defaults to true, so the screen just finishes unless the caller explicitly
        // passed false.
        if (!getIntent().getBooleanExtra("isHistoryEnter", true))
            startHistoryPage();
        else
            finish();
    }

    /**
     * Opens the history list for this record's sport mode and finishes this screen so that going
     * back from the history does not return here.
     */
    private void startHistoryPage() {
        Intent intent = new Intent(mContext, SportHistoryActivity.class);
        intent.putExtra("mode", getPathRecod().getMode());
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screenshot image is hidden on every resume; subclasses make it visible only once a
        // snapshot arrives.
        mImgShortcut.setVisibility(View.GONE);
    }

    protected abstract View getMapView();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_track_details;
    }

}
