/*
 * Sets up MPAndroidChart line charts for heart rate and temperature and bar charts for week, month
 * and year sport history, and fills them with data. Each init method styles the chart, axes and
 * legend, then calls the matching data setter with null so the chart holds one empty dataset. Each
 * setter either swaps the values of the chart's first dataset and notifies it, or builds a styled
 * dataset when the chart has none. Styling is applied only when a dataset is created, so calling
 * the init method before the setters gives the dataset its style.
 */
package xfkj.fitpro.utils;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.view.chart.MonthFormatter;
import xfkj.fitpro.view.chart.WeekFormatter;
import xfkj.fitpro.view.chart.YearFormatter;

public class ChartViewUtils {

    private static final String TAG = ChartViewUtils.class.getSimpleName();


    /**
     * Gestures are off and both axes and the legend are hidden, so the chart shows only the
     * smoothed line. The left axis still sets the vertical range: 50% of the range is added as
     * empty space below the lowest value and 10% above the highest.
     */
    public static void initHeartRateLineChart(final LineChart lineChart) {
        lineChart.setViewPortOffsets(8, 0, 8, 4);
        lineChart.setDrawGridBackground(false);

        // no description text
        lineChart.getDescription().setEnabled(false);

        // disable touch gestures
        lineChart.setTouchEnabled(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        LimitLine ll = new LimitLine(10f);
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);


        XAxis xAxis = lineChart.getXAxis();

        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setSpaceBottom(50f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.setClipValuesToContent(false);

        // create a dataset and give it a type
        setHeartRateLineChartData(lineChart, null);

        Legend legend = lineChart.getLegend();

        legend.setEnabled(false);
    }

    /**
     * Always plots exactly seven points. Missing items become 0 and items past the seventh are
     * ignored. The order is then reversed, so datas[0] lands at the right edge. Example: three
     * readings a, b, c give y values a, b, c, 0, 0, 0, 0, which after reversal sit at x = 0..6 as
     * 0, 0, 0, 0, c, b, a.
     */
    public static void setHeartRateLineChartData(LineChart lineChart, List<MeasureDetailsModel> datas) {

        List<Entry>entries=new ArrayList<>();
        for (int i=0;i<7;i++){
            int heart=0;
            if (datas!=null&&i<datas.size()){
                MeasureDetailsModel measureDetailsModel=datas.get(i);
                 heart=datas.get(i).getHeart();
                Log.i(TAG,"心率测量日期:"+ TimeUtils.date2String(measureDetailsModel.getDate()) );
                Log.i(TAG,"心率值:"+heart );

            }
            Entry entry=new Entry(i,heart);
            entries.add(entry);
        }

        ArrayList<Entry> valuesReversed = new ArrayList<>();

        // Walks i down from the last index while j counts up, so x values restart at 0 in reversed
        // order and the line still runs left to right.
        for (int i = entries.size()-1,j=0; i >=0; i--,j++) {
            valuesReversed.add(new Entry(j,entries.get(i).getY() ));
        }

        // Reusing the first dataset keeps the style that was set when it was created, and both
        // notify calls are needed before the chart recomputes its bounds and redraws.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(valuesReversed);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(valuesReversed, "");

            initLinearChartDataSetStyle(set1);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }
    }

