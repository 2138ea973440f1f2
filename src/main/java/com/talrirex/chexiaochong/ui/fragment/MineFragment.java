/*
 * Builds the signed-in user's profile page: counters, member tier, role labels, a horizontal
 * member-card list and an ad banner, plus a single click router for every row. Each onResume
 * rereads the application preference and treats a non-empty userId as signed in. When signed in,
 * it adjusts panels by userType and sends three requests whose callbacks each fill their own
 * views. When signed out, it resets everything to "--" placeholders. loadData fetches the ad list
 * once a city code is known, and the personal-info response becomes the shared detail field that
 * several click branches wait on.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.CommonTextView;
import com.bumptech.glide.Glide;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MemberInfo;
import com.talrirex.chexiaochong.data.bean.MineAdBean;
import com.talrirex.chexiaochong.data.bean.PersonalInfoBean;
import com.talrirex.chexiaochong.data.bean.QueryUserScoreSummaryBean;
import com.talrirex.chexiaochong.data.bean.RescueCardBean;
import com.talrirex.chexiaochong.image.ImageLoader;
import com.talrirex.chexiaochong.image.ImageLoaderUtil;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.ui.activity.AccountSettingActivity;
import com.talrirex.chexiaochong.ui.activity.HelpCardActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MessageActivity;
import com.talrirex.chexiaochong.ui.activity.MinePublishActivity;
import com.talrirex.chexiaochong.ui.activity.MyFishpondActivity;
import com.talrirex.chexiaochong.ui.activity.MyIntegralActivity;
import com.talrirex.chexiaochong.ui.activity.NewMemberActivity;
import com.talrirex.chexiaochong.ui.activity.PersonInfoActivity;
import com.talrirex.chexiaochong.ui.activity.QueryTrafficViolationActivity;
import com.talrirex.chexiaochong.ui.activity.SettingActivity;
import com.talrirex.chexiaochong.ui.activity.UserEnergyActivity;
import com.talrirex.chexiaochong.ui.adapter.SnapAdapter;
import com.talrirex.chexiaochong.util.ActivityUtils;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseLazyLoadFragment implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {
    CommonTextView ctvInviteCode;
    CircleImageView ivPortrait;
    TextView tvName;
    TextView tvCoupon;
    TextView tvIntegral;
    TextView tvBalance;
    CommonTextView ctvMineVip;
    TextView tvVipExplain;
    CommonTextView ctvRecommend;
    CommonTextView ctvMyYutang;
    CommonTextView ctvJiam;
    BGABanner bannerMineContent;
    CommonTextView ctvMyOrder;
    /**
     * Filled from the personal-info response and passed to the account-settings screen under
     * HEAD_URL, NICK_NAME and USER_NAME; they stay empty strings until that response arrives.
     */
    private String mNickName = "";
    private String mHeadUrl = "";
    private String mUserName = "";
    private String mVin = "";
    private String mDeviceId = "";
    private String mEngineNumber = "";
    /**
     * Set only by the personal-info callback and null until the first successful response; the
     * profile, fishpond, integral and energy click branches return early or do nothing while it is
     * null.
     */
    PersonalInfoBean.DetailBean detail;
    TextView tvMemberName;
    LinearLayout llLeveal;
    CommonTextView ctvContact;
    LinearLayout llMemberLevel;
    TextView tvVipLevelDesc;
    TextView tvMember;
    private String needUpdate;
    /**
     * Horizontal, snapping list of member cards; its adapter is replaced on every personal-info
     * response.
     */
    OrientationAwareRecyclerView snapRecyclerView;
    private SnapAdapter snapAdapter;

    /**
     * Web entry points read from the "init_phone" preferences in initViews; each defaults to an
     * empty string when its key is absent.
     */
    private String memberCenterUrl = "";
    private String memberConpouUrl = "";
    private String memberMallUrl = "";
    private String rvsdOrderUrl = "";
    TextView tvLimousine;

    LinearLayout llMyMember;

    private String joinOperatorsUrl = "";
    TextView tvUserEnergy;
    LinearLayout llUserEnergy;
    TextView tvUserType;
    private String lastVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        // Shows the portrait cached in the application preference right away, before
        // queryPersonalInfo replaces it with the server's headImgURL.
        ImageLoaderUtil.getInstance().loadImage(getActivity(),
                new ImageLoader.Builder().imgView(ivPortrait).url(MyApplication.getPref().headImgURL)
                        .placeHolder(R.drawable.ic_default_preson_info).build());

        // These keys are read only here, so later changes to them do not reach this fragment until
        // initViews runs again.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String phone = sharedPreferences.getString("platformCustomerPhone", "");
        memberCenterUrl = sharedPreferences.getString("memberCenterUrl", "");
        memberConpouUrl = sharedPreferences.getString("memberConpouUrl", "");
        rvsdOrderUrl = sharedPreferences.getString("rvsdOrderUrl", "");
        memberMallUrl = sharedPreferences.getString("memberMallUrl", "");
        joinOperatorsUrl = sharedPreferences.getString("joinOperatorsUrl", "");
        // The contact row's right text is what the ctv_contact click later dials, so it must hold
        // a bare phone number.
        ctvContact.setRightTextString(phone);
        // A horizontal LinearLayoutManager with a START-gravity pager snap helper makes each fling
        // settle on one card aligned to the leading edge; zero padding keeps that edge at the view
        // border.
        snapRecyclerView.setPadding(0, 0, 0, 0);
        snapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(snapRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserPreference = MyApplication.getPref();
        // A non-empty userId is the only signed-in test used in this class; every login gate in
        // onClickItem uses the same check.
        if (!TextUtils.isEmpty(mUserPreference.userId)) {
            llLeveal.setVisibility(View.VISIBLE);
            // userType "1" hides the role label and level row and shows the member block; "2", "3"
            // and "4" each show their own role label and hide both blocks; any other value changes
            // none of these three views, leaving what the previous resume set.
            if ("1".equals(mUserPreference.userType)) {
                tvUserType.setVisibility(View.GONE);
                llMemberLevel.setVisibility(View.GONE);
                llMyMember.setVisibility(View.VISIBLE);
            } else {
                if ("2".equals(mUserPreference.userType)) {
                    tvUserType.setText("企业管理员");
                    tvUserType.setVisibility(View.VISIBLE);
                    llMemberLevel.setVisibility(View.GONE);
                    llMyMember.setVisibility(View.GONE);
                } else if ("3".equals(mUserPreference.userType)) {
                    tvUserType.setText("司机");
                    tvUserType.setVisibility(View.VISIBLE);
                    llMemberLevel.setVisibility(View.GONE);
                    llMyMember.setVisibility(View.GONE);
                } else if ("4".equals(mUserPreference.userType)) {
                    tvUserType.setText("市级代理");
                    tvUserType.setVisibility(View.VISIBLE);
                    llMemberLevel.setVisibility(View.GONE);
                    llMyMember.setVisibility(View.GONE);
                }
            }

            // All three requests are re-sent on each resume, so integral, profile and card counts
            // refresh after visiting other screens; each callback writes only its own views.
            queryUserScoreSummary();
            queryPersonalInfo();
            queryMyCards();
        } else {
            tvName.setText("登录/注册");
            ctvInviteCode.setRightTextString("");
            ctvInviteCode.setEnabled(true);
            tvUserType.setVisibility(View.GONE);
            llLeveal.setVisibility(View.GONE);
            tvVipLevelDesc.setText("--");
            tvVipLevelDesc.setVisibility(View.GONE);
            tvUserEnergy.setText("--");
            tvIntegral.setText("--");
            tvCoupon.setText("--");
            tvBalance.setText("--");
            llMyMember.setVisibility(View.GONE);
            llMemberLevel.setVisibility(View.GONE);
            // Only the placeholder is given here, with no url, so the previous user's portrait is
            // not requested again.
            ImageLoaderUtil.getInstance().loadImage(getActivity(),
                    new ImageLoader.Builder().imgView(ivPortrait)
                            .placeHolder(R.drawable.ic_default_preson_info).build());
        }
    }

    /**
     * Read again on every onResume, so a sign-in or sign-out made on another screen shows here.
     */
    private UserPreference mUserPreference;

    @Override
    public void loadData() {
        // Also assigned here, alongside onResume, because onClickItem reads mUserPreference
        // directly.
        mUserPreference = MyApplication.getPref();
        if (!TextUtils.isEmpty(MyApplication.cityCode))
            queryMineAd(MyApplication.cityCode);
    }

    /**
     * Ad entries from the latest ad response; the banner receives image URLs built from this list
     * in the same order, so a banner position indexes straight into it in onBannerItemClick.
     */
    List<MineAdBean.DetailBean.MineADInfo> mList;

    /**
     * Registers this fragment both as the banner's item filler (fillBannerItem) and its click
     * delegate (onBannerItemClick) before handing over the image URL list.
     */
    private void setAdImage(List<String> list) {
        bannerMineContent.setAdapter(this);
        bannerMineContent.setData(list, null);
        bannerMineContent.setDelegate(this);
    }

    /**
     * 点击事件
     */
    public void onClickItem(View view) {
        // One Bundle shared by the cases that do not make their own; cases that reassign it start
        // from an empty bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Portrait, phone, name and the name row all open account settings with the current
            // profile values.
            case R.id.iv_portrait:
            case R.id.tv_phone:
            case R.id.tv_name:
            case R.id.ll_userName:
                // Login gate used by most cases: an empty userId opens the login screen and ends
                // the click there.
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle.putString("HEAD_URL", mHeadUrl);
                bundle.putString("NICK_NAME", mNickName);
                bundle.putString("USER_NAME", mUserName);
                // The account-settings screen receives detail as a Parcelable, so nothing opens
                // until queryPersonalInfo has succeeded at least once.
                if (detail == null) {
                    return;
                }
                bundle.putParcelable("detail", detail);
                bundle.putInt("TYPE_EDIT", 4);
                ActivityUtils.openActivity(getActivity(), AccountSettingActivity.class, bundle);
                break;
            case R.id.iv_setting:
                ActivityUtils.openActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ctv_my_order:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("extras_url", Constants.orderUrl);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.ctv_traffic_violations_query:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), QueryTrafficViolationActivity.class);
                break;
            case R.id.ctv_my_yutang:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (detail == null) {
                    return;
                }
                // vipLevel comes from the application preference, not from detail: "0" or "1" open
                // the recruit web page; any other value opens the fishpond screen with detail.
                if ("0".equals(mUserPreference.vipLevel) || "1".equals(mUserPreference.vipLevel)) {
                    bundle.putString("extras_url", Constants.APP_URL_WEB + "recruit");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                } else {
                    if (detail != null) {
                        bundle.putParcelable("detail", detail);
                        ActivityUtils.openActivity(getActivity(), MyFishpondActivity.class, bundle);
                    }
                }
                break;
            case R.id.ctv_recommend:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle.putString("extras_url", Constants.SHARE_URL);
                bundle.putInt("extras_url_type", 1);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.ctv_mine_vip:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("extras_url", memberMallUrl);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            // 招募商户
            case R.id.ctv_recruitment:
                // No login gate here, so signed-out users can open the merchant recruitment page.
                bundle.putString("extras_url", Constants.MERCHANT_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.ctv_jiam:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("extras_url", joinOperatorsUrl);
                bundle.putInt("extras_url_type", 2);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);

                break;
            // 车救援
            case R.id.tv_limousine:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                // The user id is appended as a query parameter, so with userId "42" the page
                // receives rvsdOrderUrl followed by "?userid=42"; this assumes rvsdOrderUrl
                // carries no query string of its own.
                bundle.putString("extras_url", rvsdOrderUrl + "?userid=" + mUserPreference.userId);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.ll_balance:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle.putString("extras_url", Constants.MYBILLLIST_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.tv_coupon:
            case R.id.ll_coupon:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // The rescue-card screen is opened with no extras.
                ActivityUtils.openActivity(getActivity(), HelpCardActivity.class, null);
                break;
            case R.id.ll_integral:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (detail != null) {
                    bundle.putParcelable("detail", detail);
                    ActivityUtils.openActivity(getActivity(), MyIntegralActivity.class, bundle);
                }
                break;
            case R.id.ll_leveal:
                // vipLevel "2", "3" and "4" each open a different recruit page built on
                // APP_URL_WEB; any other level makes the click do nothing.
                bundle = new Bundle();
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if ("2".equals(mUserPreference.vipLevel)) {//商户
                    bundle.putString("extras_url", Constants.APP_URL_WEB + "recruitBy");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                } else if ("3".equals(mUserPreference.vipLevel)) {//合伙人
                    bundle.putString("extras_url", Constants.APP_URL_WEB + "recruitHj");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                } else if ("4".equals(mUserPreference.vipLevel)) {//鲸鱼
                    bundle.putString("extras_url", Constants.APP_URL_WEB + "recruitBj");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                }
                break;
            case R.id.ctv_my_task:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                // userTypes "1", "2" and "4" only get a toast; every other userType, including
                // "3", opens the task page.
                if ("1".equals(mUserPreference.userType) || "2".equals(mUserPreference.userType) || "4".equals(mUserPreference.userType)) {
                    ToastUtils.showShortToast(mContext, "仅供企业版司机使用");
                } else {
                    bundle.putString("extras_url", Constants.MYTASK_URL);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                }
                break;
            case R.id.ctv_person_info:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), PersonInfoActivity.class);
                break;
            case R.id.ctv_message:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                MessageActivity.show(getActivity());
                break;
            case R.id.ctv_mine_publish:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), MinePublishActivity.class);

                break;
            case R.id.ctv_contact:
                // Dials whatever the contact row shows, which initViews filled from the
                // "platformCustomerPhone" preference; this case has no login gate.
                Utils.dial(ctvContact.getRightTextString().toString());
                break;
            case R.id.ctv_invite_code:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Declared at switch-block scope, so the ll_user_energy case below reuses the name
                // but must assign it itself, since this initializer does not run when control
                // jumps there.
                Bundle extras = new Bundle();
                extras.putString("extras_url", Constants.RELAINVITECODE_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, extras);

                break;
            case R.id.ll_user_energy:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (detail == null) {
                    return;
                }
                extras = new Bundle();
                // Energy is passed as the string received in the last personal-info response.
                extras.putString("energy", detail.energy);
                ActivityUtils.openActivity(getActivity(), UserEnergyActivity.class, extras);
                break;
            case R.id.tv_member:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Reads userType fresh from MyApplication.getPref() rather than from
                // mUserPreference; only userType "1" reaches the member screen, others get a long
                // toast.
                if (!"1".equals(MyApplication.getPref().userType)) {
                    ToastUtils.showLongToast(mContext, "会员仅对个人用户开放");
                    return;
                }
                ActivityUtils.openActivity(getActivity(), NewMemberActivity.class);

                break;

        }
    }

    private int REQUEST_CODE = 100;
    private int REQUEST_SCORE_CODE = 101;
    /**
     * Copied from detail.lpno and persisted under "lpno" in the personal-info callback.
     */
    private String mLpno;

    /**
     * Sends the user id from the application preference; the callback shows currentScore in the
     * integral counter, or "0" when it is empty.
     */
    private void queryUserScoreSummary() {
        final String content = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>()
                .param(content)
                .clazz(QueryUserScoreSummaryBean.class)
                .callback(new NetUICallBack<QueryUserScoreSummaryBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryUserScoreSummaryBean bean) {
                        tvIntegral.setText(TextUtils.isEmpty(bean.detail.currentScore) ? "0" : bean.detail.currentScore);
                    }
                }.hide()).build());
    }

    /**
     * Main profile load: stores detail, persists four fields, then fills portrait, name, tier,
     * balance, energy, invite-code row, fishpond label and the member-card list.
     */
    private void queryPersonalInfo() {
        final String content = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(content)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // Once assigned, the click branches that wait on detail start working; the
                        // four fields below are copied from it for this fragment.
                        detail = bean.detail;
                        mVin = detail.vin;
                        mLpno = detail.lpno;
                        mDeviceId = detail.deviceId;
                        mEngineNumber = detail.engineNumber;

                        // lpno, deviceId, vipLevel and vipLevelDesc go to the user preference
                        // file; commit writes synchronously on the calling thread before
                        // continuing.
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                        editor.putString("lpno", mLpno);
                        editor.putString("deviceId", mDeviceId);
                        editor.putString("vipLevel", detail.vipLevel);
                        editor.putString("vipLevelDesc", detail.vipLevelDesc);
                        editor.commit();

                        // Replaces the cached portrait loaded in initViews with the server's URL,
                        // keeping the same placeholder.
                        ImageLoaderUtil.getInstance().loadImage(getActivity(),
                                new ImageLoader.Builder().imgView(ivPortrait).url(detail.headImgURL)
                                        .placeHolder(R.drawable.ic_default_preson_info)
                                        .build());
                        // Kept so the profile click can pass them to account settings without
                        // another request.
                        mNickName = detail.nickName;
                        mUserName = detail.userName;
                        mHeadUrl = detail.headImgURL;
                        tvName.setVisibility(View.VISIBLE);
                        tvVipLevelDesc.setVisibility(View.VISIBLE);

                        // mask the middle digits of a phone number
                        String userName = mUserName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        // With the masking above, "13812345678" is shown as "138****5678"; a name
                        // with no 11-digit run is shown unchanged.
                        tvName.setText(userName);
                        // topMember "0" shows the join prompt and the VIP explanation; "1", "2"
                        // and "3" set the bronze, silver and gold tier names; any other non-zero
                        // value keeps the previous tier text but still switches to the member
                        // view.
                        if ("0".equals(detail.topMember)) {
                            tvMemberName.setText("开通会员VIP");
                            tvMember.setText("去开通");
                            tvVipExplain.setVisibility(View.VISIBLE);
                        } else {
                            if ("1".equals(detail.topMember)) {
                                tvMemberName.setText("铜宠会员");
                            } else if ("2".equals(detail.topMember)) {
                                tvMemberName.setText("银宠会员");
                            } else if ("3".equals(detail.topMember)) {
                                tvMemberName.setText("金宠会员");
                            }
                            tvMember.setText("我的会员");
                            tvVipExplain.setVisibility(View.GONE);
                        }
                        tvBalance.setText(detail.balance);
                        tvVipLevelDesc.setText(detail.vipLevelDesc);
                        tvUserEnergy.setText(detail.energy);
                        // With no referrer code, the row invites entering one and stays enabled;
                        // once a code exists, the row is labelled as the referrer and disabled,
                        // and the code is shown as right text.
                        if (TextUtils.isEmpty(detail.otherInvitedCode)) {
                            ctvInviteCode.setLeftTextString("填写他人推荐码");
                            ctvInviteCode.setEnabled(true);
                        } else {
                            ctvInviteCode.setLeftTextString("推荐人");
                            ctvInviteCode.setEnabled(false);
                        }
                        ctvInviteCode.setRightTextString(detail.otherInvitedCode);
                        // Only vipLevel "1" gets the become-pond-owner label; every other level is
                        // labelled as the user's own fishpond.
                        if ("1".equals(detail.vipLevel)) {
                            ctvMyYutang.setLeftTextString("成为塘主");
                        } else {
                            ctvMyYutang.setLeftTextString("我的鱼塘");
                        }
                        // A new adapter is built from memberList on each response, dropping any
                        // previous adapter and its listener.
                        snapAdapter = new SnapAdapter(mContext, bean.detail.memberList);
                        snapRecyclerView.setAdapter(snapAdapter);
                        snapAdapter.setOnItemClickListener(new SnapAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, MemberInfo data) {
                                // Only cards with isBuy "0" react; a card with memberLevel "2"
                                // opens memberCenterUrl followed by "?memberLevel=2", and other
                                // cards ignore the tap.
                                if ("0".equals(data.isBuy)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extras_url", memberCenterUrl + "?memberLevel=" + data.memberLevel);
                                    ActivityUtils.openActivity(mContext, JsBridgeMethodWebViewActivity.class, bundle);
                                }
                            }
                        });

                    }
                }.hide()).build());
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity()).load(model).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        MineAdBean.DetailBean.MineADInfo currentAd = mList.get(position);
        if (TextUtils.isEmpty(currentAd.contentUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extras_url", currentAd.contentUrl);
        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
    }

    /**
     * The city code is sent as the second argument with an empty first argument; the callback
     * stores the list in mList and feeds its image URLs to the banner.
     */
    private void queryMineAd(String contentType) {
        final String content = PackagePostData.queryMyAdForApp("", contentType);
        addRequest(new NetBuilder.Builder<MineAdBean>()
                .param(content)
                .clazz(MineAdBean.class)
                .callback(new NetUICallBack<MineAdBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MineAdBean bean) {
                        mList = bean.detail.dataList;
                        // A null or empty list hides the banner; any entries show it.
                        if (mList == null || mList.isEmpty()) {
                            bannerMineContent.setVisibility(View.GONE);
                        } else {
                            bannerMineContent.setVisibility(View.VISIBLE);
                        }
                        List<String> imgs = new ArrayList<>();
                        // A null list skips setAdImage, so the banner keeps its previous data; an
                        // empty list still goes through setAdImage while the banner stays hidden.
                        if (mList != null) {
                            for (MineAdBean.DetailBean.MineADInfo info : mList) {
                                imgs.add(info.imageUrl);

                            }
                            setAdImage(imgs);
                        }
                    }
                }).build());
    }

    /**
     * Shows the number of rescue cards in the coupon counter.
     */
    private void queryMyCards() {
        final String content = PackagePostData.queryMyRescueCardList();
        addRequest(new NetBuilder.Builder<RescueCardBean>()
                .param(content)
                .clazz(RescueCardBean.class)
                .callback(new NetUICallBack<RescueCardBean>(getActivity()) {
                    @Override
                    public void uiSuccess(RescueCardBean bean) {
                        // A null bean, detail or list, or an empty list, all show "0"; a list of
                        // three cards shows "3".
                        if (bean != null && bean.getDetail() != null && bean.getDetail().getDataList() !=
                                null && bean.getDetail().getDataList().size() > 0) {
                            int count = bean.getDetail().getDataList().size();
                            tvCoupon.setText(count + "");
                        } else {
                            tvCoupon.setText("0");
                        }
                    }
                }).build());
    }
}
