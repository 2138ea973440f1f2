/*
 * Shows oil card goods by group: loadData fetches the groups, one tab is added per group, and
 * selecting a tab records that group's id and fetches its goods into the list, whose rows open
 * OilCardBuyActivity. mGroupId ties each goods answer to the tab that asked for it, so a slow
 * answer for an earlier tab cannot replace the current list. An empty group list or an empty goods
 * list shows tvEmpty instead.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.OilGroupBean;
import com.talrirex.chexiaochong.data.bean.OilSellBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.OilCardSellAdapter_;
import com.talrirex.chexiaochong.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购油：油卡商品分组，选中一组后列出该组商品，点击商品进入购卡指引
 */
public class OilGroupActivity extends BaseActivity {

    /**
     * Looked up by id in initViews rather than bound by annotation, so they are null until it
     * runs.
     */
    TabLayout tabLayout;
    TextView tvSummary;
    ListView lvGoods;
    TextView tvEmpty;

    private OilCardSellAdapter_ mAdapter;
    private List<OilGroupBean.DetailBean.OilGroupInfo> mGroups = new ArrayList<>();
    /**
     * The group whose goods are wanted; an answer for another group is dropped.
     */
    private String mGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_group;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("购油");
        tabLayout = findViewById(R.id.tab_layout);
        tvSummary = findViewById(R.id.tv_summary);
        lvGoods = findViewById(R.id.lv_goods);
        tvEmpty = findViewById(R.id.tv_empty);

        mAdapter = new OilCardSellAdapter_(this);
        lvGoods.setAdapter(mAdapter);
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // OilCardBuyActivity reads the goods id from the "id" extra.
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getItem(position).id);
                ActivityUtils.openActivity(OilGroupActivity.this, OilCardBuyActivity.class, bundle);
            }
        });
        // Adding the first tab selects it, so the first group's goods load as soon as the groups
        // arrive.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showGroup(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void loadData() {
        // Only the group list is fetched here; the goods follow from the first tab selection.
        goodsGroup();
    }

    private void showGroup(int position) {
        // Ignores a tab position outside mGroups, such as -1, instead of throwing.
        if (position < 0 || position >= mGroups.size()) {
            return;
        }
        OilGroupBean.DetailBean.OilGroupInfo group = mGroups.get(position);
        tvSummary.setText(group.summary);
        tvSummary.setVisibility(View.VISIBLE);
        // mGroupId is set before the request, so any answer still pending for the previous group
        // is dropped when it arrives.
        mGroupId = group.uuid;
        goodsGroupDetail(group.uuid);
    }

    /**
     * 油卡商品分组
     */
    private void goodsGroup() {
        String params = PackagePostData.goodsGroup(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<OilGroupBean>()
                .param(params)
                .clazz(OilGroupBean.class)
                .callback(new NetUICallBack<OilGroupBean>(this) {
                    @Override
                    public void uiSuccess(OilGroupBean response) {
                        // A missing detail or general list is treated as no groups instead of
                        // failing.
                        mGroups = response.detail == null || response.detail.general == null
                                ? new ArrayList<OilGroupBean.DetailBean.OilGroupInfo>() : response.detail.general;
                        // Old tabs are cleared first so that a repeated load does not add
                        // duplicates.
                        tabLayout.removeAllTabs();
                        if (mGroups.isEmpty()) {
                            tvSummary.setVisibility(View.GONE);
                            // tvEmpty is only shown here; for a non-empty list its visibility is
                            // set by the goods answer of the first selected group.
                            tvEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        for (OilGroupBean.DetailBean.OilGroupInfo group : mGroups) {
                            tabLayout.addTab(tabLayout.newTab().setText(group.title));
                        }
                    }
                })
                .build());
    }

    /**
     * 油卡详情－第一步：一组的商品
     */
    private void goodsGroupDetail(final String groupId) {
        // Each tab selection sends a new request, and no group's goods are cached; reselecting the
        // current tab does not reload it.
        String params = PackagePostData.goodsGroupDetail(MyApplication.getPref().userId, groupId);
        addRequest(new NetBuilder.Builder<OilSellBean>()
                .param(params)
                .clazz(OilSellBean.class)
                .callback(new NetUICallBack<OilSellBean>(this) {
                    @Override
                    public void uiSuccess(OilSellBean response) {
                        // Example: tapping group A and then group B before A answers leaves
                        // mGroupId as B, so A's list is discarded and B's is shown.
                        if (!groupId.equals(mGroupId)) {
                            return;
                        }
                        // A null detail or list becomes an empty list, which empties the adapter
                        // and shows tvEmpty.
                        ArrayList<OilSellBean.DetailBean.OilSellInfo> list = response.detail == null || response.detail.list == null
                                ? new ArrayList<OilSellBean.DetailBean.OilSellInfo>() : response.detail.list;
                        mAdapter.setData(list);
                        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                })
                .build());
    }
}