    /**
     * Colours come from app resources through the application context, so this works without an
     * Activity. Cubic Bezier mode smooths the line between points, and point values are not drawn.
     */
    private static void initLinearChartDataSetStyle(LineDataSet set1) {
        set1.setDrawIcons(false);
        set1.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line));
        set1.setCircleColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_dot));
        set1.setLineWidth(2f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(2f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
    }


    /**
     * The three sport-history initialisers differ only in the x-axis formatter. They share the
     * same bar style and start with an empty dataset. The month and year formatters also receive
     * the reference date.
     */
    public static void  initSportWeekHistroyBarChart(BarChart chart){
        initBarChartStyle(chart);
        setWeekMonthBarChartStyle(chart,null);
        chart.getXAxis().setValueFormatter(new WeekFormatter(chart));
    }

    public static void  initSportMonthHistroyBarChart(BarChart chart, Date date){
        initBarChartStyle(chart);
        setWeekMonthBarChartStyle(chart,null);
        chart.getXAxis().setValueFormatter(new MonthFormatter(chart,date));


    }

    public static void  initSportYearHistoryBarChart(BarChart chart, Date date){
        initBarChartStyle(chart);
        setWeekMonthBarChartStyle(chart,null);
        chart.getXAxis().setValueFormatter(new YearFormatter(chart,date));
    }
    /**
     * The 14 dp top offset leaves room for the x labels, which sit at the top of the chart. The
     * negative y offset pulls those labels toward the bars. A granularity of 1 keeps labels on
     * whole x values, up to seven of them.
     */
    private static void  initBarChartStyle(BarChart chart){
        chart.setViewPortOffsets(0, SizeUtils.dp2px(14), 0, 0);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);


        // if more than 60 entries are displayed in the chart, no values will be drawn
        chart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setYOffset(-3);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(0);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineColor(Color.WHITE);

        leftAxis.setSpaceBottom(0f);
        // The axis starts at zero, and the top keeps 15% headroom so the tallest bar does not
        // touch the labels.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineWidth(1f);

        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        Legend l = chart.getLegend();

        l.setEnabled(false);

        //设置动画
        chart.animateXY(2000, 5000);
    }


    /**
     * Used for week, month and year bars alike. Null is treated as an empty list. The axis minimum
     * is set again here, so a chart that was not built by initBarChartStyle still starts at zero.
     */
    public static void setWeekMonthBarChartStyle(BarChart chart, List<BarEntry> dataList) {
        chart.getAxisLeft().setAxisMinimum(0f); // this replaces setStartAtZero(true)

        if (dataList == null) {
            dataList = new ArrayList<BarEntry>();
        }


        BarDataSet set1;

        // With an existing dataset only the entries change, so its white colour and hidden values
        // carry over. A new dataset gets bars 0.2 x-units wide.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(dataList);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(dataList, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.WHITE);
            set1.setDrawValues(false);


            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.2f);
            chart.setData(data);
        }
    }


    /**
     * Unlike the heart-rate chart, touch is on but dragging and scaling are off. Auto-scaling
     * recomputes the y range from the values currently visible.
     */
    public static void initTempLineChart(LineChart lineChart) {

        lineChart.setDrawGridBackground(false);

        // no description text
        lineChart.getDescription().setEnabled(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        lineChart.setAutoScaleMinMaxEnabled(true);

        LimitLine ll = new LimitLine(10f);
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);


        XAxis xAxis = lineChart.getXAxis();

        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.addLimitLine(ll);
        xAxis.setDrawLabels(false);
        // Fixes the x range at 0 to 11 whatever the number of readings, so the horizontal scale
        // does not stretch to fit the data.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(11);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(20f);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);


        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        lineChart.setClipValuesToContent(false);


        setTempLineChartData(lineChart, null);


        Legend legend = lineChart.getLegend();

        legend.setEnabled(false);
    }

    /**
     * null gives an empty dataset. An empty list gives a single point at (0, 0). Otherwise each
     * item becomes x = index, y = getTmp() / 10, so 365 plots as 36.5.
     */
    public static void setTempLineChartData(LineChart lineChart, List<TempModel> datas) {

        List<Entry> entries = new ArrayList<>();
        if (datas != null) {
            float temVal = 0;
            int startIndex = 0;
            if (datas != null && datas.size() == 0) {
                entries.add(new Entry(0, 0));
                startIndex = 1;
            }
            for (int i = 0; i < datas.size(); i++) {
                if (datas != null && i < datas.size()) {
                    temVal = datas.get(i).getTmp() / 10f;
                }

                entries.add(new Entry(i + startIndex, temVal));
            }
        }


        // Same reuse path as the heart-rate setter: existing styling is kept and only the entries
        // are swapped.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, "");

            initTempLinearChartDataSetStyle(set1);

            ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
            dataSets1.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets1);

            // set data
            lineChart.setData(data);


        }

    }

    /**
     * Same base style as the heart-rate line, but in the red colours, with highlight lines off and
     * the area under the curve filled. On API 18 and above the fill is the fade_red drawable; on
     * older versions it is plain black.
     */
    private static void initTempLinearChartDataSetStyle(LineDataSet set1) {
        set1.setDrawIcons(false);

        set1.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line_red));
        set1.setCircleColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_dot_red));
        set1.setLineWidth(2f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(2f);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setDrawHighlightIndicators(false);
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
    }


}
