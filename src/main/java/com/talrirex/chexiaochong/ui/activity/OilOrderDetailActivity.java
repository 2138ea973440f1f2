/*
 * Shows an oil card product passed in through the intent extra "goodBean". On submit it creates an
 * order for that product and opens the returned payment page in a web view. initViews relies on
 * mBean having been read in initVariables. If the bean is absent, initViews finishes the screen
 * with a toast. Otherwise it fills the views from the bean and wires the submit click, which sends
 * the saved user id and the bean's id.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.GoodsDetailBean;
import com.talrirex.chexiaochong.data.bean.OilOrderBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

/**
 * 油卡订单确认：显示购卡指引传来的商品（"goodBean"），提交后创建订单并打开支付页
 */
public class OilOrderDetailActivity extends BaseActivity {

    ImageView ivGoods;
    TextView tvTitle;
    TextView tvSummary;
    TextView tvPrice;
    TextView tvOriginalPrice;
    TextView tvPeriods;
    TextView tvSubmit;

    /**
     * Product read from the intent. It is null when the extra is absent, and then initViews closes
     * the screen.
     */
    private GoodsDetailBean.DetailBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_order_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        mBean = (GoodsDetailBean.DetailBean) getIntent().getSerializableExtra("goodBean");
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("确认订单");
        // The buy screen passes null when its detail request has not answered yet.
        if (mBean == null) {
            ToastUtils.showShortToast(this, "商品信息加载中，请稍后再试");
            finish();
            // Returning here skips every findViewById call, so the view fields stay null and no
            // submit listener is ever set.
            return;
        }
        ivGoods = findViewById(R.id.iv_goods);
        tvTitle = findViewById(R.id.tv_title);
        tvSummary = findViewById(R.id.tv_summary);
        tvPrice = findViewById(R.id.tv_price);
        tvOriginalPrice = findViewById(R.id.tv_original_price);
        tvPeriods = findViewById(R.id.tv_periods);
        tvSubmit = findViewById(R.id.tv_submit);

        tvTitle.setText(mBean.title);
        tvSummary.setText(mBean.summary);
        tvPrice.setText("￥" + mBean.price);
        tvOriginalPrice.setText("￥" + mBean.originalPrice);
        // ORs in the strike-through flag so the original price is drawn crossed out while the
        // view's other paint flags are kept.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The period count is shown as months; for example, 12 becomes "12个月".
        tvPeriods.setText(mBean.numOfperiods + "个月");
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .imgView(ivGoods)
                .url(mBean.goodsImgUrl).build());
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilOrderCreate();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 油卡订单创建：订单的 uuid 是商品 id，支付在返回的 pay_url 页面里完成
     */
    private void oilOrderCreate() {
        String params = PackagePostData.oilOrderCreate(MyApplication.getPref().userId, mBean.id);
        addRequest(new NetBuilder.Builder<OilOrderBean>()
                .param(params)
                .clazz(OilOrderBean.class)
                .callback(new NetUICallBack<OilOrderBean>(this) {
                    @Override
                    public void uiSuccess(OilOrderBean response) {
                        Bundle bundle = new Bundle();
                        // The payment URL is handed on under the key "extras_url" for the web view
                        // screen to load.
                        bundle.putString("extras_url", response.detail.pay_url);
                        ActivityUtils.openActivity(OilOrderDetailActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                        // Finishing takes this screen off the back stack, so going back from the
                        // payment page does not land here again.
                        finish();
                    }
                })
                .build());
    }
}
