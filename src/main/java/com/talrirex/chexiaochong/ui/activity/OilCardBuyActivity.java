/*
 * Shows one oil card product and lets the user go on to order it. initViews reads the "id" extra,
 * wires the order and phone buttons, then requests the product detail. On success the detail is
 * stored in mBean and shown as prices, discount, term, a tip, rich-text content and an image.
 * Pressing order first runs an identity check on the saved user id. A successful check opens
 * OilOrderDetailActivity with mBean; an error opens IDCardActivity instead.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.GoodsDetailBean;
import com.talrirex.chexiaochong.data.bean.UserAuthCheckBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.HTMLUtil;
import com.zzhoujay.richtext.RichText;

/**
 * 加油卡购买指引
 *
 */
public class OilCardBuyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.iv_image_card)
    ImageView ivImageCard;
    @BindView(R.id.ctv_original_price)
    CommonTextView ctvOriginalPrice;
    @BindView(R.id.ctv_present_price)
    CommonTextView ctvPresentPrice;
    @BindView(R.id.ctv_product_discount)
    CommonTextView ctvProductDiscount;
    @BindView(R.id.ctv_oil_term)
    CommonTextView ctvOilTerm;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Set only by the detail request's success callback; sent as the "goodBean" extra to the order
     * screen.
     */
    GoodsDetailBean.DetailBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_oil_card;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("购卡指引");
        String id = getIntent().getStringExtra("id");
        // mBean is read when the identity check answers, so it is still null if the detail
        // request has not yet succeeded.
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilUserAuthCheck();
            }
        });
        tvServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The detail request starts after both listeners are attached, so the buttons work even
        // while the detail is still loading.
        oilGoodsDetail(id);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The request key is built from the product id by PackagePostData; the callback fills every
     * detail view from response.detail.
     */
    private void oilGoodsDetail(String id) {
        String key = PackagePostData.oilGoodsDetail(id);
        addRequest(new NetBuilder.Builder<GoodsDetailBean>()
                .param(key)
                .clazz(GoodsDetailBean.class)
                .callback(new NetUICallBack<GoodsDetailBean>(this) {
                    @Override
                    public void uiSuccess(GoodsDetailBean response) {
                        mBean = response.detail;
                        // Prices get a leading ￥, the discount a trailing 折 and the term a
                        // trailing 个月; for example price 450 shows "￥450" and discount 9 shows
                        // "9折".
                        ctvOriginalPrice.setRightTextString("￥" + response.detail.originalPrice);
                        ctvPresentPrice.setRightTextString("￥" + response.detail.price);
                        ctvProductDiscount.setRightTextString(response.detail.discount + "折");
                        ctvOilTerm.setRightTextString(response.detail.numOfperiods + "个月");
                        tvTip.setText(response.detail.summary);
                        // The content is turned into plain lines before rendering: bare <p> is
                        // removed, </p> becomes a newline, <p> with attributes and any <br>, <br/>
                        // or <br /> become CRLF, and any other tag is stripped last so it cannot
                        // swallow the breaks first. Trace: "<p>A</p><p>B<br/>C</p>" gives
                        // "A\nB\r\nC\n".
                        RichText.fromHtml(HTMLUtil.rollbackReplaceTag(response.detail.content).replaceAll("\\n", "\n").replaceAll("<p>", "")
                                .replaceAll("</p>", "\n").replaceAll("<p .*?>", "\r\n").replaceAll("<br\\s*/?>", "\r\n").replaceAll("\\<.*?>", "")
                        ).into(tvContent);
                        ImageLoaderUtil.getInstance().loadImage(OilCardBuyActivity.this, new ImageLoader.Builder()
                                .imgView(ivImageCard)
                                .url(response.detail.goodsImgUrl).build());

                    }
                }).build());
    }

    /**
     * The check sends only the stored user id; the product is not part of it.
     */
    private void oilUserAuthCheck() {
        String key = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>()
                .param(key)
                .clazz(UserAuthCheckBean.class)
                .callback(new NetUICallBack<UserAuthCheckBean>(this) {
                    @Override
                    public void uiSuccess(UserAuthCheckBean response) {
                        Intent intent = new Intent(OilCardBuyActivity.this, OilOrderDetailActivity.class);
                        // The key "goodBean" has to match the name the order screen reads.
                        intent.putExtra("goodBean", mBean);
                        startActivity(intent);
                    }

                    @Override
                    public void uiError(UserAuthCheckBean response) {
                        // The base error handling runs first. Then any error, not only a missing
                        // ID card, opens IDCardActivity with a tip and isOpenDriversLicense set to
                        // false.
                        super.uiError(response);
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", "没有身份证信息");
                        bundle.putBoolean("isOpenDriversLicense", false);
                        ActivityUtils.openActivity(OilCardBuyActivity.this, IDCardActivity.class, bundle);
                    }
                }).build());
    }
}
