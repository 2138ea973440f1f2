/*
 * Lists the models of one brand and returns the one picked. The brand id comes from the launching
 * Intent under type_brand_id and is sent through queryVehicleProductList once, from initViews. A
 * tap on a row puts that model's productId and productName back as type_model_id and
 * type_model_name with RESULT_OK, then closes the screen.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.VehicleModelBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.VehicleModelAdapter;
import com.talrirex.chexiaochong.view.CustomLoadMoreView;

import java.util.List;

/**
 * Function:  选择车型
 */

public class VehicleModelActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_model;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }
    VehicleModelAdapter mAdapter;
    RecyclerView recyclerView;
    private View notDataView;
    private View errorView;
    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择车型");


        // Set by VehicleInfoActivity's model row, which is only allowed to open this screen once a
        // brand is shown.
        String id = getIntent().getStringExtra("type_brand_id");
        mAdapter = new VehicleModelAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setAdapter(mAdapter);

        // Clicks are taken through a touch listener on the RecyclerView rather than on the
        // adapter, and position indexes the adapter's current data.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                VehicleModelBean.DetailBean.ModelInfo modelInfo = (VehicleModelBean.DetailBean.ModelInfo) adapter.getData().get(position);
                // The launching Intent is reused as the result, so its type_brand_id extra also
                // goes back to the caller along with the model extras.
                Intent data=getIntent();
                data.putExtra("type_model_id",modelInfo.productId);
                data.putExtra("type_model_name",modelInfo.productName);
                setResult(RESULT_OK,data);
                finish();
            }
        });

        // Inflated against the list's parent only to get layout params; false keeps the view from
        // being attached here.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The query runs from initViews, which is why loadData stays empty.
        queryVehicleProductList(id);

    }


    @Override
    public void loadData() {

    }
    private void queryVehicleProductList(String id) {
        String postData = PackagePostData.queryVehicleProductList(id);
        NetBuilder<VehicleModelBean> builder = new NetBuilder.Builder<VehicleModelBean>()
                .param(postData)
                .clazz(VehicleModelBean.class)
                .callback(new NetUICallBack<VehicleModelBean>(this) {
                    @Override
                    public void uiSuccess(VehicleModelBean bean) {
                        List<VehicleModelBean.DetailBean.ModelInfo> dataList = bean.detail.dataList;
                        // setNewData replaces the whole list, so each response shows exactly the
                        // models it returns.
                        mAdapter.setNewData(dataList);
                    }
                })
                .build();

        addRequest(builder);
    }
}
