/*
 * Shows one month of energy score records, for the user id stored in the app preferences, as a
 * paged list with pull-to-refresh and load-more. The month is held in currentMonth as yyyy-MM text
 * and mirrored in tvDate. The arrows, the month picker and a swipe each reset to page 1, set
 * mIsRefresh and call queryEnergyScoreList, while the adapter's load-more calls loadMore for the
 * next page. Every network outcome goes to setLoadDataResult, which replaces rows, appends rows or
 * rolls a page back according to a type code, and uses the row count to decide whether more pages
 * remain. mCurrentPage and mIsRefresh are shared between the methods that start requests and the
 * callbacks.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.EnergyScoreBean;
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

public class EnergyScoreActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.date)
    TextView tvDate;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    /**
     * Backing list given to the adapter when it is built; after that, rows are changed only
     * through the adapter.
     */
    private List<EnergyScoreBean.DetailBean.EnergyScoreInfo> mData;
    private UserEnergyAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Page last requested, starting at 1. loadMore raises it before sending, and a type 4 result
     * lowers it again so the same page is asked for on retry.
     */
    private int mCurrentPage = 1;
    /**
     * True for a first-page load and false for load-more. The callbacks read it when the reply
     * arrives, not when the request was sent, so whichever of refresh or loadMore ran last decides
     * how a reply is applied.
     */
    private boolean mIsRefresh;
    //对Calendar的设置
    Calendar calendar;
    private String currentMonth;
    /**
     * Month-only pattern. Parsing gives the first day of the month and formatting drops the day,
     * and both the arrows and the right-arrow limit depend on this.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");
    /**
     * Main-looper handler that onFauile uses to reach the main thread before it touches views.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车游宝明细");

        calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        mData = new ArrayList<>();
        mAdapter = new UserEnergyAdapter(mData);
        // Initial month comes from TimeUtils.getLastMonth(). It must be yyyy-MM text, because the
        // arrows later parse tvDate with formaterDate.
        currentMonth=TimeUtils.getLastMonth();
        // Bound to recyclerView so the adapter calls loadMore when the list is scrolled to its
        // end, as long as load-more is still enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // The spinner is shown up front, and a type 1 result in setLoadDataResult turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent for layout params only and not attached.
        // setLoadDataResult later installs it as the adapter's empty view.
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
        tvDate.setText(currentMonth);
        // The first load runs here, only after the adapter, the listeners and the label are ready.
        refresh();
    }

    /**
     * Used by swipe and by the first load: it restarts at page 1 of currentMonth so the reply
     * replaces the rows.
     */
    public void refresh() {
        mCurrentPage = 1;
        mIsRefresh = true;
        queryEnergyScoreList(mCurrentPage,currentMonth);
    }

    public void loadMore() {
        mCurrentPage++;
        mIsRefresh = false;
        queryEnergyScoreList(mCurrentPage, currentMonth);
    }
    @OnClick({R.id.img_date_left, R.id.img_date_right,R.id.ll_time_pick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_date_left:
                //先取得当前显示的月份，然后月份减一
                try {
                    // Reads the month back from the label, not from currentMonth. If the text does
                    // not parse, the calendar keeps its previous time and the step is taken from
                    // that.
                    calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar.add rolls the year, so one step back from January gives December of the
                // previous year.
                calendar.add(Calendar.MONTH,-1);
                currentMonth= formaterDate.format(calendar.getTime());
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryEnergyScoreList(mCurrentPage,currentMonth);
                break;
            case R.id.img_date_right:
                try {
                    calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
                    calendar.add(Calendar.MONTH,1);
                    String nextMonth = formaterDate.format(calendar.getTime());
                    //选择时间当前月份不能大于当前月份
                    long nextMonthTime = formaterDate.parse(nextMonth).getTime();
                    long thisMonthTime = formaterDate.parse(TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay())).getTime();
                    // Both values are parsed with the same yyyy-MM pattern, so this compares
                    // first-of-month instants. Only a month after the current one is refused, and
                    // the early return leaves currentMonth, the label and the list unchanged.
                    if(nextMonthTime>thisMonthTime){
                        ToastUtils.showLongToast(this, "您选择的查询时间已超出当前月份范围！");
                        return;
                    }
                    currentMonth=nextMonth;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryEnergyScoreList(mCurrentPage,currentMonth);
                break;
            case R.id.ll_time_pick:
                try {
                    // The picker opens on the year and month of the date returned through
                    // TimeUtils.toDate. Calendar.MONTH is zero-based, hence the +1, and any
                    // exception means no picker is shown.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showMonth(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. All three outcomes end in
     * setLoadDataResult with type 1 or 3, so an error looks like an empty page, except a failed
     * further page, type 4.
     */
    private void queryEnergyScoreList(int page, String currentMonth) {
        String postData = PackagePostData.queryEnergyScoreList(page,MyApplication.getPref().userId, currentMonth);
        NetBuilder.Builder<EnergyScoreBean> builder = new NetBuilder.Builder<>();
        builder.param(postData)
                .clazz(EnergyScoreBean.class)
                .callback(new NetUICallBack<EnergyScoreBean>(this) {

                    @Override
                    public void uiSuccess(final EnergyScoreBean bean) {
                        // A null dataList is skipped by the append branch and counts as a short,
                        // final page in the page-end check.
                        List<EnergyScoreBean.DetailBean.EnergyScoreInfo> dataList = bean.detail.dataList;
                        // Chosen at reply time from mIsRefresh: 1 replaces the rows and 3 appends
                        // them.
                        int type = mIsRefresh ? 1 : 3;
                        setLoadDataResult(dataList, type);
                    }

                    @Override
                    public void uiError(final EnergyScoreBean bean) {
                        int type = mIsRefresh ? 1 : 3;
                        setLoadDataResult(new ArrayList(), type);
                    }


                    @Override
                    public void onFauile(Exception e) {
                        // Handled on the main looper through deliver, because the adapter and the
                        // refresh layout are changed inside.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed further page is marked failed, to be asked for again.
                                int type = mIsRefresh ? 1 : 4;
                                setLoadDataResult(new ArrayList(), type);
                            }
                        });
                    }
                });
        addRequest(builder.build());
    }


    /**
     * 使用数字选择年月
     */
    private void showMonth(int year, int month) {
        // Year-and-month mode, limited to 1972 through 2050, opening on the year and month passed
        // in.
        final DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The picked parts are joined as they come with a dash. There is no check here
                // against the current month, unlike the right arrow.
                currentMonth=year + "-" + month;
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryEnergyScoreList(mCurrentPage,currentMonth);
            }
        });
        picker.show();
    }

    /**
     * Type 1 replaces the rows and stops the spinner, 2 only stops the spinner, 3 appends, and 4
     * marks a load-more failure and steps the page back for the retry. A null list is never
     * appended.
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
                // Undoes loadMore's increment. For example, if page 2 fails, mCurrentPage goes
                // back to 1 and the retry asks for page 2 again. The return skips the page-end
                // check below.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // Fewer than 10 rows is taken as the last page. A refresh with 7 rows shows them, installs
        // the empty view and ends load-more, while a full 10 rows calls loadMoreComplete so the
        // next scroll asks for page 2.
        if (list == null || list.isEmpty() || list.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_energy_score;
    }

    @Override
    public void loadData() {

    }

    /**
     * Row adapter that fills one item_energy_score view per record by copying the time,
     * energyChange, afterEnergy and energyScore fields into four text views.
     */
    public class UserEnergyAdapter extends BaseQuickAdapter<EnergyScoreBean.DetailBean.EnergyScoreInfo, BaseViewHolder> {
        public UserEnergyAdapter(List<EnergyScoreBean.DetailBean.EnergyScoreInfo> data) {
            super(R.layout.item_energy_score, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnergyScoreBean.DetailBean.EnergyScoreInfo item) {

            helper.setText(R.id.tv_time,item.time).setText(R.id.tv_energyChange,item.energyChange)
                    .setText(R.id.tv_afterEnergy,item.afterEnergy).setText(R.id.tv_energyScore,item.energyScore);
        }

    }
}
