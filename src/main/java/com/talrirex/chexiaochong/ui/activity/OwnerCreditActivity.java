/*
 * Shows a paged list of credit records for one month, with the month kept as a "yyyy-MM" string in
 * currentMonth. It starts at the value from TimeUtils.getLastMonth. The month can change three
 * ways: the back arrow, the forward arrow (which refuses to go past the current month), or a
 * year-month picker. Each change saves currentMonth, updates the label and requests page 1.
 * SwipeRefreshMoreView asks for pages through onRefresh(page). A page-1 result replaces mData, and
 * later pages add to the end of it. The adapter shows the same list object.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.OwnerCreditBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeMoreCallBack;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeRefreshMoreView;
import com.talrirex.chexiaochong.util.TimeUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：车游宝明细
 */
public class OwnerCreditActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshMoreView)
    SwipeRefreshMoreView mSwipeRefreshMoreView;
    @BindView(R.id.tv_select_month)
    TextView tvSelectMonth;

    /**
     * Binds each credit record to a row, reading from the shared mData list.
     */
    private OwnerCreditAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is then
     * notified.
     */
    private List<OwnerCreditBean.DetailBean.OwnerCreditInfo> mData;
    /**
     * A scratch Calendar shared by the click handlers. Each handler sets its time before use.
     */
    Calendar calendar;
    /**
     * The arrow handlers read the month back from the label with this pattern, so the label must
     * stay in yyyy-MM form.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");
    private String currentMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_credit;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        currentMonth = TimeUtils.getLastMonth();
        appBar.setNavigationTitle("车游宝明细");
        calendar = Calendar.getInstance();
        mData = new ArrayList<>();
        mAdapter = new OwnerCreditAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);
        // The view passes in the page number it wants, and the query always uses whatever
        // currentMonth holds at that moment.
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {
                queryOwnerCreditLogList(page, currentMonth);
            }
        });

        tvSelectMonth.setText(currentMonth);
        tvSelectMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The picker opens at today's month, not at the month on the label.
                    // Calendar.MONTH counts from zero, so 1 is added for the picker's 1-based
                    // month.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The refresh is left to the view; requests are built in queryOwnerCreditLogList.
        if (mSwipeRefreshMoreView != null) {
            mSwipeRefreshMoreView.manualRefresh();
        }
    }

    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_date_left:
                try {
                    // If the label fails to parse, the calendar keeps its last time and the step
                    // below uses that instead.
                    calendar.setTime(formaterDate.parse(tvSelectMonth.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar.add rolls the year: one month back from January gives December of the
                // year before.
                calendar.add(Calendar.MONTH, -1);
                currentMonth = formaterDate.format(calendar.getTime());
                tvSelectMonth.setText(currentMonth);
                queryOwnerCreditLogList(1, currentMonth);
                break;
            case R.id.img_date_right:
                try {
                    /**
                     *@function：添加验证，不能查询超过当前月份的数据
                     */
                    calendar.setTime(formaterDate.parse(tvSelectMonth.getText().toString()));
                    // Moves one month ahead of the shown month; December rolls over to January of
                    // the next year.
                    calendar.add(Calendar.MONTH, +1);
                    String time = formaterDate.format(calendar.getTime());
                    Date nextMonth = formaterDate.parse(time);
                    // Both sides go through the yyyy-MM pattern, so their days are dropped and
                    // only the months are compared. The current month is allowed; anything later
                    // shows a toast and returns, leaving the label and the data unchanged.
                    if (nextMonth.getTime() > formaterDate.parse(TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay())).getTime()){
                        /**
                         *@function：超过了当前月份
                         */
                        ToastUtils.showLongToast(this,"您选择的查询时间已超出当前月份范围！");
                        return;
                    }else {
                        currentMonth = time;
                    }
                } catch (ParseException e) {
                    // After a parse failure, currentMonth keeps its old value, so the lines below
                    // show and query the same month again.
                    e.printStackTrace();
                }
                tvSelectMonth.setText(currentMonth);
                queryOwnerCreditLogList(1, currentMonth);
                break;
            case R.id.ll_time_pick:
                try {
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * page picks the result page. acquireTime is the month string that PackagePostData packs into
     * the request.
     */
    private void queryOwnerCreditLogList(final int page, String acquireTime) {
        String param = PackagePostData.queryOwnerCreditLogList(page, acquireTime);
        addRequest(new NetBuilder.Builder<OwnerCreditBean>()
                .param(param)
                .clazz(OwnerCreditBean.class)
                .callback(new SwipeMoreCallBack<OwnerCreditBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(OwnerCreditBean bean) {
                        // Only a first-page result clears the list, so results for later pages add
                        // to what is already shown.
                        if (page == mSwipeRefreshMoreView.FirstPage) {
                            mData.clear();
                        }
                        mData.addAll(bean.detail.dataList);
                        mAdapter.notifyDataSetChanged();

                        // After the first page loads, the list scrolls back to the top so the new
                        // month starts at its first row.
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }
                    }
                }).build());
    }
    private void showMonth(int year, int month) {
        DatePicker picker = new DatePicker(OwnerCreditActivity.this,DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        // Sets the range of dates the picker offers.
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        // month here is 1-based, as showMonth's callers pass it.
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The month is built by joining the picker's two strings with "-", and the arrow
                // handlers parse this value with yyyy-MM.
                currentMonth = year + "-" + month;
                queryOwnerCreditLogList(1, currentMonth);
                tvSelectMonth.setText(currentMonth);
            }
        });
        picker.show();

    }
    public class OwnerCreditAdapter extends BaseQuickAdapter<OwnerCreditBean.DetailBean.OwnerCreditInfo, BaseViewHolder> {

        public OwnerCreditAdapter(List<OwnerCreditBean.DetailBean.OwnerCreditInfo> data) {
            super(R.layout.item_owner_credits, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OwnerCreditBean.DetailBean.OwnerCreditInfo data) {
            // The three text views show the record's acquireTime, giveCredit and acquireCredit
            // strings.
            helper.setText(R.id.tv_time, data.acquireTime);
            helper.setText(R.id.tv_obtain_integral, data.giveCredit);
            helper.setText(R.id.tv_produce_integral, data.acquireCredit);
        }

    }
}
