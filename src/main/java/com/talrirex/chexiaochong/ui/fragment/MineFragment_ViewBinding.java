/*
 * Binds MineFragment's views by id with ButterKnife's Utils and sends every listed view's click to
 * the fragment's single handler, onClickItem, together with the clicked view. The constructor does
 * all lookups at once, so the layout under source must hold every id used here or binding fails.
 * unbind reverses this by clearing the fragment's fields and every click listener. The view fields
 * of this class exist so that unbind can reach clickable views the fragment keeps no field for.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.CommonTextView;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.talrirex.chexiaochong.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binder for MineFragment: fills its view fields and routes every click below to onClickItem.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and a second unbind detects that.
   */
  private MineFragment target;

  /**
   * Every clickable view is kept here, whether the fragment has a field for it or not, so unbind
   * can detach its listener.
   */
  private View ivPortraitView;
  private View tvPhoneView;
  private View tvNameView;
  private View llUserNameView;
  private View ivSettingView;
  private View ctvMyOrderView;
  private View ctvTrafficViolationsQueryView;
  private View ctvMyYutangView;
  private View ctvRecommendView;
  private View ctvMineVipView;
  private View ctvRecruitmentView;
  private View ctvJiamView;
  private View tvLimousineView;
  private View llBalanceView;
  private View tvCouponView;
  private View llCouponView;
  private View llIntegralView;
  private View llLevealView;
  private View ctvMyTaskView;
  private View ctvMinePublishView;
  private View ctvPersonInfoView;
  private View ctvMessageView;
  private View ctvContactView;
  private View ctvInviteCodeView;
  private View llUserEnergyView;
  private View tvMemberView;

  /**
   * source is the root to search. Lookups run in the order below, and the first missing id stops
   * binding with an exception whose message names the field or method.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Holder reused for each clickable view while it is cast into a field, stored and given its
    // listener.
    View view;
    // Plain fields come first. The fragment reads these views but they get no click handler, and
    // findRequiredViewAsType fails unless the view exists and has the given class.
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvVipExplain = Utils.findRequiredViewAsType(source, R.id.tv_vip_explain, "field 'tvVipExplain'", TextView.class);
    // The banner must be a BGABanner. A view of another class under this id fails the type check.
    target.bannerMineContent = Utils.findRequiredViewAsType(source, R.id.banner_mine_content, "field 'bannerMineContent'", BGABanner.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.llMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_member_level, "field 'llMemberLevel'", LinearLayout.class);
    target.tvVipLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_level_desc, "field 'tvVipLevelDesc'", TextView.class);
    // The level list must be an OrientationAwareRecyclerView, not just any RecyclerView.
    target.snapRecyclerView = Utils.findRequiredViewAsType(source, R.id.snap_recycler_view, "field 'snapRecyclerView'", OrientationAwareRecyclerView.class);
    target.llMyMember = Utils.findRequiredViewAsType(source, R.id.ll_my_member, "field 'llMyMember'", LinearLayout.class);
    target.tvUserEnergy = Utils.findRequiredViewAsType(source, R.id.tv_user_energy, "field 'tvUserEnergy'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    // A view with both a field and a click is found once with findRequiredView, and castView then
    // checks its type, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onClickItem'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    // Kept for unbind, which still needs this view after the fragment's ivPortrait has been
    // cleared.
    ivPortraitView = view;
    // ButterKnife's debouncing listener lets one click through and then ignores further clicks on
    // its debounced views until the main thread has run once, so a quick double tap calls
    // onClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. Every listener here calls the same method, so onClickItem has to
        // tell the sources apart by that view, for example by its id.
        target.onClickItem(p0);
      }
    });
    // tv_phone has no field. It is only a click target, found by id and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClickItem'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // tv_name and ll_userName both call onClickItem, each passing itself, so the handler sees two
    // different ids for them.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClickItem'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userName, "method 'onClickItem'");
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // iv_setting is click-only like tv_phone, and the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickItem'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Rows the fragment keeps a field for are cast to CommonTextView. Click-only rows are never
    // cast, so their type is not checked.
    view = Utils.findRequiredView(source, R.id.ctv_my_order, "field 'ctvMyOrder' and method 'onClickItem'");
    target.ctvMyOrder = Utils.castView(view, R.id.ctv_my_order, "field 'ctvMyOrder'", CommonTextView.class);
    ctvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Only the click is bound for the violation query row, so any view class works under this id.
    view = Utils.findRequiredView(source, R.id.ctv_traffic_violations_query, "method 'onClickItem'");
    ctvTrafficViolationsQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_my_yutang, "field 'ctvMyYutang' and method 'onClickItem'");
    target.ctvMyYutang = Utils.castView(view, R.id.ctv_my_yutang, "field 'ctvMyYutang'", CommonTextView.class);
    ctvMyYutangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_recommend, "field 'ctvRecommend' and method 'onClickItem'");
    target.ctvRecommend = Utils.castView(view, R.id.ctv_recommend, "field 'ctvRecommend'", CommonTextView.class);
    ctvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ctv_mine_vip is read by the fragment and also clickable. Its field is cleared in unbind
    // together with the other fields.
    view = Utils.findRequiredView(source, R.id.ctv_mine_vip, "field 'ctvMineVip' and method 'onClickItem'");
    target.ctvMineVip = Utils.castView(view, R.id.ctv_mine_vip, "field 'ctvMineVip'", CommonTextView.class);
    ctvMineVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ctv_recruitment, like every click-only row, is kept only in this class's field.
    view = Utils.findRequiredView(source, R.id.ctv_recruitment, "method 'onClickItem'");
    ctvRecruitmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_jiam, "field 'ctvJiam' and method 'onClickItem'");
    target.ctvJiam = Utils.castView(view, R.id.ctv_jiam, "field 'ctvJiam'", CommonTextView.class);
    ctvJiamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // tv_limousine is a TextView field that also routes its clicks to onClickItem.
    view = Utils.findRequiredView(source, R.id.tv_limousine, "field 'tvLimousine' and method 'onClickItem'");
    target.tvLimousine = Utils.castView(view, R.id.tv_limousine, "field 'tvLimousine'", TextView.class);
    tvLimousineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ll_balance only routes the click. tv_balance is bound above as a plain field without a
    // click.
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClickItem'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // tv_coupon and ll_coupon both route clicks, so onClickItem gets a different id for each and
    // must handle both for them to act alike.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClickItem'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClickItem'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ll_integral is clickable, while tv_integral above is not.
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClickItem'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ll_leveal is used as its layout id spells it. It is a LinearLayout field as well as a click
    // target.
    view = Utils.findRequiredView(source, R.id.ll_leveal, "field 'llLeveal' and method 'onClickItem'");
    target.llLeveal = Utils.castView(view, R.id.ll_leveal, "field 'llLeveal'", LinearLayout.class);
    llLevealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // The task, personal info, message and publish rows are click-only. Their order here differs
    // from the field order above, which changes nothing because each is bound on its own.
    view = Utils.findRequiredView(source, R.id.ctv_my_task, "method 'onClickItem'");
    ctvMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_person_info, "method 'onClickItem'");
    ctvPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_message, "method 'onClickItem'");
    ctvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_mine_publish, "method 'onClickItem'");
    ctvMinePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // The contact and invite code rows are CommonTextView fields and also click targets.
    view = Utils.findRequiredView(source, R.id.ctv_contact, "field 'ctvContact' and method 'onClickItem'");
    target.ctvContact = Utils.castView(view, R.id.ctv_contact, "field 'ctvContact'", CommonTextView.class);
    ctvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_invite_code, "field 'ctvInviteCode' and method 'onClickItem'");
    target.ctvInviteCode = Utils.castView(view, R.id.ctv_invite_code, "field 'ctvInviteCode'", CommonTextView.class);
    ctvInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ll_user_energy has both a field and a click. tv_user_energy, bound above, has only a field.
    view = Utils.findRequiredView(source, R.id.ll_user_energy, "field 'llUserEnergy' and method 'onClickItem'");
    target.llUserEnergy = Utils.castView(view, R.id.ll_user_energy, "field 'llUserEnergy'", LinearLayout.class);
    llUserEnergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // tv_member is clickable, while tv_member_name above is a plain field.
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'onClickItem'");
    target.tvMember = Utils.castView(view, R.id.tv_member, "field 'tvMember'", TextView.class);
    tvMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  /**
   * Meant to be called once, when the fragment's view goes away. Afterwards every view field the
   * constructor set is null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the work below.
    MineFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the fragment holds no views once its view is
    // destroyed. Fragment code that runs after this must expect these fields to be null.
    target.ctvInviteCode = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvCoupon = null;
    target.tvIntegral = null;
    target.tvBalance = null;
    target.ctvMineVip = null;
    target.tvVipExplain = null;
    target.ctvRecommend = null;
    target.ctvMyYutang = null;
    target.ctvJiam = null;
    target.bannerMineContent = null;
    target.ctvMyOrder = null;
    target.tvMemberName = null;
    target.llLeveal = null;
    target.ctvContact = null;
    target.llMemberLevel = null;
    target.tvVipLevelDesc = null;
    target.tvMember = null;
    target.snapRecyclerView = null;
    target.tvLimousine = null;
    target.llMyMember = null;
    target.tvUserEnergy = null;
    target.llUserEnergy = null;
    target.tvUserType = null;

    // Each listener is an anonymous class that holds the fragment as target. Removing it stops a
    // view from keeping the fragment alive, and nulling the field lets this binding drop the view.
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ctvMyOrderView.setOnClickListener(null);
    ctvMyOrderView = null;
    ctvTrafficViolationsQueryView.setOnClickListener(null);
    ctvTrafficViolationsQueryView = null;
    ctvMyYutangView.setOnClickListener(null);
    ctvMyYutangView = null;
    ctvRecommendView.setOnClickListener(null);
    ctvRecommendView = null;
    ctvMineVipView.setOnClickListener(null);
    ctvMineVipView = null;
    ctvRecruitmentView.setOnClickListener(null);
    ctvRecruitmentView = null;
    ctvJiamView.setOnClickListener(null);
    ctvJiamView = null;
    tvLimousineView.setOnClickListener(null);
    tvLimousineView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    llLevealView.setOnClickListener(null);
    llLevealView = null;
    ctvMyTaskView.setOnClickListener(null);
    ctvMyTaskView = null;
    ctvMinePublishView.setOnClickListener(null);
    ctvMinePublishView = null;
    ctvPersonInfoView.setOnClickListener(null);
    ctvPersonInfoView = null;
    ctvMessageView.setOnClickListener(null);
    ctvMessageView = null;
    ctvContactView.setOnClickListener(null);
    ctvContactView = null;
    ctvInviteCodeView.setOnClickListener(null);
    ctvInviteCodeView = null;
    llUserEnergyView.setOnClickListener(null);
    llUserEnergyView = null;
    tvMemberView.setOnClickListener(null);
    tvMemberView = null;
  }
}
