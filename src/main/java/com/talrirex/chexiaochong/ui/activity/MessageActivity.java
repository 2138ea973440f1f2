/*
 * Lists messages page by page under two filters, system notices and my messages. refresh and
 * loadMore both set the page number and the mIsRefresh flag, then call queryData with the current
 * filter status. When the response arrives, the network callback reads mIsRefresh to pick a load
 * type. setLoadDataResult then applies that type to the adapter, the swipe spinner and the empty
 * or error view. Pull to refresh, the filter buttons and the first loadData all go through
 * refresh, while the adapter's load-more listener goes through loadMore.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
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
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.MessageBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.MessageAdapter;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    MessageAdapter mAdapter;
    /**
     * 1-based page number sent with each request; refresh resets it, and loadMore advances it
     * before the request is sent.
     */
    private int mPage = 1;
    /**
     * Set by refresh and loadMore and read only in the response callbacks, where it chooses
     * between the refresh codes 1 and 2 and the load-more codes 3 and 4.
     */
    private boolean mIsRefresh;
    private View notDataView;
    private View errorView;

    ImageView messageRead;
    RadioButton rbSystemNotice;
    RadioButton rbMyMessage;
    RadioGroup rgFilter;

    /**
     * Starts the screen with no extras; initVariables reads nothing from the bundle.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("消息通知");
        mAdapter = new MessageAdapter(this);
        // The listener is tied to recyclerView so that the adapter can call loadMore when the list
        // scrolls to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Started here so the spinner is already visible while the first refresh from loadData is
        // in flight; case 1 or 2 of setLoadDataResult stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent only for layout parameters and left unattached,
        // because the adapter adds it itself when it is set as the empty view.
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
        // The status of the checked filter is kept for refresh and load-more, from page 1 again.
        rbSystemNotice.setOnClickListener(view -> {
            // Both buttons' checked states are set by hand before refreshing, so the group shows
            // the same filter that mStatus sends.
            rbSystemNotice.setChecked(true);
            rbMyMessage.setChecked(false);
            mStatus = "1";
            refresh();
        });
        rbMyMessage.setOnClickListener(view -> {
            rbSystemNotice.setChecked(false);
            rbMyMessage.setChecked(true);
            // messageRead is hidden only from rbMyMessage; selecting rbSystemNotice does not show
            // it again.
            messageRead.setVisibility(View.GONE);
            mStatus = "2";
            refresh();
        });
    }

    @Override
    public void loadData() {
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    public void refresh() {
        mPage = 1;
        mIsRefresh = true;
        queryData(mStatus);

    }

    public void loadMore() {
        mPage++;
        mIsRefresh = false;
        queryData(mStatus);
    }

    /**
     * "1" 系统通知, "2" 我的消息: the status of the filter checked.
     */
    private String mStatus = "1";

    private void queryData(String status) {
        // Sends the current page and the status passed in, which in this class is always mStatus.
        String data = PackagePostData.querySysMessageDetailList("", mPage, status);


        addRequest(new NetBuilder.Builder<MessageBean>().param(data).clazz(MessageBean.class).callback(new NetUICallBack<MessageBean>(this) {
            @Override
            public void uiSuccess(MessageBean bean) {
                List<MessageBean.DetailBean.DataListBean>   dataList=  bean.getDetail().getDataList();
                // For example, a refresh that returns rows gives type 1 and replaces the list,
                // while a load-more for page 2 gives type 3 and appends.
                int type = MessageActivity.this.mIsRefresh ? 1 : 3;
                setLoadDataResult(dataList,type);
            }

            @Override
            public void uiError(MessageBean bean) {
                int type = MessageActivity.this.mIsRefresh ? 1 : 3;
                // An error response is treated as an empty page. On refresh it clears the list and
                // sets notDataView, and on load-more it ends paging.
                setLoadDataResult(new ArrayList<>(),type);
            }

            @Override
            public void uiFauile(String msg) {
                super.uiFauile(msg);
                // A transport failure keeps the existing rows: type 2 sets errorView, and type 4
                // steps mPage back.
                setLoadDataResult(null, MessageActivity.this.mIsRefresh ? 2 : 4);
            }
        }).build());

    }


    /**
     * loadType 1 replaces the data and stops the refresh spinner, 2 stops it and keeps the rows
     * (the error view shows when there are none), 3 appends, and 4 marks load-more as failed and
     * steps the page back, so that a retry asks for it again.
     */
    public void setLoadDataResult(List list, int loadType) {
        switch (loadType) {
            case 1:
                // setNewData replaces the whole list, so rows from the other filter or from older
                // pages are dropped here.
                mAdapter.setNewData(list);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEmptyView(errorView);
                // Returns early so that the page-size check below does not replace errorView with
                // notDataView.
                return;
            case 3:
                if (list != null) {
                    mAdapter.addData(list);
                }
                break;
            case 4:
                mPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // A page of fewer than 10 rows is taken as the last one. For example, a refresh returning
        // 7 rows sets them, sets notDataView and calls loadMoreEnd(false), so the end footer stays
        // visible and no further page is requested. A load-more returning exactly 10 rows calls
        // loadMoreComplete, and the next scroll to the end asks for the following page.
        if (null == list || list.isEmpty() || list.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }

    }

}
