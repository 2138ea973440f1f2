/*
 * Shows the signed-in user's published stations as a paged list with pull-to-refresh and
 * load-more. refresh and loadMore set mPage and mIsRefresh, then queryMyStation posts the user id
 * and page with the saved token. Each callback turns the answer into a result code for
 * setLoadDataResult, which fills the adapter and decides whether more pages can load. onResume
 * calls refresh, so the list reloads from page 1 whenever the screen comes back. Tapping a row
 * opens that station's detail, and tapping the empty view opens the publish screen.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.MinePublishBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MinePublishActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number sent with the next request; 1 is the first page, and a failed load-more steps it
     * back.
     */
    private int mPage = 1;
    private PublishAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * True while the current request is a refresh; the callbacks read it to pick result code 1 or
     * 2 instead of 3 or 4.
     */
    private boolean mIsRefresh;


    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_score_detail;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("我的发布");
        mAdapter = new PublishAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.dp_4, false, false));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's data list directly, so every row must
                // be a MinePublishInfo; its stationId opens the detail screen.
                MinePublishBean.DetailBean.MinePublishInfo minePublishInfo = (MinePublishBean.DetailBean.MinePublishInfo) adapter.getData().get(position);
                CampsiteDetailActivity.show(MinePublishActivity.this, minePublishInfo.stationId, "2", true);
            }
        });
        //下拉刷新
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent without attaching, so the adapter can show it in
        // place of rows when a result is empty.
        notDataView = getLayoutInflater().inflate(R.layout.mine_publish_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TweetPublishActivity.show(MinePublishActivity.this);

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.empty_view_net_error, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen becomes visible, including after coming back from
        // the detail or publish screen.
        refresh();
    }

    @Override
    public void loadData() {

    }

    public void refresh() {
        mPage = 1;
        mIsRefresh = true;
        queryMyStation(MyApplication.getPref().userId);
    }

    public void loadMore() {
        mPage++;
        mIsRefresh = false;
        queryMyStation(MyApplication.getPref().userId);
    }

    private void queryMyStation(String userId) {
        // The answer to a page that a later refresh or load-more has replaced is dropped.
        final int page = mPage;
        String param = PackagePostData.queryMyStation(userId, mPage);
        addRequest(new NetBuilder.Builder<MinePublishBean>()
                .url(Constants.APP_NEW_URL + "community-service/queryMyStation")
                .param(param, MyApplication.getPref().newToken)
                .clazz(MinePublishBean.class)
                .callback(new NetUICallBack<MinePublishBean>(this) {
                    @Override
                    public void uiSuccess(MinePublishBean bean) {
                        // Drops a stale reply: if page 3 is pending and a refresh sets mPage to 1,
                        // the page-3 answer sees 3 != 1 and is ignored.
                        if (page != mPage) {
                            return;
                        }
                        List<MinePublishBean.DetailBean.MinePublishInfo> dataList = bean.detail.dataList;
                        int resultType = mIsRefresh ? 1 : 3;
                        setLoadDataResult(dataList, resultType);
                    }

                    @Override
                    public void uiError(MinePublishBean bean) {
                        if (page != mPage) {
                            return;
                        }
                        // A server error is treated as an empty result: on refresh it clears the
                        // list and shows the no-data view, on load-more it adds nothing and ends
                        // paging.
                        int resultType = mIsRefresh ? 1 : 3;
                        setLoadDataResult(new ArrayList(), resultType);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        // The base failure handling always runs; only the list update is skipped
                        // when the page is stale.
                        super.uiFauile(msg);
                        if (page == mPage) {
                            setLoadDataResult(null, mIsRefresh ? 2 : 4);
                        }
                    }

                })
                .build());
    }


    /**
     * 设置加载出来的数据结果
     *
     * @param list       加载出来的数据
     * @param resultType 1：下拉刷新  2：刷新失败  3：加载更多  4：加载更多失败
     */
    public void setLoadDataResult(List list, int resultType) {
        // Codes 2 and 4 return early and skip the end-of-list check below; codes 1 and 3 fall
        // through to it.
        switch (resultType) {
            case 1:
                mAdapter.setNewData(list);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEmptyView(errorView);
                return;
            case 3:
                if (list != null) {
                    mAdapter.addData(list);
                }
                break;
            case 4:
                // Rolls mPage back so the next load-more retries the same page: loading page 3
                // fails, mPage returns to 2, and the retry asks for 3 again.
                mPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // Fewer than 10 rows in the new batch means the last page was reached: page 2 with 7 rows
        // ends paging, while 10 rows calls loadMoreComplete and lets the next scroll ask for page
        // 3. The no-data view is set here too but only appears when the adapter holds no rows.
        if (list == null || list.isEmpty() || list.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    public class PublishAdapter extends BaseQuickAdapter<MinePublishBean.DetailBean.MinePublishInfo, BaseViewHolder> {
        public PublishAdapter() {
            super(R.layout.item_publish);
        }

        @Override
        protected void convert(BaseViewHolder helper, MinePublishBean.DetailBean.MinePublishInfo item) {
            // Theme codes "1" to "5" each pick their own label; any other value, null included,
            // keeps this default label.
            String type = "湖畔";
            String theme = item.stationTheme;
            if ("1".equals(theme)) {
                type = "森林";
            } else if ("2".equals(theme)) {
                type = "乡村";
            } else if ("3".equals(theme)) {
                type = "山地";
            } else if ("4".equals(theme)) {
                type = "海滨";
            } else if ("5".equals(theme)) {
                type = "海岛";
            }
            helper.setText(R.id.tv_type, type)
                    .setText(R.id.tv_title, item.stationName)
                    .setText(R.id.tv_time, item.createDate);
            String url = item.stationPicUrls;
            ImageView imageView = helper.getView(R.id.iv_photo);
            // Glide is tied to the activity so loads follow its lifecycle; centerCrop fills the
            // image view.
            Glide.with(MinePublishActivity.this).load(url).centerCrop().into(imageView);

            ImageView ivStatus = helper.getView(R.id.iv_status);
            // onlineStatus 1 and 0 each have their own badge; every other value shows the third
            // badge.
            int status = item.onlineStatus;
            if (status == 1) {
                ivStatus.setBackgroundResource(R.drawable.ic_putaway);
            } else if (status == 0) {
                ivStatus.setBackgroundResource(R.drawable.ic_wait_check);
            } else {
                ivStatus.setBackgroundResource(R.drawable.ic_soldout);
            }
        }
    }
}
