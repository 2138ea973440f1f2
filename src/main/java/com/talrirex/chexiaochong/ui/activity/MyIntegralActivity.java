/*
 * Shows the user's point summary screen, filling the balance, totals and yesterday's breakdown
 * from a score-summary request sent on every resume. Empty values are shown as "0", except the
 * city-partner figure. Tapping a row opens a detail screen, and the exchange button is opened for
 * a result; an OK result from it triggers a rank query and a fresh summary. The city row and the
 * assignment button are shown or hidden from the stored user type, read once in initVariables. The
 * view fields are assigned by MyIntegralActivity_ViewBinding.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.QueryScoreRankBean;
import com.talrirex.chexiaochong.data.bean.QueryUserScoreSummaryBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity {
    /**
     * Shows the current balance; the assignment tap passes this displayed text on, so it carries
     * whatever the last successful summary wrote here.
     */
    TextView tvIntegral;
    TextView tvConvert;
    CommonTextView ctvConvertedIntegral;
    CommonTextView ctvHistorySumIntegral;
    CommonTextView ctvYesterdaySumIntegral;
    /**
     * Despite the ctv prefix, these three rows are plain TextViews filled with setText, not
     * CommonTextView right-text setters.
     */
    TextView ctvYesterdayInvitationIntegral;
    TextView ctvYesterdayPonderIntegral;
    TextView ctvYesterdayVehicleSelfIntegral;
    LinearLayout llYesterdayIntegral;
    LinearLayout llYesterDayPonderIntegral;
    private int REQUEST_CODE = 100;
    /**
     * Request code for the exchange screen; onActivityResult matches it to decide whether to
     * refresh the figures.
     */
    private int REQUEST_SCORE_CODE = 101;
    LinearLayout llYesterdayCityLevelIntegral;
    LinearLayout llYesterdayInvitationIntegral;
    TextView tvEnergyScoreIntegral;
    LinearLayout llEnergyScore;
    PersonalInfoBean.DetailBean detail;
    TextView tvYesterDayCityLevelIntegral;
    TextView tvAssignment;

    /**
     * Wires each row to its detail screen; only the three GeneralIncomeActivity rows differ, by
     * the acquireType string they pass.
     */
    @Override
    public void initViews() {
        appBar.setNavigationTitle("我的车游宝");
        llYesterdayIntegral.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, OwnerCreditActivity.class);
            startActivity(intent);
        });
        // acquireType is passed as a string literal ("2", "3", "7" below), and the target screen
        // picks its income type from it.
        llYesterDayPonderIntegral.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, GeneralIncomeActivity.class);
            intent.putExtra("acquireType", "2");
            startActivity(intent);
        });
        llYesterdayInvitationIntegral.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, GeneralIncomeActivity.class);
            intent.putExtra("acquireType", "3");
            startActivity(intent);
        });
        llYesterdayCityLevelIntegral.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, GeneralIncomeActivity.class);
            intent.putExtra("acquireType", "7");
            startActivity(intent);
        });
        llEnergyScore.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, EnergyScoreActivity.class);
            startActivity(intent);
        });
        // Sends the balance text as shown at tap time, so before the first summary arrives it
        // carries the layout's initial text.
        tvAssignment.setOnClickListener((View v) -> {
            Intent intent = new Intent(MyIntegralActivity.this, AssignmentIntegralActivity.class);
            intent.putExtra("integral", tvIntegral.getText().toString());
            startActivity(intent);
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * Reads userType once; a user type that changes while this screen is alive is only applied
     * when the activity is created again.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        tvConvert.setOnClickListener((View v) -> {
            ActivityUtils.openActivityForResult(MyIntegralActivity.this, CreditsExchange.class, REQUEST_SCORE_CODE);
        });
        // Calling equals on the literal means a null userType simply takes the else branch and
        // hides the row instead of throwing.
        if ("4".equals(MyApplication.getPref().userType)) {
            llYesterdayCityLevelIntegral.setVisibility(View.VISIBLE);
        } else {
            llYesterdayCityLevelIntegral.setVisibility(View.GONE);
        }
        // The assignment button is shown only for userType "1"; any other value, including null,
        // hides it.
        if (("1").equals(MyApplication.getPref().userType)) {
            tvAssignment.setVisibility(View.VISIBLE);
        } else {
            tvAssignment.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    /**
     * Re-queries on every return to the foreground, so changes made in child screens appear
     * without tracking which one was opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryUserScoreSummary();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == REQUEST_SCORE_CODE && resultCode == Activity.RESULT_OK && !isFinishing()) {
            queryScoreRank();
            queryUserScoreSummary();
        }
    }

    /**
     * 查询用户积分汇总
     */
    private void queryUserScoreSummary() {

        // The request is keyed only by the stored userId, so it relies on the preferences holding
        // the logged-in user.
        String params = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);

        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>()
                .param(params)
                .clazz(QueryUserScoreSummaryBean.class)
                .callback(new NetUICallBack<QueryUserScoreSummaryBean>(this) {
                    @Override
                    public void uiSuccess(QueryUserScoreSummaryBean response) {
                        // Each field falls back to "0" when the server sends null or an empty
                        // string, so a missing value never leaves a blank label.
                        tvIntegral.setText(TextUtils.isEmpty(response.detail.currentScore) ? "0" : response.detail.currentScore);//当前积分
                        ctvConvertedIntegral.setRightTextString(TextUtils.isEmpty(response.detail.redeemTotal) ? "0" : response.detail.redeemTotal);//累计兑换积分
                        ctvHistorySumIntegral.setRightTextString(TextUtils.isEmpty(response.detail.totalScore) ? "0" : response.detail.totalScore);//历史累计车游宝
                        ctvYesterdaySumIntegral.setRightTextString(TextUtils.isEmpty(response.detail.yesterdayTotal) ? "0" : response.detail.yesterdayTotal);//昨日累计车游宝

                        ctvYesterdayVehicleSelfIntegral.setText(TextUtils.isEmpty(response.detail.yesterdayOwner) ? "0" : response.detail.yesterdayOwner);//昨日车主自身车游宝
                        ctvYesterdayPonderIntegral.setText(TextUtils.isEmpty(response.detail.yesterdayVip) ? "0" : response.detail.yesterdayVip);//VIP自消费车游宝贡献值
                        ctvYesterdayInvitationIntegral.setText(TextUtils.isEmpty(response.detail.yesterdayInvitation) ? "0" : response.detail.yesterdayInvitation);//邀请车主消费车游宝贡献值
                        String isShowYesterdayOwnerDetail = response.detail.isShowYesterdayOwnerDetail;
                        tvEnergyScoreIntegral.setText(TextUtils.isEmpty(response.detail.yesterdayEnergy) ? "0" : response.detail.yesterdayEnergy);
                        // getDrawable(int) on a Context needs API 21, so on older devices
                        // arrowRight stays null and both arrow blocks below are skipped, leaving
                        // the drawables as the layout set them.
                        Drawable arrowRight = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            arrowRight = getDrawable(R.drawable.arrow_right_btn);
                        }
                        if (arrowRight != null) {
                            // Only the exact string "0" removes the arrow; any other value, null
                            // included, adds it at the end with 4 dp of padding.
                            if ("0".equals(isShowYesterdayOwnerDetail)) {
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablePadding(ConvertUtils.toPx(MyIntegralActivity.this, 4));
                                ctvYesterdayVehicleSelfIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRight, null);
                            }
                        }

                        // No "0" fallback here, so an empty value leaves this label blank; its
                        // arrow follows the same owner-detail flag as the self row.
                        tvYesterDayCityLevelIntegral.setText(response.detail.yesterdayCityCorp);//昨日城市合伙人车游宝
                        if (arrowRight != null) {
                            if ("0".equals(isShowYesterdayOwnerDetail)) {
                                tvYesterDayCityLevelIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                tvYesterDayCityLevelIntegral.setCompoundDrawablePadding(ConvertUtils.toPx(MyIntegralActivity.this, 4));
                                tvYesterDayCityLevelIntegral.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRight, null);
                            }
                        }
                    }
                }.hide())
                .build());
    }

    /**
     * Computes yesterday's date in the same way as queryScoreRank and sends the same rank request;
     * the response detail is only read into a local.
     */
    private void queryRedeemScoreList() {
        String shortToDay = TimeUtils.getTodayDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String date = null;
        try {
            //设置当前时间
            calendar.setTime(simpleDateFormat.parse(shortToDay));
            calendar.add(Calendar.DATE, -1);//-1天
            //当前日期的前一天
            date = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String params = PackagePostData.queryScoreRank(MyApplication.getPref().userId, date);

        addRequest(new NetBuilder.Builder<QueryScoreRankBean>()
                .param(params)
                .clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean response) {
                        QueryScoreRankBean.DetailEntity detail = response.detail;
                    }
                }.hide())
                .build());
    }

    /**
     * Derives yesterday by parsing today's date string back into a Calendar and subtracting one
     * day, so the first of a month rolls back to the last day of the previous month and the first
     * of January rolls back into the previous year.
     */
    private void queryScoreRank() {

        String shortToDay = TimeUtils.getTodayDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String date = null;
        try {
            //设置当前时间
            calendar.setTime(simpleDateFormat.parse(shortToDay));
            calendar.add(Calendar.DATE, -1);//-1天
            //当前日期的前一天
            date = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and date stays null, and that null is
            // what goes into the request parameters.
            e.printStackTrace();
        }

        String params = PackagePostData.queryScoreRank(MyApplication.getPref().userId, date);

        addRequest(new NetBuilder.Builder<QueryScoreRankBean>()
                .param(params)
                .clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean response) {
                        // The detail is read into a local and nothing on screen changes, so this
                        // request alone updates no view.
                        QueryScoreRankBean.DetailEntity detail = response.detail;
                    }
                }.hide())
                .build());
    }
}
