/*
 * Shows the user's oil account balance and stored amount, re-queried through oilUserAccount on
 * each resume. onViewClicked sends taps on the four rows to their screens, and the recharge screen
 * receives the last balance the request returned. Before any response arrives, the balance passed
 * on is the initial "0".
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.OilUserAccountBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.util.ActivityUtils;

public class OilCardActivity extends BaseActivity {
    NavigationView appBar;
    TextView tvYunyouAccount;
    CommonTextView ctvOilCardRecharge;
    CommonTextView ctvRechargeRecord;
    CommonTextView ctvOilPurchase;
    CommonTextView ctvOilPurchaseRecord;
    TextView tvAccountOil;
    /**
     * The last balance from the account query; it starts at "0" so a recharge tap before the first
     * response still passes a value.
     */
    private String mBalance = "0";

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("车小油");
    }

    @Override
    public void loadData() {
    }

    /**
     * Querying on every resume lets the balance reflect recharges made in the screens opened from
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        oilUserAccount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card;
    }

    /**
     * Dispatches by the tapped view's id; ids not in the switch fall through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_oil_card_recharge:
                Bundle bundle = new Bundle();
                // The recharge screen gets the balance as a string under the "balance" key, taken
                // from the most recent response.
                bundle.putString("balance", mBalance);
                ActivityUtils.openActivity(OilCardActivity.this, OilCardRechargeActivity.class, bundle);
                break;
            case R.id.ctv_recharge_record:
                ActivityUtils.openActivity(OilCardActivity.this, OilRecRecordActivity.class);
                break;
            case R.id.ctv_oil_purchase:
                ActivityUtils.openActivity(OilCardActivity.this, OilGroupActivity.class);
                break;
            case R.id.ctv_oil_purchase_record:
                ActivityUtils.openActivity(OilCardActivity.this, OilOrderListActivity.class);
                break;
        }
    }

    /**
     * 云油账户查询
     */
    private void oilUserAccount() {

        String params = PackagePostData.oilUserAccount(MyApplication.getPref().userId);

        addRequest(new NetBuilder.Builder<OilUserAccountBean>()
                .param(params)
                .clazz(OilUserAccountBean.class)
                .callback(new NetUICallBack<OilUserAccountBean>(this) {
                    @Override
                    public void uiSuccess(OilUserAccountBean response) {
                        // Stores the server balance as received, with no empty-value default, and
                        // the same string is shown after a fullwidth yuan sign.
                        mBalance = response.detail.balance;
                        tvYunyouAccount.setText("\uffe5" + mBalance);
                        tvAccountOil.setText("\uffe5" + response.detail.storage);
                    }
                }.hide())
                .build());
    }
}
