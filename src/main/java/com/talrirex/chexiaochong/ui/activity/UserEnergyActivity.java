/*
 * Lists the user's energy records for one month, a page at a time, with pull-to-refresh, endless
 * loading and month navigation. The selected month lives in currentMonth as yyyy-MM and the page
 * number in mCurrentPage. refresh, loadMore, the arrow handlers and the picker change these fields
 * and then call queryUserEnergyList, whose callback feeds setLoadDataResult. mIsRefresh tells that
 * callback whether to replace the list or append to it, and any answer for a page or month that no
 * longer matches the current state is dropped.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.talrirex.chexiaochong.data.bean.UserEnergyBean;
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

public class UserEnergyActivity extends BaseActivity {


  @BindView(R.id.rv_list)
  RecyclerView recyclerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.date)
  TextView tvDate;
  @BindView(R.id.tv_afterEnergy)
  TextView tvAfterEnergy;
  private UserEnergyAdapter mAdapter;

  private List<UserEnergyBean.DetailBean.UserEnergyInfo> mData;
  /**
   * Pages start at 1. Refresh and every month change reset it, and loadMore increments it before
   * sending the request.
   */
  private int mCurrentPage = 1;
  /**
   * This flag is read when a response arrives, not when the request is sent, so it reflects the
   * latest refresh or load-more call.
   */
  private boolean mIsRefresh;
  SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");
  Calendar calendar;
  private String currentMonth;

  private View notDataView;
  private View errorView;
  /**
   * Lets onFauile move its list handling onto the main thread, where adapter and refresh-layout
   * calls must run.
   */
  private Handler deliver = new Handler(Looper.getMainLooper());

  @Override
  public void initViews() {
    appBar.setNavigationTitle("我的源力");
    String energy = getIntent().getStringExtra("energy");
    tvAfterEnergy.setText("源力数量:" + energy);
    calendar = Calendar.getInstance();
    // Adding zero days leaves the calendar at the present moment, so currentMonth starts as the
    // present month.
    calendar.add(Calendar.DAY_OF_MONTH, 0);
    currentMonth = formaterDate.format(calendar.getTime());
    mData = new ArrayList<>();
    mAdapter = new UserEnergyAdapter(mData);

    // Passing recyclerView lets the adapter trigger loadMore when the list is scrolled to its end.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadMore();
      }
    }, recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter.setLoadMoreView(new CustomLoadMoreView());
    recyclerView.setAdapter(mAdapter);
    // The spinner is shown at once because refresh() at the end of initViews starts the first
    // request.
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });

    // The view is inflated against the list's parent but not attached. setLoadDataResult hands
    // notDataView to the adapter whenever a page comes back short.
    notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    tvDate.setText(currentMonth);
    refresh();
  }

  public void refresh() {
    mCurrentPage = 1;
    mIsRefresh = true;
    queryUserEnergyList(mCurrentPage, currentMonth);
  }

  public void loadMore() {
    mCurrentPage = mCurrentPage + 1;
    mIsRefresh = false;
    queryUserEnergyList(mCurrentPage, currentMonth);
  }

  @Override
  public void initVariables(Bundle savedInstanceState) {

  }

  @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
  public void onViewClicked(View view) {
    try {
      // Resets the calendar from currentMonth before any branch runs. A parse failure is only
      // logged and leaves the calendar as it was.
      calendar.setTime(formaterDate.parse(currentMonth));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    switch (view.getId()) {
      case R.id.img_date_left:
        try {
          calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // The month is read back from tvDate, which holds the same text as currentMonth, and
        // stepped back by one. Calendar carries the year, so the first month of a year steps to
        // the last month of the year before.
        calendar.add(Calendar.MONTH, -1);// 月份减1
        currentMonth = formaterDate.format(calendar.getTime());
        tvDate.setText(currentMonth);
        mCurrentPage = 1;
        mIsRefresh = true;
        queryUserEnergyList(mCurrentPage, currentMonth);
        break;
      case R.id.img_date_right:

        try {
          calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
          calendar.add(Calendar.MONTH, +1);
          long end;
          String endSTr = formaterDate.format(calendar.getTime());

          // Both values are parsed with the yyyy-MM pattern, so each is the first moment of its
          // month. Stepping onto the present month passes, while stepping past it shows a toast
          // and returns without querying.
          end = formaterDate.parse(endSTr).getTime();
          long current = formaterDate.parse(TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay())).getTime();
          if (end > current) {
            ToastUtils.showLongToast(this, "您选择的查询时间已超出当前月份范围！");
            return;
          }
          currentMonth = endSTr;
        } catch (ParseException e) {
          e.printStackTrace();
        }
        tvDate.setText(currentMonth);
        mCurrentPage = 1;
        mIsRefresh = true;
        queryUserEnergyList(mCurrentPage, currentMonth);
        break;
      case R.id.ll_time_pick:
        try {
          // The picker opens on the date from TimeUtils.getTodayDate parsed with the yyyy-MM
          // pattern, not on the month shown. Calendar months count from 0, hence the +1.
          calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
          showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  @Override
  public void loadData() {

  }

  /**
   * Sends one page request for the given month and the stored user id. The callback keeps the page
   * and month it was sent with and compares them with the current state before touching the list.
   */
  private void queryUserEnergyList(int paged, String month) {
    String param = PackagePostData.queryUserEnergyList(paged, MyApplication.getPref().userId, month);
    addRequest(new NetBuilder.Builder<UserEnergyBean>()
        .param(param)
        .clazz(UserEnergyBean.class)
        .callback(new NetUICallBack<UserEnergyBean>(this) {
          /**
           * Whether a page or month asked for since has replaced this one, whose answer is then
           * dropped.
           */
          private boolean replaced() {
            return paged != mCurrentPage || !month.equals(currentMonth);
          }

          @Override
          public void uiSuccess(UserEnergyBean data) {
            if (replaced()) {
              return;
            }
            // A refresh replaces the list (type 1), and a load-more appends to it (type 3).
            setLoadDataResult(data.detail.dataList, mIsRefresh ? 1 : 3);
          }

          @Override
          public void uiError(UserEnergyBean errorData) {
            if (replaced()) {
              return;
            }
            // Server errors are treated as an empty page, which ends load-more and sets the empty
            // view.
            int type = (mIsRefresh ? 1 : 3);
            setLoadDataResult(new ArrayList<>(), type);
          }

          @Override
          public void onFauile(Exception e) {
            // Unlike the two ui callbacks, this one posts its handling to the main looper before
            // touching views.
            deliver.post(new Runnable() {
              @Override
              public void run() {
                if (replaced()) {
                  return;
                }
                int type = (mIsRefresh ? 1 : 3);
                setLoadDataResult(new ArrayList<>(), type);
              }
            });
          }
        }).build());
  }

  private void showMonth(int year, int month) {
    DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
    picker.setUseWeight(true);
    picker.setDateRangeStart(1972, 1, 1);
    picker.setDateRangeEnd(2050, 1, 1);
    picker.setSelectedItem(year, month);
    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
      @Override
      public void onDatePicked(String year, String month) {
        // The picked values are joined as given into currentMonth, which the next query sends and
        // the arrow handlers later parse with yyyy-MM.
        currentMonth = year + "-" + month;

        tvDate.setText(currentMonth);
        mCurrentPage = 1;
        mIsRefresh = true;
        queryUserEnergyList(mCurrentPage, currentMonth);
      }
    });

    picker.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_energy;
  }


  /**
   * type selects what happens to the list and spinner, and callers in this class pass 1 or 3
   * depending on mIsRefresh. Afterwards, the size of the page alone decides whether more pages may
   * follow, whatever the type.
   */
  public void setLoadDataResult(List data, int type) {
    switch (type) {
      case 1: //加载成功，刷新数据
        mAdapter.setNewData(data);
        mSwipeRefreshLayout.setRefreshing(false);
        break;
      case 2: //刷新失败，停止刷新动画
        mSwipeRefreshLayout.setRefreshing(false);
        break;
      case 3: //加载更多，添加数据
        if (null != data) {

          mAdapter.addData(data);
        }
        break;
      case 4: //加载更多失败
        mAdapter.loadMoreFail();
        break;
    }

    //判断还有没有更多数据
    if (data == null || data.isEmpty() || data.size() < 10) {
      // A page of fewer than 10 rows, for example 7, is taken as the last: the empty view is set
      // and load-more ends. A full page of 10 calls loadMoreComplete, so scrolling to the end asks
      // for the next page.
      mAdapter.setEmptyView(notDataView);
      // false keeps the load-more footer visible in its finished state rather than hiding it.
      mAdapter.loadMoreEnd(false);
    } else {
      mAdapter.loadMoreComplete();
    }
  }

  public class UserEnergyAdapter extends BaseQuickAdapter<UserEnergyBean.DetailBean.UserEnergyInfo, BaseViewHolder> {

    public UserEnergyAdapter(List<UserEnergyBean.DetailBean.UserEnergyInfo> list) {
      super(R.layout.item_user_energy, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEnergyBean.DetailBean.UserEnergyInfo item) {
      helper
          .setText(R.id.tv_time, item.time)
          .setText(R.id.tv_changeTypeDesc, item.changeTypeDesc)
          .setText(R.id.tv_costFee, item.costFee)
          .setText(R.id.tv_costScore, item.costScore)
          .setText(R.id.tv_energyChange, item.energyChange)
          .setText(R.id.tv_afterEnergy, item.afterEnergy)

      ;
    }
  }
}
