/*
 * Shows an explanatory text. initVariables reads the "DESC" extra, and loadData sends it with the
 * user id in the vehicle position description request. The returned desc fills the text view. desc
 * must be read before loadData builds the request.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.DescBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;

public class DescDetailActivity extends BaseActivity {
    TextView mTvDesc;
    String desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desc_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Null when the intent has no DESC extra; it is then passed to the request as is.
        desc = getIntent().getStringExtra("DESC");
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("说明");
    }

    @Override
    public void loadData() {
        getVehiclePositionDesc();
    }

    private void getVehiclePositionDesc(){
        String param = PackagePostData.getVehiclePositionDesc(MyApplication.getPref().userId,desc);
        addRequest(new NetBuilder.Builder<DescBean>()
                .param(param)
                .clazz(DescBean.class)
                .callback(new NetUICallBack<DescBean>(this) {
                    @Override
                    public void uiSuccess(DescBean result) {
                        mTvDesc.setText(result.detail.desc);
                    }

                })
                .build());
    }
}
