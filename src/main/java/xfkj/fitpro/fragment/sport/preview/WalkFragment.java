/*
 * Shows a sport preview card with today's weather icon and temperature, plus the summed distance
 * of all stored sport records for mode 1. Tapping the card opens the history screen for that mode.
 * initData reads both values from the database once. Later, setData redraws the weather when a
 * WeatherResponse arrives after the views exist, and onMessageEvent recounts the distance when a
 * SportUpdateEvent for mode 1 arrives. Taps on the total, the title or the container all reach one
 * handler, which does nothing on one channel and requires a logged-in user.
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

public class WalkFragment extends NewBaseFragment {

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
        return new WalkFragment();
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
        super.setData(data);
        // isCreate() blocks data that arrives before the views are bound, because showWeather
        // writes straight into mImgWeather and mTemp.
        if(isCreate() && data instanceof WeatherResponse){
            showWeather((WeatherResponse)data);
        }
    }

    private void showWeather(WeatherResponse weatherResponse){
        // A null response leaves the weather views as the layout set them. A detached fragment is
        // skipped so no views are touched after it leaves.
        if (weatherResponse == null || this.isDetached()) return;
        // The icon address is built from the condition code. The local mipmap is passed to
        // GlideUitls as the fallback image.
        String url = String.format("https://cdn.heweather.com/cond_icon/%1$s.png", weatherResponse.getCond_code());
        GlideUitls.loadLocal(mContext, url, R.mipmap.movement_weather_icon, mImgWeather);
        mTemp.setText(String.format("%1$s°", weatherResponse.getTmp()));
    }

    /**
     * Raw distances are summed, then divided by 1000 before unit conversion. For example, records
     * of 1200 and 800 sum to 2000, giving 2.0 before conversion, shown with two decimals. With a
     * null or empty list the text view keeps whatever it showed before.
     */
    private void showTotalKm() {
        List<PathRecord> list = DBHelper.getAllSportRecordForMode(1);
        if (list != null && list.size() > 0) {
            int distance = 0;
            for (PathRecord pathRecord : list) {
                distance += pathRecord.getDistance();
            }
            mTvTotalKm.setText("" + NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(distance / 1000f), 2));
        }
    }

    @OnClick({R.id.tv_total_km, R.id.tv_sport_title,R.id.rl_container})
    public void onMTvTotalKmClicked() {
        // Returns at once for the channel ChannelUtils.isFontafit() reports, so the history screen
        // is never opened there.
        if(ChannelUtils.isFontafit()) return;

        if (DBHelper.isLogin()) { // 已登录
            Intent intent = new Intent(mContext, SportHistoryActivity.class);
            // Passes the same mode value 1 that showTotalKm queries and onMessageEvent filters on.
            intent.putExtra("mode", 1);
            startActivity(intent);
        }else{
            ToastUtils.showShort(R.string.please_login);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sport_preview_walk_fragment;
    }

    @Override
    public void onMessageEvent(Object event) {
        // Events for other modes are ignored, so only changes to mode 1 records trigger a recount
        // from the database.
        if (event instanceof SportUpdateEvent && ((SportUpdateEvent) event).getMode() == 1){//更新了步行这个类型的运动
            showTotalKm();
        }
    }
}
