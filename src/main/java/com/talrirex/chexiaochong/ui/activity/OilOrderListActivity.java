/*
 * Lists the user's oil card orders page by page. Tapping a row fetches that order's transfer plan
 * and shows it as text in a dialog. refresh and loadMore set the shared mPage and mIsRefresh, then
 * call oilOrderList. Its callback maps the outcome to a result code for setLoadDataResult. That
 * method replaces or appends rows, stops the swipe spinner, and decides from the page length
 * whether more pages remain. The adapter turns each order into display strings, including the
 * payout mode.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.OilOrderListBean;
import com.talrirex.chexiaochong.data.bean.OrderConvertPlanBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;
import com.talrirex.chexiaochong.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 购油记录：油卡订单分页列表，点击一条显示它的转入计划
 */
public class OilOrderListActivity extends BaseActivity {

    /**
     * oilOrderList asks for 15 rows a page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 15;

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private OilOrderAdapter mAdapter;
    /**
     * Page number of the latest request. It starts at 1, goes up on load-more, and goes back down
     * when that load fails.
     */
    private int mPage = 1;
    /**
     * True while the latest request is a pull refresh. The callback reads it to choose result code
     * 1 or 2 over 3 or 4.
     */
    private boolean mIsRefresh;
    /**
     * Placeholder handed to the adapter as its empty view whenever a short or missing page
     * arrives.
     */
    private View notDataView;

    @Override
    protected int getLayoutId() {
        // Shares the layout providing rv_list and refresh_layout with the recharge record screen.
        return R.layout.activity_assignment_score_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("购油记录");
        recyclerView = findViewById(R.id.rv_list);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mAdapter = new OilOrderAdapter();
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
                // The tapped row's serial number keys the transfer plan request.
                OilOrderListBean.DetailBean.OilOrderInfo info = (OilOrderListBean.DetailBean.OilOrderInfo) adapter.getData().get(position);
                oilOrderConvertPlan(info.serial_num);
            }
        });
        // The spinner is shown at once because loadData starts a refresh; result code 1 or 2 turns
        // it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent without attaching, so it can later be given to the
        // adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void loadData() {
        refresh();
    }

    public void refresh() {
        // Going back to page 1 with mIsRefresh set makes the answer replace the list rather than
        // extend it.
        mPage = 1;
        mIsRefresh = true;
        oilOrderList();
    }

    public void loadMore() {
        // Advances before the request. Code 4 steps back, so a retry asks for the same page.
        mPage++;
        mIsRefresh = false;
        oilOrderList();
    }

    /**
     * 权益记录
     */
    private void oilOrderList() {
        String params = PackagePostData.oilOrderList(MyApplication.getPref().userId, mPage);
        addRequest(new NetBuilder.Builder<OilOrderListBean>()
                .param(params)
                .clazz(OilOrderListBean.class)
                .callback(new NetUICallBack<OilOrderListBean>(this) {
                    @Override
                    public void uiSuccess(OilOrderListBean response) {
                        // A missing detail gives null. On a refresh that clears the list; on
                        // load-more it just ends paging.
                        setLoadDataResult(response.detail == null ? null : response.detail.dataList, mIsRefresh ? 1 : 3);
                    }

                    @Override
                    public void uiError(OilOrderListBean response) {
                        super.uiError(response);
                        // A server error counts as an empty page. A refresh clears the list, and
                        // paging ends in both cases.
                        setLoadDataResult(new ArrayList(), mIsRefresh ? 1 : 3);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // On network failure, code 2 only stops the spinner and keeps the current
                        // rows, while code 4 undoes the page increment.
                        setLoadDataResult(null, mIsRefresh ? 2 : 4);
                    }
                }.hide())
                .build());
    }

    /**
     * @param maps       加载出来的数据
     * @param resultType 1：下拉刷新  2：刷新失败  3：加载更多  4：加载更多失败
     */
    public void setLoadDataResult(List maps, int resultType) {
        // Example: a refresh returning 15 rows hits case 1, shows them and calls loadMoreComplete.
        // A following load-more returning 7 rows hits case 3, appends them, and, as 7 is under 15,
        // calls loadMoreEnd.
        switch (resultType) {
            case 1:
                mAdapter.setNewData(maps);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                // Returns before the paging check, so a failed refresh leaves the load-more state
                // as it was.
                return;
            case 3:
                if (maps != null) {
                    mAdapter.addData(maps);
                }
                break;
            case 4:
                // Undoes loadMore's increment so the next attempt requests the same page again.
                mPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // Reached only by codes 1 and 3. A null or short page means the server has no further
        // rows.
        if (maps == null || maps.size() < PAGE_SIZE) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 油卡订单转入计划，显示在对话框里
     */
    private void oilOrderConvertPlan(String serialNum) {
        String params = PackagePostData.oilOrderConvertPlan(MyApplication.getPref().userId, serialNum);
        addRequest(new NetBuilder.Builder<OrderConvertPlanBean>()
                .param(params)
                .clazz(OrderConvertPlanBean.class)
                .callback(new NetUICallBack<OrderConvertPlanBean>(this) {
                    @Override
                    public void uiSuccess(OrderConvertPlanBean response) {
                        StringBuilder plan = new StringBuilder();
                        // Each entry becomes one line, such as "第2期  ￥100  待转入", followed by its
                        // time when present. No entries gives the fallback message.
                        if (response.detail != null && response.detail.dataList != null) {
                            for (OrderConvertPlanBean.DetailBean.OilOrderInfo info : response.detail.dataList) {
                                if (plan.length() > 0) {
                                    plan.append("\n");
                                }
                                plan.append("第").append(info.period).append("期  ￥").append(info.amount)
                                        .append("  ").append("1".equals(info.status) ? "已转入" : "待转入");
                                if (!TextUtils.isEmpty(info.time)) {
                                    plan.append("  ").append(info.time);
                                }
                            }
                        }
                        new AlertDialog.Builder(OilOrderListActivity.this)
                                .setTitle("转入计划")
                                .setMessage(plan.length() == 0 ? "暂无转入计划" : plan.toString())
                                .setPositiveButton("确定", null)
                                .show();
                    }
                })
                .build());
    }

    public class OilOrderAdapter extends BaseQuickAdapter<OilOrderListBean.DetailBean.OilOrderInfo, BaseViewHolder> {

        public OilOrderAdapter() {
            super(R.layout.item_oil_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilOrderListBean.DetailBean.OilOrderInfo item) {
            // Builds one order row. The price line joins original price, current price, discount
            // and periods, for example "原价￥500  现价￥450  9折  12期".
            helper.setText(R.id.tv_goods_name, item.goods_name)
                    .setText(R.id.tv_pay_money, "￥" + item.paymoney)
                    .setText(R.id.tv_price, "原价￥" + item.originalPrice + "  现价￥" + item.price + "  "
                            + item.discount + "折  " + item.numOfperiods + "期")
                    .setText(R.id.tv_exchange_mode, "到账方式：" + exchangeMode(item.exchangeMode))
                    .setText(R.id.tv_serial_num, "订单号：" + item.serial_num)
                    .setText(R.id.tv_pay_time, TextUtils.isEmpty(item.paytime) ? "未支付" : "支付时间：" + item.paytime);
        }

        /**
         * 1:充油币 2：充钱 3：充积分
         */
        private String exchangeMode(String mode) {
            // Only "1" and "3" are matched. "2" and every other value, null included, fall through
            // to 充钱.
            if ("1".equals(mode)) {
                return "充油币";
            } else if ("3".equals(mode)) {
                return "充积分";
            }
            return "充钱";
        }
    }
}
