/*
 * Shows the user's rescue cards. initViews sets the title and reads the platform customer phone
 * from the "init_phone" preferences. It also sets up the card list with a HelpCardAdapter, whose
 * card_help child click dials that number. loadData posts a rescue-card list request through
 * addRequest and puts a non-empty result into the same adapter.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.RescueCardBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.adapter.HelpCardAdapter;
import com.talrirex.chexiaochong.ui.adapter.HelpCouponAdapter;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;

public class HelpCardActivity extends BaseActivity {

    /**
     * Both list fields are filled by HelpCardActivity_ViewBinding from recycler_view_card and
     * recycler_view_coupon, and that class sets them back to null on unbind.
     */
    @BindView(R.id.recycler_view_card)
    ScrollRecyclerView viewCard;
    @BindView(R.id.recycler_view_coupon)
    ScrollRecyclerView viewCoupon;

    HelpCardAdapter helpCardAdapter;
    HelpCouponAdapter helpCouponAdapter;

    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("救援卡");
        // Read once at setup and captured by the click handler, so a later change to the
        // preference is not seen. A missing key yields an empty string, which means no dialing.
        final String platformCustomerPhone = getSharedPreferences("init_phone", Context.MODE_PRIVATE).getString("platformCustomerPhone", "");
        viewCard.setHasFixedSize(true);
        viewCard.setLayoutManager(new LinearLayoutManager(this));
        helpCardAdapter = new HelpCardAdapter(this);
        viewCard.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        viewCard.setAdapter(helpCardAdapter);
        // This is a child-click listener, so only child views the adapter registers as clickable
        // reach it, not taps on the whole item.
        helpCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.card_help:
                        // Skips dialing when no phone was stored, for example before the
                        // preference was ever written.
                        if (!StringUtils.isEmptyOrNull(platformCustomerPhone)) {
                            Utils.dial(platformCustomerPhone);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        queryMyCards();
    }

    private void queryMyCards() {
        // The request body comes from PackagePostData, and clazz tells the network layer to parse
        // the response into a RescueCardBean for uiSuccess.
        String data = PackagePostData.queryMyRescueCardList();
        addRequest(
                new NetBuilder.Builder<RescueCardBean>()
                        .param(data)
                        .clazz(RescueCardBean.class)
                        .callback(new NetUICallBack<RescueCardBean>(this) {
                            @Override
                            public void uiSuccess(RescueCardBean result) {
                                if (result != null) {
                                    // A missing detail or an empty list leaves the adapter's
                                    // current rows unchanged rather than clearing them. For
                                    // example, a response with detail but zero entries changes
                                    // nothing on screen.
                                    if (result.getDetail() != null && result.getDetail().getDataList() != null && result.getDetail().getDataList().size() > 0) {
                                        helpCardAdapter.setNewData(result.getDetail().getDataList());
                                        helpCardAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        })
                        .build()
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_card;
    }
}
