/*
 * Shows the signed-in user's score transfer history as a paged list grouped under month headers,
 * with pull-to-refresh and load-more. initViews wires the adapter and both gestures. refresh and
 * loadMore then set the page counter and the mIsRefresh flag before queryTransferScoreDetail sends
 * the request. Each callback drops answers for a page that is no longer current, turns a success
 * into header and row entries, and passes the result to setLoadDataResult with a code that says
 * whether to replace, append or mark a failure. The gestures and the callbacks share the page
 * counter and the refresh flag, and the callbacks read both only when an answer arrives.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.AssignmentSection;
import com.talrirex.chexiaochong.data.bean.TransferScoreDetailBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.RCVerticalDivider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssignmentScoreDetailActivity extends BaseActivity {

    /**
     * Filled by AssignmentScoreDetailActivity_ViewBinding from the rv_list and refresh_layout
     * views.
     */
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SectionAdapter mAdapter;
    private List<TransferScoreDetailBean.DetailBean.TransferScoreDetail> mData;
    /**
     * The page asked for last. loadMore raises it before the request and a failed load-more lowers
     * it again, so a retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * True when the latest request came from refresh. The callbacks read it when the answer
     * arrives, to choose between the replace codes 1 and 2 and the append codes 3 and 4.
     */
    private boolean mIsRefresh;
    /**
     * Both views are inflated once, using the list's parent for layout params without being
     * attached to it. The adapter shows one of them when it has no rows.
     */
    private View notDataView;
    private View errorView;
    /**
     * Main-looper handler that onFauile uses to get back onto the UI thread before it reads the
     * page counter or touches the adapter.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * Renders AssignmentSection entries: header entries show only their label, and row entries
     * show the phone, score and time of the wrapped detail.
     */
    public class SectionAdapter extends BaseSectionQuickAdapter<AssignmentSection, BaseViewHolder> {
        public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
        }
        @Override
        protected void convertHead(BaseViewHolder helper, AssignmentSection item) {
            helper.setText(R.id.header,item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssignmentSection item) {
            TransferScoreDetailBean.DetailBean.TransferScoreDetail transferScoreDetail = item.t;
            String score = transferScoreDetail.score;
            helper.setText(R.id.tv_title, transferScoreDetail.mobile)
                    .setText(R.id.tv_integral,score)
                    .setText(R.id.tv_time, transferScoreDetail.time);
            TextView tvIntegral = helper.getView(R.id.tv_integral);
            // The score text must parse as a number, because Float.parseFloat throws otherwise.
            // "-5" turns red, while "0" and "12" turn green.
            if (Float.parseFloat(score) < 0) {
                tvIntegral.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvIntegral.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("转让明细");
        mData = new ArrayList<>();
        // The adapter is built on mData, and later setNewData and addData calls change what it
        // shows.
        mAdapter = new SectionAdapter(R.layout.item_assignment_score, R.layout.def_section_head, mData);

        // Load-more fires when recyclerView nears its last item. loadMore then asks for the next
        // page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RCVerticalDivider(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Shows the spinner for the first load. The replace path (what 1) or a failed refresh
        // (what 2) turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts the first page load right away. The spinner set above stays on until this answer
        // comes back.
        refresh();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    /**
     * 刷新数据.
     */
    public void refresh() {
        // Resetting to page 1 also makes any load-more answer still in flight stale, because its
        // page no longer equals mCurrentPage.
        mCurrentPage = 1;
        mIsRefresh = true;
        queryTransferScoreDetail(mCurrentPage);
    }

    /**
     * 加载更多.
     */
    public void loadMore() {
        // Raised before the request so that the callback's page check matches. Code 4 in
        // setLoadDataResult undoes it on failure.
        mCurrentPage++;
        mIsRefresh = false;
        queryTransferScoreDetail(mCurrentPage);
    }

    private void queryTransferScoreDetail(int currentPage) {
        // Builds the request body from the page number and the stored user id.
        String queryTransferScoreDetail = PackagePostData.queryTransferScoreDetail(currentPage, MyApplication.getPref().userId);
        NetBuilder<TransferScoreDetailBean> transferScoreDetailBeanNetBuilder = new NetBuilder.Builder<TransferScoreDetailBean>()
                .param(queryTransferScoreDetail)
                .clazz(TransferScoreDetailBean.class)
                .callback(new NetUICallBack<TransferScoreDetailBean>(this) {
                    @Override
                    public void uiSuccess(TransferScoreDetailBean transferScoreDetailBean) {
                        // The answer to a page that a refresh has since replaced is dropped.
                        if (currentPage != mCurrentPage) {
                            return;
                        }
                        // 3 appends to the list, and 1 replaces it when this answer belongs to a
                        // refresh.
                        int what = 3;
                        if (mIsRefresh){
                            what = 1;
                        }
                        List<TransferScoreDetailBean.DetailBean.TransferScoreDetail> dataList = transferScoreDetailBean.detail.dataList;
                        if (dataList!=null && !dataList.isEmpty()){

                            // LinkedHashMap keeps months in the order they first appear in the
                            // page. With months A, A, B the list becomes header A, two rows,
                            // header B, one row.
                            Map<String,List<TransferScoreDetailBean.DetailBean.TransferScoreDetail>> dataMap = new LinkedHashMap<>();
                            for (TransferScoreDetailBean.DetailBean.TransferScoreDetail transferScoreDetail : dataList) {
                                if (dataMap.containsKey(transferScoreDetail.month)){
                                    List<TransferScoreDetailBean.DetailBean.TransferScoreDetail> transferScoreDetails = dataMap.get(transferScoreDetail.month);
                                    transferScoreDetails.add(transferScoreDetail);
                                } else {
                                    List<TransferScoreDetailBean.DetailBean.TransferScoreDetail> transferScoreDetails = new ArrayList<>();
                                    transferScoreDetails.add(transferScoreDetail);
                                    dataMap.put(transferScoreDetail.month,transferScoreDetails);
                                }
                            }
                            // Headers are built per response, so a month that carries over to the
                            // next page gets its own header again when that page is appended.
                            List<AssignmentSection> dataSectionList = new ArrayList<>();
                            for (Map.Entry<String, List<TransferScoreDetailBean.DetailBean.TransferScoreDetail>> entry : dataMap.entrySet()) {
                                dataSectionList.add(new AssignmentSection(true,entry.getKey()));
                                List<TransferScoreDetailBean.DetailBean.TransferScoreDetail> value = entry.getValue();
                                for (int i = 0; i < value.size(); i++) {
                                    TransferScoreDetailBean.DetailBean.TransferScoreDetail oneTransferScoreDetail = value.get(i);
                                    // Each row wraps a new detail object built from the four
                                    // fields, not the server object itself.
                                    dataSectionList.add(new AssignmentSection(new TransferScoreDetailBean.DetailBean.TransferScoreDetail(oneTransferScoreDetail.mobile,oneTransferScoreDetail.score,oneTransferScoreDetail.time,oneTransferScoreDetail.month)));
                                }
                            }
                            setLoadDataResult(dataSectionList, what);
                        } else {
                            // An empty or missing page still goes through setLoadDataResult, which
                            // shows the no-data view and ends load-more.
                            setLoadDataResult(new ArrayList<>(), what);
                        }
                    }

                    @Override
                    public void uiError(TransferScoreDetailBean transferScoreDetailBean) {
                        if (currentPage != mCurrentPage) {
                            return;
                        }
                        // The rows shown stay: 2 stops the spinner, 4 marks the page failed.
                        int what = 4;
                        if (mIsRefresh){
                            what = 2;
                        }
                        setLoadDataResult(null, what);
                    }

                    @Override
                    public void onFauile(Exception e) {
                        // This failure path posts to the main-looper handler before it checks the
                        // page counter and touches the adapter.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPage != mCurrentPage) {
                                    return;
                                }
                                int what = 4;
                                if (mIsRefresh){
                                    what = 2;
                                }
                                setLoadDataResult(null, what);
                            }
                        });
                    }
                }).build();
        // addRequest from the base class sends the built request, and the callbacks above run when
        // it completes.
        addRequest(transferScoreDetailBeanNetBuilder);
    }


    /**
     * what 1 replaces the data and stops the refresh spinner, 2 stops it and keeps the rows (the
     * error view shows when there are none), 3 appends,
     * 4 marks load-more as failed and steps the page back, so that a retry asks for it again. Any
     * other value changes no data.
     */
    public void setLoadDataResult(List data, int what) {
        switch (what) {
            case 1:
                // setNewData swaps the whole list, dropping rows from earlier pages.
                mAdapter.setNewData(data);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                // Returns early, so the tail check below neither swaps in the no-data view nor
                // changes the load-more state.
                mAdapter.setEmptyView(errorView);
                return;
            case 3:
                if (data != null) {
                    mAdapter.addData(data);
                }
                break;
            case 4:
                // Steps back the page that loadMore raised, so the retry asks for the same page
                // again.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
            default:
                break;
        }
        // The size counts header entries too. 9 rows over 2 months make 11 items and load-more
        // stays open, while 8 rows in one month make 9 items and end it. A null list from code 3
        // also ends it.
        if (data == null || data.isEmpty() || data.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_score_detail;
    }

}
