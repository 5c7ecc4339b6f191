/*
 * Preview card for mode 2 records: it shows today's weather and the total distance of all stored
 * records of that mode. initData loads both from DBHelper. Afterwards, setData refreshes the
 * weather when it receives a WeatherResponse, and onMessageEvent recomputes the total on a
 * SportUpdateEvent for mode 2. Tapping the total, the title or the container opens
 * SportHistoryActivity with mode 2 for a logged-in user, and otherwise shows a please-login toast.
 */
package xfkj.fitpro.fragment.sport.preview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.SportUpdateEvent;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.ChannelUtils;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

public class RunFragment extends NewBaseFragment {
    @BindView(R.id.tv_total_km)
    TextView mTvTotalKm;
    @BindView(R.id.tv_sport_title)
    TextView mTvSportTitle;
    @BindView(R.id.img_weather)
    ImageView mImgWeather;
    @BindView(R.id.temp)
    TextView mTemp;
    @BindView(R.id.rl_weather)
    LinearLayout mRlWeather;


    public static NewBaseFragment newInstance() {
        return new RunFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sport_preview_run_fragment;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WeatherResponse weatherResponse = DBHelper.getTodayWeather();
        showWeather(weatherResponse);
        showTotalKm();
    }

    @Override
    public void setData(Object data) {
        // Only a WeatherResponse delivered after the view is created is used; any other object is
        // ignored.
        super.setData(data);
        if (isCreate()) {
            if(data instanceof WeatherResponse){
                showWeather((WeatherResponse) data);
            }
        }
    }

    private void showWeather(WeatherResponse weatherResponse) {
        // Nothing changes for a null response. The detached check prevents writing to views once
        // the fragment has left its activity.
        if (weatherResponse == null || isDetached()) {
            return;
        }
        // The condition code fills the icon URL, which GlideUitls loads into mImgWeather together
        // with the local mipmap resource.
        String url = String.format("https://cdn.heweather.com/cond_icon/%1$s.png",
                weatherResponse.getCond_code());
        GlideUitls.loadLocal(mContext, url, R.mipmap.movement_weather_icon, mImgWeather);
        String temp = String.format("%1$s°", weatherResponse.getTmp());
        mTemp.setText(temp);
    }


    @OnClick({R.id.tv_total_km, R.id.tv_sport_title, R.id.rl_container})
    public void onMTvTotalKmClicked() {
        // A true ChannelUtils.isFontafit() turns every tap into a no-op.
        if (ChannelUtils.isFontafit()) return;
        if (DBHelper.isLogin()) {
            Intent intent = new Intent(mContext, SportHistoryActivity.class);
            // This mode must equal the one queried in showTotalKm and matched in onMessageEvent.
            intent.putExtra("mode", 2);
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.please_login);
        }
    }

    private void showTotalKm() {
        // A null or empty result leaves the previous total on screen.
        List<PathRecord> pathRecordList = DBHelper.getAllSportRecordForMode(2);
        if (pathRecordList != null && pathRecordList.size() > 0) {
            int dis = 0;
            for (PathRecord record : pathRecordList) {
                dis += record.getDistance();
            }
            // Example: records of 1000, 2000 and 500 sum to 3500, and 3500 / 1000f is 3.5, which
            // is unit-converted and rounded to two decimals.
            mTvTotalKm.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(dis
                    / 1000f), 2) + "");
        }
    }

    @Override
    public void onMessageEvent(Object myEvent) {
        if (myEvent instanceof SportUpdateEvent) {
            // Updates for other modes are ignored, so this card recomputes only when a mode 2
            // record changes.
            if (((SportUpdateEvent) myEvent).getMode() == 2) {
                showTotalKm();
            }
        }
    }

}
