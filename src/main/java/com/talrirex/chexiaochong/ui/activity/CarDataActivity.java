/*
 * Keeps the date range as its first day in mStart and derives the last day with getEnd. Every way
 * of navigating, the two arrows and the date picker, only moves mStart and then calls
 * showRangeAndQuery. That method writes the two dates into the header views and requests the daily
 * rows for the bound vehicle. The callback compares its dates with those views, so only the answer
 * for the range on screen is drawn. showData places the rows into one slot per day, sums the
 * totals and fills the three charts. All day arithmetic uses midnight calendars from today(), so
 * every comparison with today is by whole days.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.QueryVehicleMileFuleListBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 车辆数据：一段日期内每天的里程和油耗（柱状图）、每天的百公里油耗（折线图），以及这段时间的
 * 总里程、总油耗和平均油耗。默认是今天和之前的 6 天，左右箭头按一段的长度前后移动，但不超过今天。
 */
public class CarDataActivity extends BaseActivity {

    /**
     * Length of the range in days; the arrows move the range by this many days.
     */
    private static final int RANGE_DAYS = 7;

    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_total_distance_unit)
    TextView mTvTotalDistanceUnit;
    @BindView(R.id.tv_oil_consumption)
    TextView mTvOilConsumption;
    @BindView(R.id.tv_oil_consumption_unit)
    TextView mTvOilConsumptionUnit;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_avage_oil_unit)
    TextView mTvAvageOilUnit;
    @BindView(R.id.chart_miliage)
    BarChart mChartMiliage;
    @BindView(R.id.chart_oil)
    BarChart mChartOil;
    @BindView(R.id.chart_oil_millage)
    LineChart mChartOilMillage;
    @BindView(R.id.tv_to)
    TextView mTvTo;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.img_date_left)
    ImageView mImgLeft;
    @BindView(R.id.img_date_right)
    ImageView mImgRight;
    @BindView(R.id.ll_oil)
    LinearLayout mLlOil;
    @BindView(R.id.ll_oil_millage)
    LinearLayout mLlOilMillage;
    @BindView(R.id.ll_millage)
    LinearLayout mLlMillage;

    /**
     * First day of the range, at midnight. The last day is RANGE_DAYS - 1 days later, or today if
     * that is earlier.
     */
    private Calendar mStart;
    /**
     * The same formatter produces the request dates and the keys matched against row.date, so the
     * server's dates must be in yyyy-MM-dd form to be found.
     */
    private SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_data;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The default range ends today: with RANGE_DAYS at 7 it starts six days back, for example
        // the 3rd to the 9th when today is the 9th.
        mStart = today();
        mStart.add(Calendar.DAY_OF_MONTH, -(RANGE_DAYS - 1));
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车辆数据");
        mChartMiliage.setNoDataText("暂无里程数据");
        mChartOil.setNoDataText("暂无油耗数据");
        mChartOilMillage.setNoDataText("暂无油耗数据");
    }

    @Override
    public void loadData() {
        showRangeAndQuery();
    }

    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_date_left:
                // Going back has no lower bound, and the range keeps its full seven days.
                mStart.add(Calendar.DAY_OF_MONTH, -RANGE_DAYS);
                showRangeAndQuery();
                break;
            case R.id.img_date_right:
                // The range already ends today, so there is nothing later to show.
                if (!getEnd().before(today())) {
                    ToastUtils.showLongToast(this, "选择时间不能大于当天");
                    return;
                }
                mStart.add(Calendar.DAY_OF_MONTH, RANGE_DAYS);
                // A step that would pass today stops at the range ending today.
                Calendar latest = today();
                latest.add(Calendar.DAY_OF_MONTH, -(RANGE_DAYS - 1));
                // Example: today is the 9th and the range is the 1st to the 7th. Stepping moves
                // the start to the 8th, which is past the latest start of the 3rd, so the range
                // becomes the 3rd to the 9th.
                if (mStart.after(latest)) {
                    mStart = latest;
                }
                showRangeAndQuery();
                break;
            case R.id.ll_time_pick:
                // Calendar months are zero-based and the picker's months are one-based, hence the
                // +1.
                showDay(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH) + 1, mStart.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the time of day makes before, after and the end clamp compare whole days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private Calendar getEnd() {
        // Cloned so that mStart itself is not moved.
        Calendar end = (Calendar) mStart.clone();
        end.add(Calendar.DAY_OF_MONTH, RANGE_DAYS - 1);
        Calendar today = today();
        // A range that starts within the last six days is cut short at today: starting two days
        // ago gives a three-day range.
        return end.after(today) ? today : end;
    }

    private void showRangeAndQuery() {
        String startDate = formaterDate.format(mStart.getTime());
        String endDate = formaterDate.format(getEnd().getTime());
        // The shown dates also record which range is current; uiSuccess compares its request dates
        // against them.
        mDate.setText(startDate);
        mTvEndDate.setText(endDate);
        queryVehicleMileFuleList(startDate, endDate);
    }

    /**
     * 选择开始日期
     */
    private void showDay(int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        Calendar today = today();
        // The picker cannot go past today, and onDatePicked checks the picked date again.
        picker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Starts from today() so the time stays at midnight; only the year, month and day
                // are replaced.
                Calendar picked = today();
                picked.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                // Any past day can be picked as the start, and getEnd then trims the range at
                // today.
                if (picked.after(today())) {
                    ToastUtils.showLongToast(CarDataActivity.this, "选择时间不能大于当天");
                    return;
                }
                mStart = picked;
                showRangeAndQuery();
            }
        });
        // The title follows the wheels as they turn, showing the date currently selected.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    private void queryVehicleMileFuleList(final String startDate, final String endDate) {
        // The dates are sent as the same yyyy-MM-dd strings that the header shows.
        String postData = PackagePostData.queryVehicleMileFuleList(MyApplication.getPref().vehicleId, startDate, endDate);
        addRequest(new NetBuilder.Builder<QueryVehicleMileFuleListBean>()
                .param(postData)
                .clazz(QueryVehicleMileFuleListBean.class)
                .callback(new NetUICallBack<QueryVehicleMileFuleListBean>(this) {
                    @Override
                    public void uiSuccess(QueryVehicleMileFuleListBean bean) {
                        // An answer for a range that is no longer shown is dropped.
                        if (isFinishing() || !startDate.equals(mDate.getText().toString())
                                || !endDate.equals(mTvEndDate.getText().toString())) {
                            return;
                        }
                        // A missing detail is treated as no answer, so the screen shows dashes
                        // rather than zeros.
                        List<QueryVehicleMileFuleListBean.DetailEntity.DataListEntity> dataList =
                                bean.detail == null ? null : bean.detail.dataList;
                        showData(dataList);
                    }

                    @Override
                    public void uiError(QueryVehicleMileFuleListBean bean) {
                        super.uiError(bean);
                        // Errors and failures clear the screen to dashes, so figures from an
                        // earlier range do not stay on it.
                        showData(null);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        showData(null);
                    }
                })
                .build());
    }

    /**
     * One bar per day of the range (x = 1 for its first day), 0 for a day without a row. The
     * consumption line has a point for each day that was driven. Null (no answer) clears the
     * totals and charts.
     */
    private void showData(List<QueryVehicleMileFuleListBean.DetailEntity.DataListEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            // Null means there was no answer and shows --; an empty list means nothing was
            // recorded and shows 0.
            String value = dataList == null ? "--" : "0";
            mTvTotalDistance.setText(value);
            mTvOilConsumption.setText(value);
            mTvScore.setText(value);
            mChartMiliage.setData(null);
            mChartOil.setData(null);
            mChartOilMillage.setData(null);
            mChartMiliage.invalidate();
            mChartOil.invalidate();
            mChartOilMillage.invalidate();
            return;
        }
        Map<String, QueryVehicleMileFuleListBean.DetailEntity.DataListEntity> byDate = new HashMap<>();
        for (QueryVehicleMileFuleListBean.DetailEntity.DataListEntity row : dataList) {
            // A later row with the same date replaces an earlier one.
            byDate.put(row.date, row);
        }
        List<BarEntry> mileEntries = new ArrayList<>();
        List<BarEntry> fuelEntries = new ArrayList<>();
        List<Entry> consumptionEntries = new ArrayList<>();
        double totalMile = 0;
        double totalFuel = 0;
        Calendar day = (Calendar) mStart.clone();
        Calendar end = getEnd();
        // Walks each calendar day from start to end inclusive, so a seven-day range gives x = 1 to
        // 7 even when the server skipped some days.
        for (int x = 1; !day.after(end); x++) {
            QueryVehicleMileFuleListBean.DetailEntity.DataListEntity row = byDate.get(formaterDate.format(day.getTime()));
            double mile = row == null ? 0 : parse(row.mile);
            double fuel = row == null ? 0 : parse(row.fule);
            totalMile += mile;
            totalFuel += fuel;
            mileEntries.add(new BarEntry(x, (float) mile));
            fuelEntries.add(new BarEntry(x, (float) fuel));
            if (mile > 0) {
                // Litres per 100 km for that day, so 6 L over 80 km gives 7.5. Days with no
                // distance get no point, which avoids dividing by zero.
                consumptionEntries.add(new Entry(x, (float) (fuel * 100 / mile)));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        mTvTotalDistance.setText(format(totalMile));
        mTvOilConsumption.setText(format(totalFuel));
        // The average is taken from the totals, not by averaging the daily values: 10 L over 200
        // km gives 5.0.
        mTvScore.setText(totalMile > 0 ? format(totalFuel * 100 / totalMile) : "0");

        BarDataSet mileSet = new BarDataSet(mileEntries, "里程(KM)");
        mileSet.setColor(0xFF3399FF);
        mChartMiliage.setData(new BarData(mileSet));
        mChartMiliage.invalidate();

        BarDataSet fuelSet = new BarDataSet(fuelEntries, "油耗(L)");
        fuelSet.setColor(0xFFFF9933);
        mChartOil.setData(new BarData(fuelSet));
        mChartOil.invalidate();

        LineDataSet consumptionSet = new LineDataSet(consumptionEntries, "百公里油耗(L)");
        consumptionSet.setColor(0xFF33BB66);
        // When no day was driven, passing null shows the no-data text set in initViews.
        mChartOilMillage.setData(consumptionEntries.isEmpty() ? null : new LineData(consumptionSet));
        mChartOilMillage.invalidate();
    }

    private static double parse(String value) {
        try {
            // Missing or non-numeric values count as 0, so one bad row cannot stop the charts from
            // drawing.
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        // Locale.US keeps a dot as the decimal separator, and one decimal place turns 12.34 into
        // 12.3.
        return String.format(Locale.US, "%.1f", value);
    }
}
