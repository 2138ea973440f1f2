/*
 * Shows the signed-in user's profile, vehicle details and score figures, and sends taps to the
 * screens that edit them. loadData starts three separate requests. The personal-info request fills
 * the vehicle and account views, caches the plate and device id in UserPreference, and keeps the
 * values in fields for later taps. The score-rank and score-summary requests fill the ranking and
 * score views. onViewClicked packs the cached values into a Bundle for the screen it opens, and
 * onActivityResult re-runs only the requests whose data the returning screen may have changed.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.QueryScoreRankBean;
import com.talrirex.chexiaochong.data.bean.QueryUserScoreSummaryBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PersonInfoActivity extends BaseActivity {

    /**
     * Package-private view fields that PersonInfoActivity_ViewBinding assigns from the layout and
     * sets back to null in its unbind.
     */
    ImageView mImgHead;
    TextView mTvTodayRanking;
    TextView mTvTodayScore;
    TextView mTvTotalScore;
    TextView mTvHisroryTopScore;
    TextView mTvCarNumber;
    TextView mTvCeroId;
    TextView mTvCarDiscernNumber;
    TextView mTvEngineNumber;
    TextView mTvRegisterTime;
    TextView mTvName;
    TextView mPhone;

    /**
     * Values from the last personal-info response, read back by onViewClicked. They start empty,
     * and mLpno starts null, so a tap before the response arrives passes empty or null extras.
     */
    private String mNickName = "";
    private String mHeadUrl = "";
    private String mUserName = "";
    private String mVin = "";
    private String mId = "";
    private String mLpno;
    private String mEngineNumber = "";
    /**
     * The account-settings screen and all four EditAccountActivity launches share this code, so a
     * RESULT_OK from any of them triggers the same personal-info reload. REQUEST_SCORE_CODE is
     * used only for the exchange screen.
     */
    private int REQUEST_CODE = 100;
    private int REQUEST_SCORE_CODE = 101;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {}

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

        // The three requests are queued one after another without waiting, so their responses may
        // arrive and update the views in any order.
        queryPersonalInfo();
        queryScoreRank();
        queryUserScoreSummary();
    }




    public void onViewClicked(View view) {
        // Each branch fills a fresh Bundle with the value it shows plus a TYPE_EDIT code: 4 for
        // the head image, and 0 to 3 for the four vehicle rows. Those four rows all open
        // EditAccountActivity and differ only in the extra key and that code.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.cimv_head:
                //个人信息
                bundle.putString("HEAD_URL",mHeadUrl);
                bundle.putString("NICK_NAME",mNickName);
                bundle.putString("USER_NAME",mUserName);
                bundle.putInt("TYPE_EDIT",4);
                ActivityUtils.openActivityForResult(this,AccountSettingActivity.class,REQUEST_CODE,bundle);
                break;
            case R.id.ll_car_number:
                //车牌号
                bundle.putString("TYPE_LPNO_VALUE",mLpno);
                bundle.putInt("TYPE_EDIT",0);
                ActivityUtils.openActivityForResult(this,EditAccountActivity.class,REQUEST_CODE,bundle);
                break;
            case R.id.ll_cero_id:
                    //设备id
                bundle.putString("TYPE_ID_VALUE",mId);
                bundle.putInt("TYPE_EDIT",1);
                ActivityUtils.openActivityForResult(this,EditAccountActivity.class,REQUEST_CODE,bundle);
                break;
            case R.id.ll_car_discern_number:
                //车辩识代码
                bundle.putString("TYPE_VIN_VALUE",mVin);
                bundle.putInt("TYPE_EDIT",2);
                ActivityUtils.openActivityForResult(this,EditAccountActivity.class,REQUEST_CODE,bundle);
                break;
            case R.id.engin_number:
                //发动机号码
                bundle.putString("TYPE_ENGI_NNUMBER_VALUE",mEngineNumber);
                bundle.putInt("TYPE_EDIT",3);
                ActivityUtils.openActivityForResult(this,EditAccountActivity.class,REQUEST_CODE,bundle);
                break;
            // Opened without a request code, so returning from the ranking list never refreshes
            // this screen.
            case R.id.btn_more_ranking:
                //查看更多排名
                ActivityUtils.openActivity(this,TodayScoreActivity.class);
                break;
            // Uses REQUEST_SCORE_CODE so that only the rank and score views are reloaded when the
            // exchange screen returns RESULT_OK.
            case R.id.btn_score_exchange:
                //积分兑换
                ActivityUtils.openActivityForResult(this, CreditsExchange.class, REQUEST_SCORE_CODE);
                break;
        }
    }


    //查询个人信息
    private void queryPersonalInfo() {
        // No user id is passed here, unlike the two score queries, which take
        // MyApplication.getPref().userId.
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(param).clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean personalInfoBean) {
                        PersonalInfoBean.DetailBean detailBean = personalInfoBean.detail;

                        // The vehicle values are stored before display so that later taps pass the
                        // latest server values to the editors.
                        mVin = detailBean.vin;
                        mLpno = detailBean.lpno;
                        mId = detailBean.deviceId;
                        mEngineNumber = detailBean.engineNumber;

                        mTvCarNumber.setText(mLpno);
                        mTvCeroId.setText(mId);
                        mTvCarDiscernNumber.setText(StringUtils.formateUnknow(mVin));
                        mTvEngineNumber.setText(StringUtils.formateUnknow(mEngineNumber));
                        mTvRegisterTime.setText(detailBean.registTime);
                        //保存车牌号和设备id
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(PersonInfoActivity.this).edit();
                        editor.putString("lpno", mLpno);
                        editor.putString("deviceId", mId);
                        editor.commit();

                        mNickName = detailBean.nickName;
                        mUserName = detailBean.userName;
                        mHeadUrl = detailBean.headImgURL;


                        mTvName.setText(StringUtils.formateUnknow(mNickName));
                        mPhone.setText(mUserName);
                        // Loads the avatar into mImgHead with ic_default_preson_info as the
                        // placeholder, using the URL just stored in mHeadUrl.
                        ImageLoaderUtil.getInstance().loadImage(PersonInfoActivity.this,
                                new ImageLoader.Builder()
                                        .imgView(mImgHead)
                                        .url(mHeadUrl)
                                        .placeHolder(R.drawable.ic_default_preson_info)
                                        .build());
                    }
                }).build());
    }

    @SuppressLint("SimpleDateFormat")
    private void queryScoreRank() {
        // Computes the day before today in yyyy-MM-dd. Today's string is parsed back, and
        // Calendar.add steps one day back, carrying across month and year, so the first of January
        // becomes the thirty-first of December of the previous year.
        String endTime = TimeUtils.getTodayDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String accountStartDate = null;
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(endTime));
            c.add(Calendar.DAY_OF_MONTH, -1);// 昨天
            accountStartDate = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String param = PackagePostData.queryScoreRank(MyApplication.getPref().userId,accountStartDate);
        addRequest(new NetBuilder.Builder<QueryScoreRankBean>().param(param).clazz(QueryScoreRankBean.class)
                .callback(new NetUICallBack<QueryScoreRankBean>(this) {
                    @Override
                    public void uiSuccess(QueryScoreRankBean queryScoreRankBean) {
                        // Shows selfRank as returned; unlike the summary fields, it has no "0"
                        // default.
                        mTvTodayRanking.setText(queryScoreRankBean.detail.selfRank);
                    }
                }.hide()).build());
    }
    private void queryUserScoreSummary() {
        String param = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>().param(param).clazz(QueryUserScoreSummaryBean.class)
                .callback(new NetUICallBack<QueryUserScoreSummaryBean>(this) {
                    @Override
                    public void uiSuccess(QueryUserScoreSummaryBean queryUserScoreSummaryBean) {
                        // TextUtils.isEmpty treats null and "" alike, so a missing score shows
                        // "0". The third line tests the inverse condition but gives the same
                        // result.
                        mTvTotalScore.setText(TextUtils.isEmpty(queryUserScoreSummaryBean.detail.currentScore) ? "0" : queryUserScoreSummaryBean.detail.currentScore);
                        mTvTodayScore.setText(TextUtils.isEmpty(queryUserScoreSummaryBean.detail.todayScore) ? "0" : queryUserScoreSummaryBean.detail.todayScore);
                        mTvHisroryTopScore.setText(!TextUtils.isEmpty(queryUserScoreSummaryBean.detail.highestScore) ? queryUserScoreSummaryBean.detail.highestScore : "0");
                    }
                }.hide()).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The isFinishing checks keep reloads from starting while the activity is closing. A
        // result with another request code, or any result other than RESULT_OK, changes nothing.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (!isFinishing())
                queryPersonalInfo();
        } else if (requestCode == REQUEST_SCORE_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                queryScoreRank();
                queryUserScoreSummary();
            }
        }
    }
}
