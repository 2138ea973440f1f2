/*
 * Loads the user's whole recharge record list in one request. Each entry shows its amount, status
 * text, oil company, card number, holder name and time. The first load and every pull refresh call
 * the same oilRecRecord method. Its uiFinish override stops the refresh spinner once the request
 * is done. There is no paging and no item click.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.OrderRechargeBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.view.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * 充值记录：云油账户转入油卡的记录，一次全部返回
 */
public class OilRecRecordActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RechargeAdapter mAdapter;
    /**
     * Placeholder given to the adapter as its empty view after each success or server error.
     */
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_score_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("充值记录");
        recyclerView = findViewById(R.id.rv_list);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mAdapter = new RechargeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.dp_4, false, false));
        recyclerView.setAdapter(mAdapter);
        // The spinner starts on because loadData fires the first request, and uiFinish turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the full list, and the answer replaces every row.
                oilRecRecord();
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void loadData() {
        oilRecRecord();
    }

    /**
     * 转入记录
     */
    private void oilRecRecord() {
        String params = PackagePostData.oilRecRecord(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<OrderRechargeBean>()
                .param(params)
                .clazz(OrderRechargeBean.class)
                .callback(new NetUICallBack<OrderRechargeBean>(this) {
                    @Override
                    public void uiSuccess(OrderRechargeBean response) {
                        // A missing detail passes null, which empties the list. The empty view is
                        // set after the data in both handled outcomes.
                        mAdapter.setNewData(response.detail == null ? null : response.detail.list);
                        mAdapter.setEmptyView(notDataView);
                    }

                    @Override
                    public void uiError(OrderRechargeBean response) {
                        super.uiError(response);
                        // A server error clears the earlier rows so that the empty view takes the
                        // place of the list.
                        mAdapter.setNewData(new ArrayList<OrderRechargeBean.DetailBean.OilRechargeInfo>());
                        mAdapter.setEmptyView(notDataView);
                    }

                    @Override
                    public void uiFinish() {
                        // Stopping the spinner here rather than in each outcome covers success and
                        // server error alike.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }.hide())
                .build());
    }

    public class RechargeAdapter extends BaseQuickAdapter<OrderRechargeBean.DetailBean.OilRechargeInfo, BaseViewHolder> {

        public RechargeAdapter() {
            super(R.layout.item_oil_rec_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRechargeBean.DetailBean.OilRechargeInfo item) {
            // Amount, card number and holder get label prefixes; company name and time are shown
            // as received.
            helper.setText(R.id.tv_money, "￥" + item.money)
                    .setText(R.id.tv_status, status(item.status))
                    .setText(R.id.tv_company, item.oilcompany_name)
                    .setText(R.id.tv_card_num, "卡号：" + item.oil_cardnum)
                    .setText(R.id.tv_name, "持卡人：" + item.oil_name)
                    .setText(R.id.tv_time, item.ctime);
        }

        /**
         * 1 充值成功，2 充值失败，其他为处理中
         */
        private String status(String status) {
            // Status "1" is success and "2" is failure; every other value, null included, shows as
            // processing.
            if ("1".equals(status)) {
                return "充值成功";
            } else if ("2".equals(status)) {
                return "充值失败";
            }
            return "处理中";
        }
    }
}
