/*
 * Shows the violation records handed over by the query screen as a vertical list with an empty
 * view, one row per record with time, behaviour, place, fine, points and a handled state coloured
 * green or red. initViews creates the adapter and the empty view, and loadData uses both, so
 * loadData has to run after initViews.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PeccancyBean;

import java.util.List;

/**
 * 违章记录：QueryTrafficViolationActivity 查询到的违章列表（extra "bean"），每条一行。
 */
public class TrafficViolationActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private ViolationAdapter mAdapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_violation_list;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("违章记录");
        mAdapter = new ViolationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Inflated against the list's parent only to get its layout params, and not attached. The
        // adapter shows it when the list has no rows.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData() {
        // The query screen passes detail.dataList as is; null when the server sent none.
        List<PeccancyBean.PeccancyDetail.PeccancyInfo> dataList =
                (List<PeccancyBean.PeccancyDetail.PeccancyInfo>) getIntent().getSerializableExtra("bean");
        // BaseQuickAdapter takes a null list as an empty one, so a missing extra shows the empty
        // view instead of failing.
        mAdapter.setNewData(dataList);
        mAdapter.setEmptyView(notDataView);
    }

    static class ViolationAdapter extends BaseQuickAdapter<PeccancyBean.PeccancyDetail.PeccancyInfo, BaseViewHolder> {

        ViolationAdapter() {
            // Starts with no data; loadData supplies the list.
            super(R.layout.item_traffic_violation, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeccancyBean.PeccancyDetail.PeccancyInfo item) {
            // A missing fine or score reads as "0", so an empty peccancyFine shows 罚款：0元 instead
            // of a blank.
            helper.setText(R.id.tv_time, item.peccancyTime)
                    .setText(R.id.tv_behaviour, item.peccancyBehaviour)
                    .setText(R.id.tv_address, item.peccancyAddress)
                    .setText(R.id.tv_fine, "罚款：" + orZero(item.peccancyFine) + "元")
                    .setText(R.id.tv_score, "扣分：" + orZero(item.peccancyScore) + "分");
            // handStatus "1" is handled; the description is shown when the server gives one.
            boolean handled = "1".equals(item.handStatus);
            // For example, handStatus "1" with an empty handStatusDesc shows 已处理, and handStatus
            // "0" with a handStatusDesc shows that description.
            String status = !TextUtils.isEmpty(item.handStatusDesc) ? item.handStatusDesc : (handled ? "已处理" : "未处理");
            TextView tvStatus = helper.getView(R.id.tv_status);
            tvStatus.setText(status);
            // The colour follows handStatus only, so a description from the server never changes
            // it from red to green.
            tvStatus.setTextColor(mContext.getResources().getColor(handled ? R.color.green : R.color.red));
        }

        private static String orZero(String value) {
            return TextUtils.isEmpty(value) ? "0" : value;
        }
    }
}
