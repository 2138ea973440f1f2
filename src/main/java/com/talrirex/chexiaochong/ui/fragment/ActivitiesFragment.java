/*
 * Shows a paged, sortable list of activities for the current city, with pull-to-refresh and
 * scroll-to-load-more. refresh and loadMore set the page number and a refresh flag, then queryData
 * posts a request with that page, the city code, the app-wide longitude and latitude, an empty
 * title and the current sort code. The network callback maps success, error and failure to one of
 * four result codes. setLoadDataResult applies that code to the adapter, the swipe spinner and the
 * empty or error view. mPage, mIsRefresh and mSortType are the state these calls share, and a
 * search icon opens SearchActivity.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.ActivitiesBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.activity.SearchActivity;
import com.talrirex.chexiaochong.ui.adapter.ActivitiesNewAdapter;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseLazyLoadFragment {

  RecyclerView recyclerView;
  SwipeRefreshLayout mSwipeRefreshLayout;
  RadioGroup rgFilter;
  RadioButton rb1;
  RadioButton rb2;
  RadioButton rb3;
  ImageView imageSearch;
  ActivitiesNewAdapter mAdapter;

  /**
   * Chooses between the refresh and load-more result codes; refresh and loadMore set it just
   * before each request, and the callbacks read it when the answer comes back.
   */
  private boolean mIsRefresh;
  /**
   * The page sent to the server starts at 1. refresh resets it to 1, loadMore adds one, and a
   * failed load-more takes one away again.
   */
  private int mPage = 1;
  /**
   * The sort type of the checked filter button, kept for refresh and load-more.
   */
  private String mSortType = "1";

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_activities;
  }

  @Override
  public void initVariables(Bundle savedInstanceState) {

  }

  @Override
  public void initViews() {

    // The load-more listener is tied to recyclerView, so scrolling to the end of the list calls
    // loadMore.
    mAdapter = new ActivitiesNewAdapter(getActivity());
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadMore();
      }
    }, recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter.setLoadMoreView(new CustomLoadMoreView());
    recyclerView.setAdapter(mAdapter);

    // The spinner shows at once. It is cleared by the first refresh's result, type 1, or type 2
    // when it fails.
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });

    // The empty view is inflated against the list's parent but not attached (false), so it takes
    // that parent's layout params and is only shown when the adapter is given it.
    notDataView = getActivity().getLayoutInflater().
        inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    errorView = getActivity().getLayoutInflater().
        inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // Checked states are set by hand on all three buttons so that only one stays checked. The
    // string kept is the type code sent to the server, from page 1 again.
    rb1.setOnClickListener(view -> {
      rb1.setChecked(true);
      rb2.setChecked(false);
      rb3.setChecked(false);

      mSortType = "1";
      refresh();
    });
    rb2.setOnClickListener(view -> {
      rb1.setChecked(false);
      rb2.setChecked(true);
      rb3.setChecked(false);

      mSortType = "2";
      refresh();
    });
    rb3.setOnClickListener(view -> {
      rb1.setChecked(false);
      rb2.setChecked(false);
      rb3.setChecked(true);

      mSortType = "3";
      refresh();
    });
    rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_1:

          break;
        case R.id.rb_2:

          break;
        case R.id.rb_3:

          break;
      }
    });
    // The search icon opens SearchActivity; it does not change this list or its sort code.
    imageSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
      }
    });
  }

  /**
   * Starts again from page 1 with the kept sort code, so a success replaces every row rather than
   * appending.
   */
  public void refresh() {
    mPage = 1;
    mIsRefresh = true;
    queryData("", mSortType);
  }

  /**
   * Asks for the next page; on failure, case 4 undoes the increment.
   */
  public void loadMore() {
    mPage++;
    mIsRefresh = false;
    queryData("", mSortType);
  }

  @Override
  public void loadData() {
    refresh();
  }

  @Override
  public void loadData_() {

  }

  private void queryData(String title, String sortType) {
    // title is always passed as "" here; only the page and the sort code change between calls.
    String sendData = PackagePostData.queryActivityList(mPage, LocationHelper.getCityCode(), MyApplication.LNG, MyApplication.LAT,
        title, sortType);
    addRequest(new NetBuilder.Builder<>().param(sendData).clazz(ActivitiesBean.class).callback(new NetUICallBack<ActivitiesBean>(getActivity()) {
      @Override
      public void uiSuccess(ActivitiesBean response) {
        // Rows come from detail.dataList of the parsed ActivitiesBean and go to setLoadDataResult
        // as success codes 1 or 3.
        List<ActivitiesBean.DetailBean.DataBean> records = response.detail.dataList;
        int resultType = mIsRefresh ? 1 : 3;
        setLoadDataResult(records, resultType);
      }

      @Override
      public void uiError(ActivitiesBean error) {
        // An error answer is treated as a success with no rows. On refresh, for example, the list
        // is cleared, the spinner stops, and the empty view shows with load-more ended.
        int resultType = mIsRefresh ? 1 : 3;
        setLoadDataResult(new ArrayList<>(), resultType);
      }

      @Override
      public void uiFauile(String code) {
        // A failure runs the base handling first, then passes null with code 2 or 4, so rows and
        // paging are not touched.
        super.uiFauile(code);
        setLoadDataResult(null, mIsRefresh ? 2 : 4);
      }
    }).build());
  }

  private View notDataView;
  private View errorView;

  // type: 1 refresh success, 2 refresh fail, 3 load more success, 4 load more fail. A failure
  // keeps the rows and paging as they were (the error view shows when there are no rows); a
  // failed page is asked for again on retry.
  public void setLoadDataResult(List list, int type) {
    switch (type) {
      case 1:
        mAdapter.setNewData(list);
        mSwipeRefreshLayout.setRefreshing(false);
        break;
      case 3:
        if (list != null) {
          mAdapter.addData(list);
        }
        break;
      case 2:
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setEmptyView(errorView);
        return;
      case 4:
        // Example: page 3 fails, mPage goes back to 2, and the next loadMore asks for page 3
        // again.
        mPage--;
        mAdapter.loadMoreFail();
        return;
    }

    // Fewer than 10 rows is taken as the last page: 7 rows end load-more, while 10 rows mark it
    // complete so the next scroll asks for mPage + 1. A null list in case 3 skips addData and also
    // ends here.
    if (list == null || list.isEmpty() || list.size() < 10) {
      mAdapter.setEmptyView(notDataView);
      //limit≥10即可加载更多
      mAdapter.loadMoreEnd(false);
    } else {
      // A full page keeps load-more open for the next scroll.
      mAdapter.loadMoreComplete();
    }
  }

}
