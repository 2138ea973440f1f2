/*
 * Collects a points redemption and submits it once every local check passes. Three requests start
 * together in loadData and may answer in any order. Each one stores what it brings into fields and
 * calls showWarn, so the warning text is rebuilt from whatever has arrived so far. The checked
 * radio button decides which minimum applies and which address field is read. submit checks, in
 * order, the blacklist flag, the amount against the known limits and the balance, the name, the
 * address and the trade password, then sends the password through AndroidUtils.md5.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.LastRedeemScoreInfoBean;
import com.talrirex.chexiaochong.data.bean.RedeemTipsBean;
import com.talrirex.chexiaochong.data.bean.RedemScoreRuleConfigBean;
import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.AndroidUtils;
import com.talrirex.chexiaochong.util.ToastUtils;

/**
 * 积分兑换：兑换到钱包（redeemptionMethod 1，钱包地址 walletUrl）或云游通（2，云游通地址 yytUrl），
 * 用交易密码确认。成功后 RESULT_OK，调用方据此刷新积分。
 */
public class CreditsExchange extends BaseActivity {

    /**
     * Request code for SetPassActivity, matched in onActivityResult.
     */
    private static final int REQUEST_PASS_CODE = 0x110;
    /**
     * The partner shop's page that tells where its account address is found.
     */
    private static final String YYT_ADDRESS_URL = Constants.APP_URL_WEB + "yytAddress";

    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.et_address_url)
    EditText mEtAddressUrl;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.ll_linearLayout)
    LinearLayout mLlAddressUrl;
    @BindView(R.id.img_yun_you_address)
    ImageView mImgAdress;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.login_btn)
    Button mBtnSubmit;

    /**
     * Limits and score as the server sent them; null until its answer arrives.
     */
    private String mMinRedemScore;
    private String mMaxRedemScore;
    private String mYytMinRedemScore;
    private String mUserScore;
    /**
     * "0" when the user has no trade password yet.
     */
    private String mHasTradePassword;
    /**
     * 1 blocks redemption. It stays 0 until the rule config answers, so submit does not block it
     * before then.
     */
    private int mIsBlack;
    private String mRedeemTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_exchange;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("积分兑换");
        appBar.setNavigationRight("兑换记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(CreditsExchange.this, CreditsExchangeHistoryActivity.class);
            }
        });
        // The layout checks the first button before the group has given it an id, so the group
        // does not know it is checked and would not uncheck it. Checking it by id fixes that.
        rgFilter.check(rgFilter.getChildAt(0).getId());
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showRedeemMethod();
            }
        });
        // Runs once to match the views to the default choice, because the listener was added after
        // check and did not fire for it.
        showRedeemMethod();
    }

    @Override
    public void loadData() {
        getLastRedeemScoreInfo();
        queryRedemScoreRuleConfig();
        getRedeemTips();
    }

    /**
     * 1 兑换到钱包 (the first radio button), 2 兑换到云游通 (the second).
     */
    private int getRedeemMethod() {
        View checked = rgFilter.findViewById(rgFilter.getCheckedRadioButtonId());
        // Anything other than the second button, including no checked button at all, counts as
        // method 1.
        return rgFilter.indexOfChild(checked) == 1 ? 2 : 1;
    }

    /**
     * The wallet address row is for method 1, the partner-shop address row for method 2.
     */
    private void showRedeemMethod() {
        boolean shop = getRedeemMethod() == 2;
        mEtAddress.setVisibility(shop ? View.GONE : View.VISIBLE);
        mLlAddressUrl.setVisibility(shop ? View.VISIBLE : View.GONE);
        // The minimum shown in the warning depends on the method, so the warning is rebuilt on
        // every switch.
        showWarn();
    }

    private String getMinRedemScore() {
        // May return null until the limits have arrived.
        return getRedeemMethod() == 2 ? mYytMinRedemScore : mMinRedemScore;
    }

    private void showWarn() {
        StringBuilder warn = new StringBuilder();
        if (mIsBlack == 1) {
            warn.append("您的账号暂不能兑换\n");
        }
        String min = getMinRedemScore();
        // The limit line appears only once both bounds are known.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(mMaxRedemScore)) {
            warn.append("单次兑换不少于").append(min).append("，不超过").append(mMaxRedemScore).append("\n");
        }
        if (!TextUtils.isEmpty(mRedeemTips)) {
            warn.append(mRedeemTips);
        }
        // trim removes the trailing newline when there are no tips, and leaves an empty label when
        // nothing is known yet.
        mTvWarn.setText(warn.toString().trim());
    }

    @OnClick({R.id.img_yun_you_address, R.id.btn_pass, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_yun_you_address:
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", YYT_ADDRESS_URL);
                ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.btn_pass:
                ActivityUtils.openActivityForResult(this, SetPassActivity.class, REQUEST_PASS_CODE);
                break;
            case R.id.login_btn:
                submit();
                break;
        }
    }

    private void submit() {
        // Each check below stops at the first failure with its own toast, so the user fixes one
        // field at a time.
        if (mIsBlack == 1) {
            ToastUtils.showShortToast(this, "您的账号暂不能兑换");
            return;
        }
        String score = mEtMoney.getText().toString().trim();
        double amount;
        try {
            // Empty or non-numeric input counts as no amount entered.
            amount = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast(this, "请输入兑换积分");
            return;
        }
        // Limits are checked here once known; the server checks them again.
        String min = getMinRedemScore();
        // A limit that is unknown or not numeric is skipped rather than blocking: with a minimum
        // of 100, entering 50 shows the toast, while with no minimum known it passes.
        if (isNumber(min) && amount < Double.parseDouble(min)) {
            ToastUtils.showShortToast(this, "兑换积分不能少于" + min);
            return;
        }
        if (isNumber(mMaxRedemScore) && amount > Double.parseDouble(mMaxRedemScore)) {
            ToastUtils.showShortToast(this, "兑换积分不能超过" + mMaxRedemScore);
            return;
        }
        // The balance check uses the score taken from the last-redeem info, and is skipped until
        // that arrives.
        if (isNumber(mUserScore) && amount > Double.parseDouble(mUserScore)) {
            ToastUtils.showShortToast(this, "可兑换积分不足");
            return;
        }
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(this, "请输入姓名");
            return;
        }
        int method = getRedeemMethod();
        String walletUrl = "";
        String yytUrl = "";
        // Only the address for the chosen method is read and sent; the other stays an empty
        // string.
        if (method == 1) {
            walletUrl = mEtAddress.getText().toString().trim();
            if (TextUtils.isEmpty(walletUrl)) {
                ToastUtils.showShortToast(this, "请输入钱包地址");
                return;
            }
        } else {
            yytUrl = mEtAddressUrl.getText().toString().trim();
            if (TextUtils.isEmpty(yytUrl)) {
                ToastUtils.showShortToast(this, "请输入云游通地址");
                return;
            }
        }
        // Only an explicit 0 blocks submission. Before the info arrives the field is null and the
        // check passes.
        if ("0".equals(mHasTradePassword)) {
            ToastUtils.showShortToast(this, "请先设置交易密码");
            return;
        }
        String pass = mEtPass.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShortToast(this, "请输入交易密码");
            return;
        }
        // Sends the typed score string as entered, not the parsed number, together with the
        // minimum that applied, or an empty string if none was known.
        redeemScore(AndroidUtils.md5(pass), name, score, walletUrl, yytUrl, method, min == null ? "" : min);
    }

    private static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void getLastRedeemScoreInfo() {
        String param = PackagePostData.getLastRedeemScoreInfo(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<LastRedeemScoreInfoBean>()
                .param(param)
                .clazz(LastRedeemScoreInfoBean.class)
                .callback(new NetUICallBack<LastRedeemScoreInfoBean>(this) {
                    @Override
                    public void uiSuccess(LastRedeemScoreInfoBean bean) {
                        // If the screen is closing or the detail is missing, the fields stay as
                        // they were.
                        if (isFinishing() || bean.detail == null) {
                            return;
                        }
                        LastRedeemScoreInfoBean.DetailEntity detail = bean.detail;
                        mUserScore = detail.userScore;
                        mTvTotalMoney.setText(detail.userScore);
                        mHasTradePassword = detail.hasTradePassword;
                        // The set-password button shows only when the server reports that no trade
                        // password exists.
                        btnPass.setVisibility("0".equals(detail.hasTradePassword) ? View.VISIBLE : View.GONE);
                        setLimits(detail.minRedemScore, detail.maxRedemScore, detail.yytMinRedemScore);
                        // The last redemption's name and addresses fill the empty fields.
                        fillIfEmpty(mEtName, detail.name);
                        fillIfEmpty(mEtAddress, detail.walletUrl);
                        fillIfEmpty(mEtAddressUrl, detail.yytUrl);
                        showWarn();
                    }
                })
                .build());
    }

    /**
     * Both answers carry the limits; an empty one keeps the limit already known.
     */
    private void setLimits(String min, String max, String yytMin) {
        // Whichever answer arrives last overrides only the limits it actually carries.
        if (!TextUtils.isEmpty(min)) {
            mMinRedemScore = min;
        }
        if (!TextUtils.isEmpty(max)) {
            mMaxRedemScore = max;
        }
        if (!TextUtils.isEmpty(yytMin)) {
            mYytMinRedemScore = yytMin;
        }
    }

    private static void fillIfEmpty(EditText editText, String value) {
        // Text the user already typed is never overwritten, including on the refresh after a
        // password is set.
        if (TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    private void queryRedemScoreRuleConfig() {
        String param = PackagePostData.queryRedemScoreRuleConfig(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<RedemScoreRuleConfigBean>()
                .param(param)
                .clazz(RedemScoreRuleConfigBean.class)
                .callback(new NetUICallBack<RedemScoreRuleConfigBean>(this) {
                    @Override
                    public void uiSuccess(RedemScoreRuleConfigBean bean) {
                        if (isFinishing() || bean.detail == null) {
                            return;
                        }
                        RedemScoreRuleConfigBean.DetailEntity detail = bean.detail;
                        setLimits(detail.minRedemScore, detail.maxRedemScore, detail.yytMinRedemScore);
                        // The blacklist flag comes only from this request.
                        mIsBlack = detail.isBlack;
                        showWarn();
                    }
                })
                .build());
    }

    private void getRedeemTips() {
        String param = PackagePostData.getRedeemTips();
        addRequest(new NetBuilder.Builder<RedeemTipsBean>()
                .param(param)
                .clazz(RedeemTipsBean.class)
                .callback(new NetUICallBack<RedeemTipsBean>(this) {
                    @Override
                    public void uiSuccess(RedeemTipsBean bean) {
                        if (isFinishing() || bean.detail == null) {
                            return;
                        }
                        mRedeemTips = bean.detail.redeemTips;
                        showWarn();
                    }
                })
                .build());
    }

    private void redeemScore(String tradePassword, String name, String score, String walletUrl, String yytUrl,
                             int redeemptionMethod, String minRedemScore) {
        String param = PackagePostData.redeemScore(MyApplication.getPref().userId, tradePassword, name, score,
                walletUrl, yytUrl, redeemptionMethod, minRedemScore);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        ToastUtils.showShortToast(CreditsExchange.this, "兑换申请已提交");
                        // The screen closes only on a successful answer.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A trade password was just set: ask again so the button goes away.
        if (requestCode == REQUEST_PASS_CODE && resultCode == Activity.RESULT_OK && !isFinishing()) {
            getLastRedeemScoreInfo();
        }
    }
}
