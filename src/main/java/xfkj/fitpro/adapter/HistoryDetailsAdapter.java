/*
 * Shows a pager-like list of sport-history pages, each page being one week, month or year picked
 * by its position, with a bar chart, summed totals and the records of that period. A bind stores
 * the page's start date in the holder, starts a worker thread that queries each day or month,
 * builds the bars and sums distance, duration, calories and count, then posts the text to the UI
 * thread. Meanwhile the calling thread loads the period's record list into the page's nested
 * HistorySportAdapter. The stored start date lets a late worker detect that its holder has been
 * rebound and skip its writes.
 */
package xfkj.fitpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.activity.motion.SportTrackDetailsGmapActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.utils.ChartViewUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LanguageUtils;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

public class HistoryDetailsAdapter extends RecyclerView.Adapter<HistoryDetailsAdapter.SimpleViewHolder> {

    /**
     * Only the size of this list is read; binding uses the position alone, never the stored ids.
     */
    private final List<Integer> mItems;
    private final Context mContext;
    private final String TAG = "HistoryDetailsAdapter";
    private DATE_TYPE mDateType;
    private NewBaseFragment mFragment;
    /**
     * Source of the ids that addItem hands out; it only grows, so ids never repeat even after
     * removals.
     */
    private int mCurrentItemId = 0;
    /**
     * The date-type constructor always creates this many pages, so positions 0 to 29 are the
     * period offsets that can be browsed.
     */
    private static final int DEFAULT_ITEM_COUNT = 30;
    /**
     * Sport mode passed to every DBHelper query and to the label text; it stays 1 unless the
     * date-type constructor or switchMode sets it.
     */
    private int mode = 1;


    /**
     * Fills the list in order, so with itemCount 3 it holds [0, 1, 2]. This constructor leaves
     * mDateType null, and onBindViewHolder then fills nothing.
     */
    public HistoryDetailsAdapter(Context context, int itemCount) {
        mContext = context;
        mItems = new ArrayList<>(itemCount);

        for (int i = 0; i < itemCount; i++) {
            addItem(i);
        }
    }

    /**
     * The context must be a SportHistoryActivity because of the cast, and it must also be an
     * Activity for the UI-thread posts in showUI and showUI2.
     */
    public HistoryDetailsAdapter(Context context, DATE_TYPE DateType, NewBaseFragment fragment) {
        this(context, DEFAULT_ITEM_COUNT);
        mDateType = DateType;
        mode = ((SportHistoryActivity) mContext).getSportMode();
        mFragment = fragment;
    }

