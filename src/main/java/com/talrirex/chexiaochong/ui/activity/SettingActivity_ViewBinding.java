/*
 * Binds SettingActivity's six rows and its logout text to their fields, failing at once if any
 * required id is missing in the layout. Every one of them routes its click to onClickItem, which
 * switches on the view id to decide what to open. unbind clears the fields, detaches each listener
 * and drops the kept views, and it can run only once per binding.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener after the
   * activity's fields are cleared.
   */
  private View ctvMyPersionInfoView;

  private View ctvInviteCodeView;

  private View ctvLoginPwdView;

  private View ctvDealPwdView;

  private View ctvVersionView;

  private View tvLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity's decor view as the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast. The message names both the field and the method, so a
    // missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.ctv_my_persion_info, "field 'ctvMyPersionInfo' and method 'onClickItem'");
    target.ctvMyPersionInfo = Utils.castView(view, R.id.ctv_my_persion_info, "field 'ctvMyPersionInfo'", CommonTextView.class);
    ctvMyPersionInfoView = view;
    // Debouncing drops quick repeat taps, so a double tap does not open a screen twice or start
    // two update checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Same lookup, cast and listener steps as above, for the referral row.
    view = Utils.findRequiredView(source, R.id.ctv_invite_code, "field 'ctvInviteCode' and method 'onClickItem'");
    target.ctvInviteCode = Utils.castView(view, R.id.ctv_invite_code, "field 'ctvInviteCode'", CommonTextView.class);
    ctvInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_login_pwd, "field 'ctvLoginPwd' and method 'onClickItem'");
    target.ctvLoginPwd = Utils.castView(view, R.id.ctv_login_pwd, "field 'ctvLoginPwd'", CommonTextView.class);
    ctvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_deal_pwd, "field 'ctvDealPwd' and method 'onClickItem'");
    target.ctvDealPwd = Utils.castView(view, R.id.ctv_deal_pwd, "field 'ctvDealPwd'", CommonTextView.class);
    ctvDealPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_version, "field 'ctvVersion' and method 'onClickItem'");
    target.ctvVersion = Utils.castView(view, R.id.ctv_version, "field 'ctvVersion'", CommonTextView.class);
    ctvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // The logout text is bound as a plain TextView, not a CommonTextView.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClickItem'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The local copy lets the fields be cleared after target is nulled; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvMyPersionInfo = null;
    target.ctvInviteCode = null;
    target.ctvLoginPwd = null;
    target.ctvDealPwd = null;
    target.ctvVersion = null;
    target.tvLogout = null;

    // Listeners are detached so the views no longer call back into the activity after unbind.
    ctvMyPersionInfoView.setOnClickListener(null);
    ctvMyPersionInfoView = null;
    ctvInviteCodeView.setOnClickListener(null);
    ctvInviteCodeView = null;
    ctvLoginPwdView.setOnClickListener(null);
    ctvLoginPwdView = null;
    ctvDealPwdView.setOnClickListener(null);
    ctvDealPwdView = null;
    ctvVersionView.setOnClickListener(null);
    ctvVersionView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
