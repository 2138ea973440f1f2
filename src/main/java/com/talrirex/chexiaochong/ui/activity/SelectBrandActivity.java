/*
 * Fetches the vehicle brand tree and flattens it into one list of letter headers, each followed by
 * its brands. The user picks one brand, which is returned to the caller. The request callback
 * builds the section list. Tapping a brand row puts its id and name into a result intent and
 * finishes. A server error or network failure shows an error view, and tapping it repeats the
 * request.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.BrandTreeBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  选择品牌
 * Brands grouped under their initial letter. A click on a brand returns type_brand_id and
 * type_brand_name with RESULT_OK.
 */
public class SelectBrandActivity extends BaseActivity {

    RecyclerView recyclerView;
    BrandAdapter mAdapter;
    private View notDataView;
    private View errorView;

    /**
     * A letter header row, or one brand under it.
     */
    static class BrandSection extends SectionEntity<BrandTreeBean.BrandInfo> {

        /**
         * Header row, which carries only the letter as its header text.
         */
        BrandSection(String letter) {
            super(true, letter);
        }

        /**
         * Brand row, which carries the brand as t.
         */
        BrandSection(BrandTreeBean.BrandInfo brandInfo) {
            super(brandInfo);
        }
    }

    /**
     * Renders header rows with def_section_head and brand rows with item_select_brand. The library
     * picks the layout from each item's isHeader.
     */
    static class BrandAdapter extends BaseSectionQuickAdapter<BrandSection, BaseViewHolder> {

        BrandAdapter(List<BrandSection> data) {
            super(R.layout.item_select_brand, R.layout.def_section_head, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, BrandSection item) {
            // Header rows show only their letter.
            helper.setText(R.id.header, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandSection item) {
            // Called only for brand rows, where t holds the brand.
            helper.setText(R.id.tv_brand_name, item.t.brandName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_brand;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择品牌");
        recyclerView = findViewById(R.id.rv_list);
        // Starts with an empty list so the adapter exists before the first answer arrives.
        mAdapter = new BrandAdapter(new ArrayList<BrandSection>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the flat list, where headers take positions too. With A, Audi,
                // B, BMW, position 3 is BMW.
                BrandSection section = mAdapter.getData().get(position);
                // Letter headers are not choices.
                if (section.isHeader) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("type_brand_id", section.t.brandId);
                data.putExtra("type_brand_name", section.t.brandName);
                // The caller reads type_brand_id and type_brand_name from this intent when the
                // result is RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Set as the empty view when loading fails, in place of the no-data view.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        // A tap on the error view asks again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryVehicleBrandList();
            }
        });
    }

    @Override
    public void loadData() {
        queryVehicleBrandList();
    }

    private void queryVehicleBrandList() {
        String postData = PackagePostData.queryVehicleBrandListForApp();
        addRequest(new NetBuilder.Builder<BrandTreeBean>()
                .param(postData)
                .clazz(BrandTreeBean.class)
                .callback(new NetUICallBack<BrandTreeBean>(this) {
                    @Override
                    public void uiSuccess(BrandTreeBean bean) {
                        List<BrandSection> sections = new ArrayList<>();
                        if (bean.detail != null && bean.detail.dataList != null) {
                            for (BrandTreeBean.DataBean group : bean.detail.dataList) {
                                // Groups with no brands are skipped whole, so no letter header
                                // appears without brands beneath it.
                                if (group.brandList == null || group.brandList.isEmpty()) {
                                    continue;
                                }
                                // Header first, then its brands, keeping the server's order of
                                // groups and brands.
                                sections.add(new BrandSection(group.letter));
                                for (BrandTreeBean.BrandInfo brandInfo : group.brandList) {
                                    sections.add(new BrandSection(brandInfo));
                                }
                            }
                        }
                        // Replaces the whole list. The empty view covers an empty answer or one
                        // where every group was skipped.
                        mAdapter.setNewData(sections);
                        mAdapter.setEmptyView(notDataView);
                    }

                    @Override
                    public void uiError(BrandTreeBean bean) {
                        super.uiError(bean);
                        // Clears the data and shows the error view, which repeats the request when
                        // tapped.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // Network failure is handled the same way as a server error.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(errorView);
                    }
                })
                .build());
    }
}
