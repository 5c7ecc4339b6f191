/*
 * Shows one sport record in a history list: an optional date header, distance, duration, pace,
 * calories, start time with mode name, and the mode icon. To decide on the header, setData asks
 * DBHelper for the records of that mode on the record's date. It compares the id of the first
 * result with this record's id. Only the first row, or the record that comes first in its
 * day-and-mode group, carries the date.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

public class SportHistoryItemHolder extends BaseHolder<PathRecord> {
  
  @BindView(R.id.tv_date)
  TextView   mTvDate;
  @BindView(R.id.img_mode)
  ImageView  mImgMode;
  @BindView(R.id.tv_total_km)
  TextView   mTvTotalKm;
  @BindView(R.id.pace)
  View       mPace;
  @BindView(R.id.tv_total_time)
  TextView   mTvTotalTime;
  @BindView(R.id.tv_av_speed)
  TextView   mTvAvSpeed;
  @BindView(R.id.tv_kcal)
  TextView   mTvKcal;
  @BindView(R.id.tv_sport_begin)
  TextView   mTvSportBegin;
  
  public SportHistoryItemHolder(View itemView) {
    super(itemView);
  }
  
  @Override
  public void setData(PathRecord data, int position) {
    Log.i(TAG,"sprot history date ="+TimeUtils.date2String(data.getDate()));
    // Runs a database query on every bind and takes element 0, so it expects at least one record
    // for this mode and date.
    PathRecord pathRecord=DBHelper.getSportRecordForOneDay(data.getMode(),data.getDate()).get(0);
    Log.i(TAG,"sprot history recoredId1:"+pathRecord.getId());
    Log.i(TAG,"sprot history recoredId2:"+data.getId());
    // For two runs on the same day, the one whose id matches the query's first result shows
    // "MM/dd". The other hides the date with GONE, so the header takes no space.
    if (position==0||pathRecord.getId()==data.getId()){
      Log.i(TAG,"sprot history data changed");
      mTvDate.setVisibility(View.VISIBLE);
      mTvDate.setText(TimeUtils.date2String(data.getDate(), new SimpleDateFormat("MM/dd", Locale.ENGLISH)));
    }else {
      mTvDate.setVisibility(View.GONE);
    }
    // Distance is divided by 1000 before getConvertDist, so 5230 becomes 5.23. The converted value
    // is kept to two decimals and followed by the unit text.
    mTvTotalKm.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist( data.getDistance() / 1000.0),2)
            +UnitConvertUtils.getConvertMileUnite());
    mTvTotalTime.setText(MyTimeUtils.formatseconds(data.getDuration()));
    mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(data.getPace()));
    // Concatenating with an empty string turns the calorie value into text.
    mTvKcal.setText(""+data.getCalory());
    // Locale.ENGLISH keeps "HH:mm" and "MM/dd" output independent of the device locale.
    String time= TimeUtils.date2String(data.getDate(),new SimpleDateFormat("HH:mm", Locale.ENGLISH));
    mTvSportBegin.setText(time+" "+ CommonUtils.convertStrBySportMode((data.getMode())));
    mImgMode.setImageResource(CommonUtils.getImgResIdBySportMode(data.getMode()));
  }
}
