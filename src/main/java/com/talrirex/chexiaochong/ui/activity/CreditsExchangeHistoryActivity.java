/*
 * Paged list of the user's credit redemption records. initViews wires an adapter over the shared
 * mData list to the swipe view, whose refresh and load-more listener calls queryRedeemScoreList
 * with a page number, and loadData starts the first refresh. Each successful response updates the
 * total-redeemed header. It then replaces mData on the first page or appends to it on later pages,
 * and redraws the list. The two view fields are assigned by
 * CreditsExchangeHistoryActivity_ViewBinding.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.QueryRedeemScoreListBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeMoreCallBack;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

public class CreditsExchangeHistoryActivity extends BaseActivity {
    SwipeRefreshMoreView mSwipeRefreshMoreView;
    TextView tvMaxScore;

    /**
     * The adapter holds this same list by reference, so edits show after notifyDataSetChanged;
     * reassigning it would leave the adapter on the old list.
     */
    private List<QueryRedeemScoreListBean.DetailEntity.DataListEntity> mData;
    private HistoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_excahnge_history;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("兑换记录");
        mData = new ArrayList<>();
        mAdapter = new HistoryAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {
                queryRedeemScoreList(page);
            }


        });
    }

    @Override
    public void loadData() {
        // The null check skips the refresh when the swipe view was never bound.
        if (mSwipeRefreshMoreView != null)
            mSwipeRefreshMoreView.manualRefresh();
    }

    /**
     * Sends the page number and the stored user id; uiSuccess below handles the reply for that
     * page.
     */
    private void queryRedeemScoreList(final int page) {
        String param = PackagePostData.queryRedeemScoreList(page, MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryRedeemScoreListBean>()
                .param(param)
                .clazz(QueryRedeemScoreListBean.class)
                .callback(new SwipeMoreCallBack<QueryRedeemScoreListBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(QueryRedeemScoreListBean result) {
                        // A null or empty total shows as 0, e.g. "" gives "累计已兑换0车游宝，再接再厉".
                        String sumScore = TextUtils.isEmpty(result.detail.sumRedeemScore) ? "0" : result.detail.sumRedeemScore;
                        tvMaxScore.setText("累计已兑换" + sumScore + "车游宝，再接再厉");
                        // The first page clears the old rows, so a refresh replaces the list; a
                        // later page appends, e.g. page 2's rows follow page 1's.
                        if (page == mSwipeRefreshMoreView.FirstPage) {
                            mData.clear();
                        }
                        mData.addAll(result.detail.dataList);
                        mAdapter.notifyDataSetChanged();

                        // Checks the view's current page rather than the page argument before
                        // scrolling back to the top.
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }
                    }
                })
                .build());
    }

    /**
     * Each row shows the score in tv_name, the time in tv_time and a status label in tv_count.
     */
    public class HistoryAdapter extends BaseQuickAdapter<QueryRedeemScoreListBean.DetailEntity.DataListEntity, BaseViewHolder> {


        public HistoryAdapter(List<QueryRedeemScoreListBean.DetailEntity.DataListEntity> data) {
            super(R.layout.item_credits_exchange_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryRedeemScoreListBean.DetailEntity.DataListEntity item) {
            helper.setText(R.id.tv_name, item.score);
            helper.setText(R.id.tv_time, item.time);
            helper.setText(R.id.tv_count, getStatusText(item.status));
        }

        /**
         * Maps codes "1" to "4" to labels; any other code keeps the default, which is the same
         * label as "1". A null status throws NullPointerException, because a switch on a String
         * dereferences it.
         */
        private String getStatusText(String status) {
            String finalStatus = "兑换中";
            switch (status) {
                case "1":
                    finalStatus = "兑换中";
                    break;
                case "2":
                    finalStatus = "待兑换";
                    break;
                case "3":
                    finalStatus = "兑换完成";
                    break;
                case "4":
                    finalStatus = "审核不通过";
                    break;
            }
            return finalStatus;

        }
    }


}