    /**
     * Inserts a fresh id at the position and notifies only that slot, so later pages shift by one
     * and each one rebinds to a new period offset.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A full notify rebinds every visible page, so each page reruns its queries with the new mode.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_history_details, parent, false);
        return new SimpleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // The date type picks the layout of the chart and totals; with a null type the holder
        // keeps whatever an earlier bind left in it.
        if (mDateType == DATE_TYPE.WEEK) {
            showWeekData(holder, position);
        } else if (mDateType == DATE_TYPE.MONTH) {
            showMonthData(holder, position);
        } else if (mDateType == DATE_TYPE.YEAR) {
            showYearData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Bars run one per day of the month at the position's offset, and the label is formatted as
     * yyyy/MM.
     */
    private void showMonthData(final SimpleViewHolder holder, int position) {
        final Date firstDayOfMonth = MyTimeUtils.getFirstDayOfMonth(position);
        // This is set before the worker starts, so the worker's checks compare against the period
        // of this bind.
        holder.mPeriod = firstDayOfMonth;
        ChartViewUtils.initSportMonthHistroyBarChart(holder.mChart, firstDayOfMonth);
        //计算数据源
        Thread mThread = new Thread(() -> {
            float totalSportMile = 0;
            long totoalSeconds = 0;
            int totalCount = 0;
            int calories = 0;
            List<BarEntry> mLists = new ArrayList<>();
            // 当月的日期数，例如:30
            for (int i = 0; i < MyTimeUtils.getDaysOfMonth(firstDayOfMonth); i++) {
                //获取本月内每天日期
                Date date1 = MyTimeUtils.getFutureDate(firstDayOfMonth, i);
                Log.i(TAG, "month date:" + TimeUtils.date2String(date1));
                //根据date 查询数据库
                List<PathRecord> datas = DBHelper.getSportRecordForOneDay(mode, date1);
                //根据数据，组装
                if (datas != null && datas.size() > 0) {
                    float sportMile = 0;
                    int count = 0;
                    long seconds = 0;
                    int calory = 0;
                    for (PathRecord bean : datas) {
                        sportMile += bean.getDistance();
                        seconds += bean.getDuration();
                        calory += bean.getCalory();
                        count++;
                    }
                    // The x value is the zero-based day offset, so the bar for the 5th of the
                    // month sits at x = 4.
                    mLists.add(new BarEntry(i, sportMile));
                    totalSportMile += sportMile;
                    totalCount += count;
                    totoalSeconds += seconds;
                    calories += calory;
                } else {
                    // Empty days still add a zero bar, which keeps one entry per day and keeps the
                    // x values matching the day offsets.
                    mLists.add(new BarEntry(i, 0));
                }
            }
            // The identity check drops the bars if the holder was rebound while this loop ran.
            if (holder.mPeriod == firstDayOfMonth) ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, mLists);

            final float finalTotalSportMile = totalSportMile;
            final long finalTotoalSeconds = totoalSeconds;
            final int finalTotalCount = totalCount;
            final int finalTotalCal = calories;
            //刷新当前显示的列表
            showUI(holder, firstDayOfMonth, finalTotalSportMile, finalTotoalSeconds,
                    finalTotalCount, finalTotalCal, "yyyy/MM");

        });
        // The worker is never joined or cancelled, so the record list below can show before the
        // chart and totals appear.
        mThread.start();
        //初始化history列表
        List<PathRecord> historyBeans = DBHelper.getSportRecordForMonth(mode, firstDayOfMonth);
        // A null result leaves the previous bind's records in place, while an empty list clears
        // them.
        if (historyBeans != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(historyBeans);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like showMonthData over seven days from the week start, but it posts through showUI2,
     * which shows a day range instead of a single formatted date.
     */
    private void showWeekData(final SimpleViewHolder holder, int position) {
        //周一日期
        final Date curWeekFirtDay = MyTimeUtils.getCurWeekFirtDay(position);
        holder.mPeriod = curWeekFirtDay;
        //刷新当前显示图表
        ChartViewUtils.initSportWeekHistroyBarChart(holder.mChart);

        // 计算数据源
        Thread mThread = new Thread(() -> {
            float totalSportMile = 0;
            long totoalSeconds = 0;
            int totalCount = 0;
            int calories = 0;
            List<BarEntry> mLists = new ArrayList<>();
            //获取每天的任务总结
            for (int i = 0; i < 7; i++) {
                // The offsets 0 to 6 give bars at x = 0 to 6, one per weekday, whether or not any
                // records exist.
                Date date1 = MyTimeUtils.getFutureDate(curWeekFirtDay, i);
                Log.i(TAG, "date:" + TimeUtils.date2String(date1));
                List<PathRecord> datas = DBHelper.getSportRecordForOneDay(mode, date1);
                if (datas != null && datas.size() > 0) {
                    float sportMile = 0;
                    int count = 0;
                    long seconds = 0;
                    int calory = 0;
                    for (PathRecord bean : datas) {
                        sportMile += bean.getDistance();
                        seconds += bean.getDuration();
                        calory += bean.getCalory();
                        count++;
                    }
                    mLists.add(new BarEntry(i, sportMile));
                    totalSportMile += sportMile;
                    totalCount += count;
                    totoalSeconds += seconds;
                    calories += calory;
                } else {
                    mLists.add(new BarEntry(i, 0));
                }
            }

            // This is the same rebind check as in the month view before the bars are applied.
            if (holder.mPeriod == curWeekFirtDay) ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, mLists);
            final float finalTotalSportMile = totalSportMile;
            final long finalTotoalSeconds = totoalSeconds;
            final int finalTotalCount = totalCount;
            final int finalTotalCal = calories;
            //刷新当前显示的列表
            showUI2(holder, curWeekFirtDay, finalTotalCount, finalTotalSportMile,
                    finalTotoalSeconds, finalTotalCal);
        });
        mThread.start();

        // The argument order differs here from the month and year queries, with the date first and
        // the mode second.
        List<PathRecord> historyBeans = DBHelper.getSportRecordForWeek(curWeekFirtDay, mode);
        if (historyBeans != null) {
            //初始化history列表
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(historyBeans);
            holder.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * There is one bar per month, and each one is summed from that month's records, so x = 0 is
     * the first month of the year.
     */
    private void showYearData(final SimpleViewHolder holder, int position) {
        final Date year = MyTimeUtils.getYearFirstMonthDay(position);
        holder.mPeriod = year;
        ChartViewUtils.initSportYearHistoryBarChart(holder.mChart, year);
        //计算数据源
        Thread mThread = new Thread(() -> {
            float totalSportMile = 0;
            long totoalSeconds = 0;
            int totalCount = 0;
            int calories = 0;
            List<BarEntry> mLists = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                //获取每月第一天日期
                Date date1 = MyTimeUtils.getFutureMonthFirstDay(year, i);
                Log.i(TAG, "year date:" + TimeUtils.date2String(date1));
                //根据date 查询数据库
                List<PathRecord> datas = DBHelper.getSportRecordForMonth(mode, date1);
                //根据数据，组装
                if (datas != null && datas.size() > 0) {
                    // A month's values are summed over all of its records, in the same way as a
                    // day in the week and month views.
                    float sportMile = 0;
                    int count = 0;
                    long seconds = 0;
                    int calory = 0;
                    for (PathRecord bean : datas) {
                        sportMile += bean.getDistance();
                        seconds += bean.getDuration();
                        calory += bean.getCalory();
                        count++;
                    }
                    mLists.add(new BarEntry(i, sportMile));
                    totalSportMile += sportMile;
                    totalCount += count;
                    totoalSeconds += seconds;
                    calories += calory;
                } else {
                    mLists.add(new BarEntry(i, 0));
                }
            }
            if (holder.mPeriod == year) ChartViewUtils.setWeekMonthBarChartStyle(holder.mChart, mLists);

            final float finalTotalSportMile = totalSportMile;
            final long finalTotoalSeconds = totoalSeconds;
            final int finalTotalCount = totalCount;
            final int finalTotalCal = calories;
            //刷新当前显示的列表
            showUI(holder, year, finalTotalSportMile, finalTotoalSeconds,
                    finalTotalCount, finalTotalCal, "yyyy");

        });
        mThread.start();
        //初始化history列表
        List<PathRecord> historyBeans = DBHelper.getSportRecordForYear(mode, year);
        if (historyBeans != null) {
            holder.mAdapter.getInfos().clear();
            holder.mAdapter.getInfos().addAll(historyBeans);
            holder.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The yyyy argument is the date pattern for the label, yyyy/MM for a month and yyyy for a
     * year.
     */
    private void showUI(SimpleViewHolder holder, Date firstDay, float finalTotalSportMile, long finalTotoalSeconds,
                        int finalTotalCount, int finalTotalCal, String yyyy) {
        Activity activity = (Activity) mContext;
        // A destroyed activity gets nothing posted, so a worker that finishes after the screen
        // closes touches no views.
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                // The check runs again on the UI thread because the fragment may be gone by the
                // time the post runs, or the holder bound to another period.
                if (mFragment != null && mFragment.isCreate() && holder.mPeriod == firstDay) {
                    // The summed distance is divided by 1000 before unit conversion and then cut
                    // to two decimals, so 12345 becomes 12.345 before it is converted and trimmed.
                    holder.mTvSportTotalMile.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(finalTotalSportMile / 1000), 2) + "");
                    //设置时间范围
                    String totalDaysRange = TimeUtils.date2String(firstDay, new SimpleDateFormat(yyyy, Locale.ENGLISH));
                    // In Arabic the label uses the Arabic mode text and drops the total_km string.
                    if (!LanguageUtils.isArabic()) {
                        Log.i(TAG, "history details not isArabic");
                        holder.mTvTotalTime.setText(totalDaysRange + "," + CommonUtils.convertStrBySportMode(mode) + mContext.getString(R.string.total_km));
                    } else {
                        //阿拉伯
                        Log.i(TAG, "history details isArabic");
                        holder.mTvTotalTime.setText(totalDaysRange + "," + CommonUtils.convertStrBySportModeArbic(mode));
                    }
                    holder.mTvSportTimes.setText(finalTotalCount + "");
                    holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(finalTotoalSeconds));
                    holder.mTvSportCal.setText(finalTotalCal + "");
                }
            });
        }
    }

    /**
     * Shows the same totals as showUI, but the label is a MM/dd range from the week start to six
     * days later.
     */
    private void showUI2(SimpleViewHolder holder, Date firstDayOfWeek, int finalTotalCount, float finalTotalSportMile, long finalTotoalSeconds, int finalTotalCal) {
        Activity activity = (Activity) mContext;
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                if (mFragment != null && mFragment.isCreate() && holder.mPeriod == firstDayOfWeek) {
                    holder.mTvSportTotalMile.setText(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(finalTotalSportMile / 1000), 2) + "");
                    //设置时间范围
                    String firstDay = TimeUtils.date2String(firstDayOfWeek, new SimpleDateFormat("MM/dd", Locale.ENGLISH));
                    // The last day is worked out again from the week start rather than read from
                    // the worker's loop, so it always matches the seventh bar.
                    String lastDay = TimeUtils.date2String(MyTimeUtils.getFutureDate(firstDayOfWeek, 6), new SimpleDateFormat("MM/dd", Locale.ENGLISH));
                    if (LanguageUtils.isArabic()) {
                        holder.mTvTotalTime.setText(firstDay + " - " + lastDay + "," + CommonUtils.convertStrBySportModeArbic(mode));
                    } else {
                        holder.mTvTotalTime.setText(firstDay + " - " + lastDay + "," + CommonUtils.convertStrBySportMode(mode) + mContext.getString(R.string.total_km));
                    }
                    holder.mTvSportTimes.setText(finalTotalCount + "");
                    holder.mTvSportDuration.setText(MyTimeUtils.formatseconds(finalTotoalSeconds));
                    holder.mTvSportCal.setText(finalTotalCal + "");
                }
            });
        }
    }

    /**
     * This decides whether a page spans 7 days, a month's days or 12 months.
     */
    public enum DATE_TYPE {
        WEEK, MONTH, YEAR
    }

    /**
     * Holds one page's views and its own nested record list. The fields are package-visible so the
     * outer adapter can write to them directly.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        BarChart mChart;
        TextView mTvTotalTime;
        TextView mTvSportTotalMile;
        TextView mTvSportTimes;
        TextView mTvSportDuration;
        TextView mTvSportCal;
        RecyclerView mRecyclerView;
        HistorySportAdapter mAdapter;
        TextView mTvKm;
        // The period of the last bind; a worker of an earlier bind writes nothing once it changed.
        volatile Date mPeriod;

        public SimpleViewHolder(View view) {
            super(view);
            mChart = view.findViewById(R.id.lineChartOfWeek);
            mTvTotalTime = view.findViewById(R.id.tv_total_time);
            mTvSportTotalMile = view.findViewById(R.id.tv_sport_total_mile);
            mTvSportTimes = view.findViewById(R.id.tv_sport_times);
            mTvSportDuration = view.findViewById(R.id.tv_sport_duration);
            mTvSportCal = view.findViewById(R.id.tv_sport_cal);
            mRecyclerView = view.findViewById(R.id.RecyclerView);
            mTvKm = view.findViewById(R.id.tv_km);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Each holder makes its own nested adapter, so pages never share a record list.
            if (mAdapter == null) {
                mAdapter = new HistorySportAdapter(new ArrayList<>());
            }
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(mAdapter);
            }
            // A tap opens the track details for that record by its id, and only when MapUtils
            // reports support. Otherwise the tap does nothing.
            mAdapter.setOnItemClickListener((view1, viewType, data, position) -> {
                //跳转到轨迹界面
                if (MapUtils.isSurpportGoogleService((Activity) view.getContext())) {
                    Intent intent = new Intent(view.getContext(), SportTrackDetailsGmapActivity.class);
                    intent.putExtra("recordId", data.getId());
                    view.getContext().startActivity(intent);
                }
            });
            // The unit label is read from the settings only when the holder is built, so it stays
            // the same across rebinds.
            mTvKm.setText(MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? R.string.km_kuohao : R.string.mi_kuohao);

        }
    }

}
