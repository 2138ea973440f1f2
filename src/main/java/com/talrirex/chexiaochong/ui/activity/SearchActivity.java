/*
 * Searches activities by name for the current city and location, and shows the matches with
 * paging. search() checks the typed text, hides the keyboard, stores the text in mTitle and resets
 * mPage, then calls queryData. Load-more raises mPage and calls queryData again with the same
 * stored title. Each request keeps its own page number, and showResult uses it to replace or
 * append rows and to decide whether more pages remain.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.ActivitiesBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.ActivitiesNewAdapter;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.LocationHelper;

import java.util.List;

/**
 * 搜索活动：按活动名称查询本城市的活动，分页加载
 */
public class SearchActivity extends BaseActivity {

    EditText etSearch;
    TextView tvSearch;
    RecyclerView recyclerView;
    ActivitiesNewAdapter mAdapter;
    private View notDataView;

    /**
     * Title of the last accepted search. Load-more reuses it, so later pages match the first even
     * if the text box has changed since.
     */
    private String mTitle = "";
    /**
     * Pages start at 1; each load-more asks for the next one.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("搜索活动");
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.rv_list);

        mAdapter = new ActivitiesNewAdapter(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page, then queries with the stored title.
                mPage++;
                queryData();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Handles the keyboard's search action. Returning true marks it consumed; other actions
        // fall through to default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void search() {
        String title = etSearch.getText().toString().trim();
        // Blank or whitespace-only input is refused with a toast and no request, so the previous
        // results stay.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(this, "请输入活动名称");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        mTitle = title;
        // A new search starts again at page 1, so its first answer replaces the old list.
        mPage = 1;
        queryData();
    }

    private void queryData() {
        // Copied into a final local so the callback sees the page this request asked for, not
        // whatever mPage holds when the answer comes.
        final int page = mPage;
        // Sort type "1", as the activities list asks for first.
        String sendData = PackagePostData.queryActivityList(page, LocationHelper.getCityCode(), MyApplication.LNG,
                MyApplication.LAT, mTitle, "1");
        addRequest(new NetBuilder.Builder<ActivitiesBean>().param(sendData).clazz(ActivitiesBean.class)
                .callback(new NetUICallBack<ActivitiesBean>(this) {
                    @Override
                    public void uiSuccess(ActivitiesBean response) {
                        showResult(page, response.detail.dataList);
                    }

                    @Override
                    public void uiError(ActivitiesBean error) {
                        super.uiError(error);
                        // A server error counts as an empty page: page 1 clears the list, and
                        // later pages just end paging.
                        showResult(page, null);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // A failed first page leaves the list unchanged. Only a failed later page
                        // marks load-more as failed, which lets the user retry it.
                        if (page > 1) {
                            mAdapter.loadMoreFail();
                        }
                    }
                }).build());
    }

    /**
     * The first page replaces the list, later pages are appended. A page shorter than the page size
     * (20) is the last one.
     */
    private void showResult(int page, List<ActivitiesBean.DetailBean.DataBean> list) {
        // Example: page 1 with 20 rows replaces the list and calls loadMoreComplete. Page 2 with 8
        // rows appends them and, as 8 is under 20, calls loadMoreEnd.
        if (page == 1) {
            mAdapter.setNewData(list);
            // The empty view is set only for page 1, the one case where setNewData can leave the
            // list empty.
            mAdapter.setEmptyView(notDataView);
        } else if (list != null) {
            mAdapter.addData(list);
        }
        if (list == null || list.size() < 20) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
