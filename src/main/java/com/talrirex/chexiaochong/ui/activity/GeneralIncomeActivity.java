/*
 * Lists credit log entries for one day as a paged list with pull-to-refresh and load-more,
 * filtered by the acquireType string from the launching Intent, and shows that day's total above
 * the list. The day is held in mStartTime as yyyy-MM-dd text and starts as yesterday. The arrows
 * step it by one day and the picker chooses a day within a limit, and each change resets to page 1
 * and calls queryCreditLogList. Replies go through setLoadDataResult, which replaces rows, appends
 * rows or rolls a page back, and decides whether more pages exist. mCurrentPage and mIsRefresh are
 * shared between the methods that start requests and the callbacks.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.CreditLogBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.TimeUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GeneralIncomeActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.date)
    TextView tvDate;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    private List<CreditLogBean.DetailBean.DataInfo> mData;
    private OwnerCreditAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private int mCurrentPage = 1;
    /**
     * Read by the callbacks when the reply arrives, not when the request was sent. It is true
     * after refresh or a date change and false after loadMore.
     */
    private boolean mIsRefresh;
    //对Calendar的设置
    Calendar calendar;
    private String mEndTime;
    private String mStartTime;
    /**
     * Day pattern used for mStartTime and the label, and for parsing the day back. Parsing yields
     * midnight of that day.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd");
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * Filter read once from the Intent extra and sent unchanged with every page request. It is
     * null if the extra is absent.
     */
    private String acquireType;

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {

        appBar.setNavigationTitle("车游宝明细");
        acquireType = getIntent().getStringExtra("acquireType");
        calendar = Calendar.getInstance();
        // One day back from now, so the first load shows yesterday's entries.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mStartTime = formaterDate.format(calendar.getTime());
        mData = new ArrayList<>();
        mAdapter = new OwnerCreditAdapter(mData);
        // Bound to recyclerView so reaching the end of the list calls loadMore while load-more is
        // enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Not attached here. setLoadDataResult installs it as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvDate.setText(mStartTime);
        // The first load runs only after the adapter, the listeners and the label are set up.
        refresh();
    }

    /**
     * Reloads page 1 of the shown day, and the reply replaces the rows.
     */
    public void refresh() {
        mCurrentPage = 1;
        mIsRefresh = true;
        queryCreditLogList(mCurrentPage, mStartTime);
    }

    /**
     * Asks for the next page of the same day. A type 4 result undoes the increment.
     */
    public void loadMore() {
        mCurrentPage++;
        mIsRefresh = false;
        queryCreditLogList(mCurrentPage, mStartTime);
    }

    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        // Syncs the calendar from the shown day so every branch steps from it. If parsing fails,
        // the calendar keeps whatever time it last held.
        try {
            calendar.setTime(formaterDate.parse(mStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.img_date_left:
                // Calendar.add rolls the month and year, so one step back from the 1st lands on
                // the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                mStartTime = formaterDate.format(calendar.getTime());
                mEndTime = formaterDate.format(calendar.getTime());
                tvDate.setText(mStartTime);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
                break;
            case R.id.img_date_right:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                // The calendar is already one day ahead here. If that is later than
                // TimeUtils.getNewTodayDate() in milliseconds, the click only shows a toast, and
                // the next click re-parses mStartTime so the stray step is discarded.
                if (calendar.getTime().getTime() > TimeUtils.getNewTodayDate().getTime()) {
                    ToastUtils.showLongToast(this, "选择时间不能大于当天");
                    return;
                }
                formaterDate.format(calendar.getTime());
                mStartTime = formaterDate.format(calendar.getTime());
                mEndTime = formaterDate.format(calendar.getTime());
                tvDate.setText(mStartTime);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
                break;
            case R.id.ll_time_pick:
                try {
                    // The picker opens on the year, month and day of the date returned through
                    // TimeUtils.toDate. Calendar.MONTH is zero-based, hence the +1.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each response, including load-more pages, rewrites the total line from its own
     * bean.detail.credit.
     */
    private void queryCreditLogList(int page, String startTime) {
        String postData = PackagePostData.queryCreditLogList(page, startTime, acquireType);
        NetBuilder.Builder<CreditLogBean> builder = new NetBuilder.Builder<>();
        builder.param(postData)
                .clazz(CreditLogBean.class)
                .callback(new NetUICallBack<CreditLogBean>(this) {

                    @Override
                    public void uiSuccess(final CreditLogBean bean) {
                        List<CreditLogBean.DetailBean.DataInfo> dataList = bean.detail.dataList;
                        int type = mIsRefresh ? 1 : 3;
                        tvTodayIncome.setText("当日总收入:" + bean.detail.credit);
                        setLoadDataResult(dataList, type);
                    }

                    @Override
                    public void uiError(final CreditLogBean bean) {
                        // A failed further page is marked failed, to be asked for again.
                        int type = mIsRefresh ? 1 : 4;
                        // On any error reply the total line falls back to --, for refresh and
                        // load-more alike.
                        tvTodayIncome.setText("当日总收入:--");
                        setLoadDataResult(new ArrayList(), type);
                    }


                    @Override
                    public void onFauile(Exception e) {
                        // Handled on the main looper through deliver, because the label, the
                        // adapter and the refresh layout are changed inside.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                int type = mIsRefresh ? 1 : 4;
                                tvTodayIncome.setText("当日总收入:--");
                                setLoadDataResult(new ArrayList(), type);
                            }
                        });
                    }
                });
        addRequest(builder.build());
    }

    /**
     * 使用数字选择年月日
     */
    private void showDay(int year, int month, int day) {
        // Full-date picker that can be dismissed by touching outside, limited to 1972 through
        // 2111, and opening on the day passed in.
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // A fresh local Calendar hides the field. set() changes only the date, so the
                // current time of day is kept for the comparison below. Picker months are 1-based
                // text, so 1 is subtracted.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
                // A day after TimeUtils.geTomorrowDate() is refused with a toast and nothing
                // changes. An accepted day is reformatted, so mStartTime and the label stay in
                // yyyy-MM-dd form.
                if (calendar.getTime().getTime() > TimeUtils.geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(GeneralIncomeActivity.this, "选择时间不能大于当天");
                    return;
                }
                mStartTime = formaterDate.format(calendar.getTime());
                tvDate.setText(mStartTime);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
            }
        });
        // Keeps the dialog title showing the wheels' current year-month-day as they turn. Each
        // handler uses the value just wheeled for its own part and the picker's current selections
        // for the other two.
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

    /**
     * Type 1 replaces the rows and stops the spinner, 2 only stops the spinner, 3 appends a
     * non-null list, and 4 rolls mCurrentPage back, marks load-more failed and returns before the
     * page-end check.
     */
    public void setLoadDataResult(List list, @IntRange(from = 1, to = 4) int type) {
        switch (type) {
            case 1: //TYPE_REFRESH_SUCCESS;
                mAdapter.setNewData(list);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2: //TYPE_REFRESH_ERROR;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3: //TYPE_LOAD_MORE_SUCCESS;
                if (null != list) {
                    mAdapter.addData(list);
                }
                break;
            case 4: //TYPE_LOAD_MORE_ERROR;
                // For example, if page 3 fails, mCurrentPage goes back to 2 and the next load-more
                // asks for page 3 again.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // A reply of fewer than 10 rows is treated as the last page. Four rows end load-more and
        // install the empty view, while ten rows call loadMoreComplete so scrolling asks for the
        // next page.
        if (list == null || list.isEmpty() || list.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_income;
    }

    @Override
    public void loadData() {

    }

    /**
     * Fills one item_owner_credits row per entry by copying reaName, myCredit and credit as text.
     */
    public class OwnerCreditAdapter extends BaseQuickAdapter<CreditLogBean.DetailBean.DataInfo, BaseViewHolder> {

        public OwnerCreditAdapter(List<CreditLogBean.DetailBean.DataInfo> data) {
            super(R.layout.item_owner_credits, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditLogBean.DetailBean.DataInfo item) {
            helper.setText(R.id.tv_time, item.reaName);
            helper.setText(R.id.tv_obtain_integral, item.myCredit);
            helper.setText(R.id.tv_produce_integral, item.credit);
        }
    }
}
