/*
 * Shows the member center screen: the user's avatar and level name, a swipeable pager of
 * membership tiers, dot indicators under the pager, and a perks text block for the tier on screen.
 * Loading runs as a chain. loadData starts the personal-info request and the my-level request, and
 * the level reply stores level before it requests the tier list, because the tier filter and the
 * adapter both read level. rightList feeds RightsAdapter and the dots, and onPageSelected keeps
 * currentIndex, the dots and the perks text in step with the visible page. The share buttons build
 * an invite link from invitationCode, which the personal-info reply fills in.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.data.bean.MemberNewBean;
import com.talrirex.chexiaochong.data.bean.MyMemberNewBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.Share;
import com.talrirex.chexiaochong.data.bean.UserAuthCheckBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.LoggerUtil;
import com.talrirex.chexiaochong.util.StringUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.view.OpenBuilder;
import com.talrirex.chexiaochong.view.ScaleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills BaseActivity's hooks for layout, views, variables and data loading; ButterKnife binds the
 * fields below from the layout that getLayoutId returns.
 */
public class NewMemberActivity extends BaseActivity {

    @BindView(R.id.home_root)
    NestedScrollView homeRoot;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.member_check)
    TextView memberCheck;
    @BindView(R.id.weiShare)
    TextView weiShare;
    @BindView(R.id.pengShare)
    TextView pengShare;
    @BindView(R.id.qrCodeShare)
    TextView qrCodeShare;
    @BindView(R.id.vipLayout)
    RelativeLayout vipLayout;
    @BindView(R.id.ultraViewpager)
    ViewPager ultraViewPager;
    @BindView(R.id.level_title)
    TextView levelTitle;
    @BindView(R.id.member_introduce_help_title)
    TextView memberIntroduceHelpTitle;
    @BindView(R.id.member_introduce_help_info)
    TextView memberIntroduceHelpInfo;
    @BindView(R.id.che_title)
    TextView cheTitle;
    @BindView(R.id.che_info)
    TextView cheInfo;
    @BindView(R.id.che_layout)
    LinearLayout cheLayout;
    @BindView(R.id.member_introduce_oil_title)
    TextView memberIntroduceOilTitle;
    @BindView(R.id.member_introduce_oil_info)
    TextView memberIntroduceOilInfo;
    @BindView(R.id.member_introduce_shopping_title)
    TextView memberIntroduceShoppingTitle;
    @BindView(R.id.member_introduce_shopping_info)
    TextView memberIntroduceShoppingInfo;
    @BindView(R.id.member_introduce_invitation_title)
    TextView memberIntroduceInvitationTitle;
    @BindView(R.id.member_introduce_invitation_info)
    TextView memberIntroduceInvitationInfo;

    /**
     * Created anew in each tier-list reply and set on the pager there.
     */
    private RightsAdapter adapter;
    /**
     * Tiers shown in the pager, in page order; filled from the tier-list reply and read by the
     * adapter, the page listener and setItemLayout.
     */
    List<MemberNewBean.DetailBean.MemberNewBeanDetail> rightList = new ArrayList<>();
    /**
     * Index of the dot drawn as selected; setItemLayout resets it to 0 and onPageSelected moves
     * it.
     */
    private int currentIndex;
    private int selectDrawable = R.drawable.ic_lead_point_sel;
    private int unSelectDrawable = R.drawable.ic_lead_point_nor;
    /**
     * Dot views, one per rightList entry in the same order, so index i here matches page i of the
     * pager.
     */
    List<ImageView> points = new ArrayList<>();
    /**
     * Invite code appended to the share links; it keeps its initial value until the personal-info
     * reply brings a non-empty code, so a share tapped before then sends the link with that
     * initial value.
     */
    private String invitationCode = "";
    /**
     * User's own member level as a string, "0" until the my-level reply replaces it; queryMyMember
     * and the adapter compare it with "1", "2" and "3", and any other value takes their final
     * branches.
     */
    private String level = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_member;
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("会员中心");
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        preferences.getString("memberMallUrl", "");
        preferences.getString("memberInviteUrl", "");
        // Loads the avatar from the stored head-image URL, with the default person drawable as
        // placeholder.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .imgView(ivPortrait)
                .url(MyApplication.getPref().headImgURL)
                .placeHolder(R.drawable.ic_default_preson_info).build());
        // The transformer is applied to each page as it scrolls; false keeps the normal drawing
        // order of pages.
        ultraViewPager.setPageTransformer(false, new ScaleTransformer());
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs on each page change: it first redraws the perks text for the tier on the new
            // page, then moves the selected dot.
            @Override
            public void onPageSelected(int position) {
                if (rightList != null && rightList.size() > 0) {
                    if (position <= rightList.size()) {
                        setVipInfo(rightList.get(position).getMemberLevel());
                    }
                }
                // Skips the dot update for a position with no dot and for reselecting the current
                // page. Example: moving from page 0 to page 1 sets dot 1 to the selected drawable,
                // dot 0 back to the normal one, and currentIndex to 1.
                if (position < 0 || position > points.size() - 1 || currentIndex == position) {
                    return;
                }
                points.get(position).setImageResource(selectDrawable);
                points.get(currentIndex).setImageResource(unSelectDrawable);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the member details screen with no extras.
        memberCheck.setOnClickListener(v -> {
            ActivityUtils.openActivity(this, MemberDetailsActivity.class, null);
        });
        // Type "1" in share; the same link is written to the log before sending.
        weiShare.setOnClickListener(v -> {
            LoggerUtil.e("http://web.member-app.example:8080/cytx/mobile/login4h5.html?inviteCode=" + invitationCode);
            share("1", "车小宠", "无忧救援加油省钱/流量实惠",
                    "http://web.member-app.example:8080/cytx/mobile/login4h5.html?inviteCode=" + invitationCode, "");
        });
        // Type "2" in share, with the same title, text and invite link as the button above.
        pengShare.setOnClickListener(v -> {
            share("2", "车小宠", "无忧救援加油省钱/流量实惠",
                    "http://web.member-app.example:8080/cytx/mobile/login4h5.html?inviteCode=" + invitationCode, "");
        });
        // Opens the QR code page in the JS bridge web view, passing its URL under the extras_url
        // key.
        qrCodeShare.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extras_url", "http://web.member-app.example:19080/app-fish/#/qrcode");
            ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, bundle);
        });
    }

    /**
     * Passed to every share call; completion is ignored, and errors and cancels only write a
     * marker line to the log.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LoggerUtil.e("---------------------");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LoggerUtil.e("---------------------");
        }
    };

    /**
     * Both requests are queued here; the tier list is not requested here but from the my-level
     * reply, once level is known.
     */
    @Override
    public void loadData() {
        queryPersonalInfo();
        queryMyMemberInfo();
    }

    /**
     * Fetches the active tier configs and keeps only the tiers above the user's level. The filter
     * reads entries by index, so with level "1" or "2" the list needs at least three entries, with
     * the tier at index 2 counted as the top one.
     */
    private void queryMyMember() {
        String params = PackagePostData.queryMemberLevelConfigActiveList();
        this.addRequest(new NetBuilder.Builder<MemberNewBean>()
                .param(params)
                .clazz(MemberNewBean.class)
                .callback(new NetUICallBack<MemberNewBean>(this) {
                    @Override
                    public void uiSuccess(MemberNewBean bean) {
                        List<MemberNewBean.DetailBean.MemberNewBeanDetail> dataList = bean.getDetail().getDataList();
                        // Gold users get no upgrade pages: rightList stays empty and the check
                        // below shows the gold perks. Example: level "1" keeps indexes 1 and 2,
                        // giving two pages and two dots; any level other than "1", "2" or "3",
                        // such as the initial "0", keeps the whole list.
                        if (level.equals("3")) {
                            vipLayout.setVisibility(View.GONE);
                        } else if (level.equals("2")) {
                            rightList.add(dataList.get(2));
                        } else if (level.equals("1")) {
                            rightList.add(dataList.get(1));
                            rightList.add(dataList.get(2));
                        } else {
                            rightList.addAll(dataList);
                        }
                        // The adapter is set even when rightList is empty, which gives a pager
                        // with no pages.
                        adapter = new RightsAdapter();
                        ultraViewPager.setAdapter(adapter);
                        // The perks text starts at the first page's tier, matching dot 0, which
                        // setItemLayout selects. With no pages the gold perks are shown instead.
                        if (rightList.size() > 0) {
                            setVipInfo(rightList.get(0).getMemberLevel());
                            setItemLayout();
                        } else {
                            setVipInfo("3");
                        }
                        // The scroll root is made visible here, after the tier list has been
                        // applied.
                        homeRoot.setVisibility(View.VISIBLE);
                    }
                }).build()
        );
    }

    /**
     * Reads the user's profile only for the invite code; a null reply, a null detail or an empty
     * code leaves invitationCode unchanged.
     */
    private void queryPersonalInfo() {
        String params = PackagePostData.queryPersonalInfo();
        this.addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(params)
                .clazz(PersonalInfoBean.class)
                .callback(
                        new NetUICallBack<PersonalInfoBean>(this) {
                            @Override
                            public void uiSuccess(PersonalInfoBean personalInfoModel) {
                                if (personalInfoModel != null && personalInfoModel.detail != null &&
                                        !StringUtils.isEmptyOrNull(personalInfoModel.detail.invitationCode)) {
                                    invitationCode = personalInfoModel.detail.invitationCode;
                                }
                            }
                        }.hide()).build());
    }

    /**
     * Fetches the user's own level and sets the name label: "3" gold, "2" silver, "1" copper,
     * anything else an ordinary user. It then stores the level and requests the tier list.
     */
    private void queryMyMemberInfo() {
        String params = PackagePostData.queryMyMemberLevelConfig();
        this.addRequest(new NetBuilder.Builder<MyMemberNewBean>()
                .param(params)
                .clazz(MyMemberNewBean.class)
                .callback(new NetUICallBack<MyMemberNewBean>(this) {
                    @Override
                    public void uiSuccess(MyMemberNewBean bean) {
                        if (bean.getDetail().getMemberLevel().equals("3")) {
                            tvName.setText("金宠用户");
                        } else if (bean.getDetail().getMemberLevel().equals("2")) {
                            tvName.setText("银宠用户");
                        } else if (bean.getDetail().getMemberLevel().equals("1")) {
                            tvName.setText("铜宠用户");
                        } else {
                            tvName.setText("普通用户");
                        }
                        // Must be stored before queryMyMember below, so that its filter and the
                        // adapter pages read the new level.
                        level = bean.getDetail().getMemberLevel();
                        queryMyMember();
                    }
                }).build()
        );
    }

    /**
     * Fills the perks block for one tier level. "3" and "2" show the device block cheLayout; any
     * other value hides it and shows the copper texts. The parameter shadows the level field, so
     * this reads the page's tier, not the user's.
     */
    private void setVipInfo(String level) {
        if (level.equals("3")) {
            levelTitle.setText("金宠会员专属特权");
            cheLayout.setVisibility(View.VISIBLE);
            memberIntroduceHelpTitle.setText("价值999元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText("a.七座以下小型客车的非道路交通事故 \n" +
                    "b.区域：全国（不含港澳台及政府国家机关限制救援路段）\n" +
                    "c.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\n" +
                    "d.未上传行驶证照片的车辆不提供救援服务\n" +
                    "e.购买会员3日后提供救援服务\n");
            cheTitle.setText("赠送价值899元的4G OBD");
            cheInfo.setText("赠送价值899元的4G OBD（wifi版）一台\n" +
                    "赠送一年全国高速流量1200G");
            memberIntroduceOilTitle.setText("93折加油卡一张（联系客服领取）");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享9折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("·推荐车小宠APP赠送一张免费搭电券\n" +
                    "推荐会员得10%分润，间接推荐得5%分润");
        } else if (level.equals("2")) {
            levelTitle.setText("银宠会员专属特权");
            cheLayout.setVisibility(View.VISIBLE);
            memberIntroduceHelpTitle.setText("价值999元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText("a.七座以下小型客车的非道路交通事故 \n" +
                    "b.区域：全国（不含港澳台及政府国家机关限制救援路段） \n" +
                    "c.每年提供搭电、换轮胎、拖车服务（不限次数，单次限30公里，每日限1次）\n" +
                    "d.未上传行驶证照片的车辆不提供救援服务\n" +
                    "e.购买会员3日后提供救援服务\n");
            cheTitle.setText("赠送价值599元的4G车充");
            cheInfo.setText("赠送价值599元的4G车充（wifi版）一台\n" +
                    "赠送一年全国高速流量600G");
            memberIntroduceOilTitle.setText("93折加油卡一张（联系客服领取");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享9折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("推荐车小宠APP赠送一张免费搭电券\n" +
                    "推荐会员得10%分润，间接推荐得5%分润");
        } else {
            levelTitle.setText("铜宠会员专属特权");
            cheLayout.setVisibility(View.GONE);
            memberIntroduceHelpTitle.setText("价值299元的无忧救援卡一张");
            memberIntroduceHelpInfo.setText("a.七座以下小型客车的非道路交通事故\n" +
                    "b.区域：全国（不含港澳台及政府国家机关限制救援路段） \n" +
                    "c.每年提供9次（单次限30公里，每日限1次）\n" +
                    "d.未上传行驶证照片的车辆不提供救援服务 \n" +
                    "e.购买会员3日后提供救援服务");
            memberIntroduceOilTitle.setText("95折加油卡一张（联系客服领取）");
            memberIntroduceOilInfo.setText("仅限中国石油或中国石化加油站使用");
            memberIntroduceShoppingTitle.setText("商城购物享95折");
            memberIntroduceShoppingInfo.setText("仅限自营商品");
            memberIntroduceInvitationTitle.setText("邀请有礼");
            memberIntroduceInvitationInfo.setText("推荐车小宠APP赠送一张免费搭电券\n" +
                    "推荐会员得7%分润，间接推荐得3%分润");
        }
    }

    /**
     * Adds one unselected dot per rightList entry to llPoint, then selects dot 0 to match the
     * first page. All dots share one LayoutParams: wrap content, a 10 px right margin, vertically
     * centred.
     */
    private void setItemLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < rightList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(unSelectDrawable);
            llPoint.addView(imageView);
            points.add(imageView);
        }
        currentIndex = 0;
        // Guards get(0) when rightList, and so points, is empty.
        if (points.size() > 0) {
            points.get(currentIndex).setImageResource(selectDrawable);
        }

    }

    /**
     * Checks the user's identity status for the oil card. A success reply opens the oil card
     * screen; an error reply runs the default error handling, then opens the ID card screen with a
     * no-ID tip and isOpenDriversLicense set to false.
     */
    private void oilUserAuthCheck() {
        String params = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        this.addRequest(new NetBuilder.Builder<UserAuthCheckBean>()
                .param(params)
                .callback(new NetUICallBack<UserAuthCheckBean>(this) {
                    @Override
                    public void uiSuccess(UserAuthCheckBean userAuthCheckBean) {
                        ActivityUtils.openActivity(NewMemberActivity.this, OilCardActivity.class);
                    }

                    @Override
                    public void uiError(UserAuthCheckBean userAuthCheckBean) {
                        super.uiError(userAuthCheckBean);
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", "没有身份证信息");
                        bundle.putBoolean("isOpenDriversLicense", false);
                        ActivityUtils.openActivity(NewMemberActivity.this, IDCardActivity.class, bundle);
                    }
                }).clazz(UserAuthCheckBean.class)
                .build());

    }

    /**
     * Builds a Share with the given title, text and link and a fixed image URL, then dispatches by
     * type. Types "1" to "4" each map to one OpenBuilder share call, and each first checks that
     * its app package is installed, showing the share_hint toast and returning if not. Any other
     * type does nothing, and the imageUrl argument is only logged.
     */
    public void share(String type, String title, String content, String url, String imageUrl) {
        Share shareInfo = new Share();
        shareInfo.setTitle(title);
        shareInfo.setContent(content);
        shareInfo.setUrl(url);
        shareInfo.setImageUrl("http://assets.member-app.example/log/20210303.png");
        LoggerUtil.e("type" + type);
        LoggerUtil.e("title" + title);
        LoggerUtil.e("content" + content);
        LoggerUtil.e("url" + url);
        LoggerUtil.e("imageUrl" + imageUrl);
        if ("1".equals(type)) {
            if (!Utils.appIsAvilible(NewMemberActivity.this, "com.tencent.mm")) {
                Toast.makeText(NewMemberActivity.this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, NewMemberActivity.this).useWechat().shareToWeiChat(shareInfo);
        } else if ("2".equals(type)) {
            if (!Utils.appIsAvilible(NewMemberActivity.this, "com.tencent.mm")) {
                Toast.makeText(NewMemberActivity.this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, NewMemberActivity.this).useWechat().shareToWeiChatCircle(shareInfo);
        } else if ("3".equals(type)) {
            if (!Utils.appIsAvilible(NewMemberActivity.this, "com.tencent.mobileqq")) {
                Toast.makeText(NewMemberActivity.this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, NewMemberActivity.this).useWechat().shareToQQ(shareInfo);
        } else if ("4".equals(type)) {
            if (!Utils.appIsAvilible(NewMemberActivity.this, "com.eg.android.AlipayGphone")) {
                Toast.makeText(NewMemberActivity.this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, NewMemberActivity.this).useWechat().shareToAlipay(shareInfo);
        }
    }

    /**
     * Pager adapter over rightList. Each page is one inflated tier card, and instantiateItem
     * returns the page view itself as the key object, hence the identity check in
     * isViewFromObject.
     */
    public class RightsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes straight from rightList, so the list is filled before the
            // adapter is set, as queryMyMember does.
            return rightList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with no parent, then added to the container by hand below.
            LinearLayout layoutRoot = (LinearLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.fragment_member_rights, null);
            MemberNewBean.DetailBean.MemberNewBeanDetail bean = rightList.get(position);
            ImageView memberLevelImg = (ImageView) layoutRoot.findViewById(R.id.member_level_image);
            ImageView llRights = (ImageView) layoutRoot.findViewById(R.id.ll_rights);
            ImageView tvDetail = (ImageView) layoutRoot.findViewById(R.id.tv_detail);
            TextView tvTitle = (TextView) layoutRoot.findViewById(R.id.tv_title);
            TextView tvOriginalPrice = (TextView) layoutRoot.findViewById(R.id.tv_original_price);
            TextView tvCurrentPrice = (TextView) layoutRoot.findViewById(R.id.tv_current_price);
            // Card images and title colour follow the page's tier: "3" gold, "2" silver, anything
            // else copper.
            if (bean.getMemberLevel().equals("3")) {
                memberLevelImg.setBackgroundResource(R.mipmap.ic_member_guan_gold);
                llRights.setBackgroundResource(R.mipmap.ic_member_bg_gold);
                tvDetail.setBackgroundResource(R.mipmap.ic_member_open_gold);
                tvTitle.setTextColor(Color.parseColor("#DB9C0D"));
            } else if (bean.getMemberLevel().equals("2")) {
                memberLevelImg.setImageResource(R.mipmap.ic_member_guan_silver);
                llRights.setBackgroundResource(R.mipmap.ic_member_bg_silver);
                tvDetail.setBackgroundResource(R.mipmap.ic_member_open_silver);
                tvTitle.setTextColor(Color.parseColor("#C0BEBE"));
            } else {
                memberLevelImg.setImageResource(R.mipmap.ic_member_guan_copper);
                llRights.setBackgroundResource(R.mipmap.ic_member_bg_copper);
                tvDetail.setBackgroundResource(R.mipmap.ic_member_open_copper);
                tvTitle.setTextColor(Color.parseColor("#DA9842"));
            }
            // The empty-string prefix turns a null name into the text "null" instead of throwing.
            tvTitle.setText("" + bean.getMemberName());
            tvOriginalPrice.setText("原价：¥ " + bean.getOriginalPrice() + "/年");
            tvCurrentPrice.setText("现价：¥ " + bean.getPrice() + "/年");
            // OR-ing the flag keeps the paint's existing flags while adding the strike.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中间横线
            // For a user who is already gold, the prices and the open button are hidden but keep
            // their space, since INVISIBLE is used rather than GONE.
            if (level.equals("3")) {
                tvOriginalPrice.setVisibility(View.INVISIBLE);
                tvCurrentPrice.setVisibility(View.INVISIBLE);
                tvDetail.setVisibility(View.INVISIBLE);
            }
            // Opens the pay page for this card's tier, passing its level in the memberLevel query
            // parameter.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extras_url", "http://web.member-app.example:19080/cytx/mobile/pay.html?memberLevel=" + bean.getMemberLevel());
                    ActivityUtils.openActivity(NewMemberActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                }
            });
            // The adapter must add the page to the container itself; returning the same view makes
            // it the key object for this position.
            container.addView(layoutRoot);
            return layoutRoot;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((LinearLayout) object);
        }
    }

}
