/*
 * Shows the signed-in user's membership benefits screen. loadData runs one request for the member
 * level configuration, and its success callback passes the response detail to setVipInfo, which
 * fills every text and image view from the member level. Levels "3", "2" and "1" each get their
 * own badge image, expiry line and benefit texts. Any other level value falls through to the
 * common member branch, which shows a permanent validity line. The scroll view holding all of this
 * is made visible at the end of setVipInfo, after the fields are filled.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.MyMemberNewBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.StringUtils;

/**
 * The view fields below are package-private and have no initializer because
 * MemberDetailsActivity_ViewBinding assigns them directly by layout id and sets them back to null
 * on unbind.
 */
public class MemberDetailsActivity extends BaseActivity{
    ImageView levelTypeImage;
    TextView userAccount;
    TextView userTime;
    TextView memberIntroduceHelpTitle;
    TextView memberIntroduceHelpInfo;
    LinearLayout memberIntroduceHelpLayout;
    TextView memberIntroduceOilTitle;
    TextView memberIntroduceOilInfo;
    LinearLayout memberIntroduceOilLayout;
    TextView memberIntroduceShoppingTitle;
    TextView memberIntroduceShoppingInfo;
    LinearLayout memberIntroduceShoppingLayout;
    TextView memberIntroduceInvitationTitle;
    TextView memberIntroduceInvitationInfo;
    LinearLayout memberIntroduceInvitationLayout;
    /**
     * cheLayout, cheTitle and cheInfo hold the gifted device benefit, which only levels "3" and
     * "2" show; setVipInfo hides the layout for every other level.
     */
    LinearLayout cheLayout;
    TextView cheTitle;
    TextView cheInfo;
    NestedScrollView nestedScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_details;
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("会员权益");
    }

    @Override
    public void loadData() {
        // The screen's content comes from this single query; nothing in this class reloads it
        // later.
        queryMyMember();
    }


    private void queryMyMember() {
        // The request body takes no arguments from this screen; nothing from the Intent or Bundle
        // is sent.
        String data = PackagePostData.queryMyMemberLevelConfig();
        // Parsed into MyMemberNewBean for the callback. Only uiSuccess is overridden, so on an
        // error or a failure NetUICallBack's own handling runs and the scroll view is not made
        // visible by this class.
        addRequest(new NetBuilder.Builder<MyMemberNewBean>().param(data).clazz(MyMemberNewBean.class).callback(new NetUICallBack<MyMemberNewBean>(this) {
            @Override
            public void uiSuccess(MyMemberNewBean bean) {
                setVipInfo(bean.getDetail());
            }

        }).build());

    }

    /**
     * Branches on the member level string with equals, so only the exact strings "3", "2" and "1"
     * select a paid level and any other value renders the common member branch. For example, level
     * "2" picks the silver badge, shows cheLayout with the 599 yuan 4G car charger and 600G
     * traffic lines, and uses the 10% and 5% referral split.
     */
    private void setVipInfo(MyMemberNewBean.DetailBean bean) {
        // The account shown comes from the stored preference user name, not from the response, and
        // it is set the same way for every level.
        userAccount.setText(StringUtils.formateUnknow(MyApplication.getPref().userName));
        if(bean.getMemberLevel().equals("3")){
            userTime.setText("有效期至："+bean.getEndTime());
            levelTypeImage.setBackgroundResource(R.mipmap.ic_member_details_gold);
            memberIntroduceHelpTitle.setText("价值999元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText(
                    "a.七座以下小型客车的非道路交通事故 \n" +
                            "b.区域：全国（不含港澳台及政府国家机关限制救援路段）\n" +
                            "c.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\n" +
                            "d.未上传行驶证照片的车辆不提供救援服务\n" +
                            " e.购买会员3日后提供救援服务");
            // Visibility of cheLayout is set explicitly in every branch instead of relying on the
            // layout's default.
            cheLayout.setVisibility(View.VISIBLE);
            cheTitle.setText("赠送价值899元的4G OBD");
            cheInfo.setText("赠送价值899元的4G OBD（wifi版）一台\n" +
                    "赠送一年全国高速流量1200G");
            memberIntroduceOilTitle.setText("93折加油卡一张（联系客服领取）");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享9折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("·推荐车小宠APP赠送一张免费搭电券\n推荐会员得10%分润，间接推荐得5%分润");
        }else if(bean.getMemberLevel().equals("2")){
            userTime.setText("有效期至："+bean.getEndTime());
            levelTypeImage.setBackgroundResource(R.mipmap.ic_member_details_silver);
            memberIntroduceHelpTitle.setText("价值999元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText(
                    "a.七座以下小型客车的非道路交通事故 \n" +
                            "b.区域：全国（不含港澳台及政府国家机关限制救援路段） \n" +
                            "c.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\n" +
                            "d.未上传行驶证照片的车辆不提供救援服务\n" +
                            " e.购买会员3日后提供救援服务");
            cheLayout.setVisibility(View.VISIBLE);
            cheTitle.setText("赠送价值599元的4G车充");
            cheInfo.setText("赠送价值599元的4G车充（wifi版）一台\n" +
                    "赠送一年全国高速流量600G");
            memberIntroduceOilTitle.setText("93折加油卡一张（联系客服领取");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享9折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("推荐车小宠APP赠送一张免费搭电券\n推荐会员得10%分润，间接推荐得5%分润");
        }else if(bean.getMemberLevel().equals("1")){
            userTime.setText("有效期至："+bean.getEndTime());
            cheLayout.setVisibility(View.GONE);
            levelTypeImage.setBackgroundResource(R.mipmap.ic_member_details_copper);
            memberIntroduceHelpTitle.setText("价值299元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText(
                    "a.七座以下小型客车的非道路交通事故\n" +
                            "b.区域：全国（不含港澳台及政府国家机关限制救援路段） \n" +
                            "c.每年提供9次（单次限30公里，每日限1次）\n" +
                            "d.未上传行驶证照片的车辆不提供救援服务 \n" +
                            "e.购买会员3日后提供救援服务");
            memberIntroduceOilTitle.setText("95折加油卡一张（联系客服领取）");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享95折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("推荐车小宠APP赠送一张免费搭电券\n推荐会员得7%分润，间接推荐得3%分润");
        }else {
            //普通会员
            userTime.setText("有效期至：永久");
            cheLayout.setVisibility(View.GONE);
            levelTypeImage.setBackgroundResource(R.mipmap.ic_member_details_common);
            memberIntroduceHelpTitle.setText("免费赠送一次搭电");
            memberIntroduceHelpInfo.setText(
                    "a.单次限30公里\n" +
                            "b.未上传行驶证照片的车辆不提供救援服务\n" +
                            "c.注册3日后提供救援服务");
            // The oil and shopping layouts are hidden only here and no branch sets them visible,
            // so the paid levels rely on the visibility those layouts have in the layout file.
            memberIntroduceOilLayout.setVisibility(View.GONE);
            memberIntroduceShoppingLayout.setVisibility(View.GONE);
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("直接推荐车小宠免费送一次搭电服务\n直接推荐会员得5%分润");
        }
        // Revealed last, after every branch has filled its views, so the content appears only once
        // the fields are set.
        nestedScrollView.setVisibility(View.VISIBLE);
    }
}
