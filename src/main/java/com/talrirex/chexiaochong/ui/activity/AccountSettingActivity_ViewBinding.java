/*
 * Connects the activity's view fields and click handling to its inflated layout. The constructor
 * looks up each required id under source, casts it into the target's field, and attaches a
 * debounced click listener that routes to target.onViewClicked. Every view that gets a listener is
 * kept in a field here so that unbind can detach it. unbind clears the target's fields, removes
 * listeners and drops its references; a second call throws.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View llAuthenticationStatusView;

  private View llModifyLoginPwdView;

  private View llAccountView;

  private View llDrivingLicenceStatusView;

  private View llHeadView;

  private View llNickView;

  private View btnLogoutView;

  private View llModifyPwdView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so layout and fields must stay in step.
    target.mImgUserBackground = Utils.findRequiredViewAsType(source, R.id.img_user_background, "field 'mImgUserBackground'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // Views that are both a field and a click source are found once, then cast, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_authenticationStatus, "field 'llAuthentication' and method 'onViewClicked'");
    target.llAuthentication = Utils.castView(view, R.id.ll_authenticationStatus, "field 'llAuthentication'", LinearLayout.class);
    // Kept so unbind can remove this listener.
    llAuthenticationStatusView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthent = Utils.findRequiredViewAsType(source, R.id.tv_authenticationStatus, "field 'tvAuthent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modifyLoginPwd, "field 'llModifyLoginPwd' and method 'onViewClicked'");
    target.llModifyLoginPwd = Utils.castView(view, R.id.ll_modifyLoginPwd, "field 'llModifyLoginPwd'", LinearLayout.class);
    llModifyLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ctvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.ctv_my_invite_code, "field 'ctvMyInviteCode'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drivingLicenceStatus, "field 'llDrivingLicenceStatus' and method 'onViewClicked'");
    target.llDrivingLicenceStatus = Utils.castView(view, R.id.ll_drivingLicenceStatus, "field 'llDrivingLicenceStatus'", LinearLayout.class);
    llDrivingLicenceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDrivingLicenceStatus = Utils.findRequiredViewAsType(source, R.id.tv_drivingLicenceStatus, "field 'tvDrivingLicenceStatus'", TextView.class);
    // drivingLicenceLayout gets no listener here; AccountSettingActivity.initViews sets its
    // lambda.
    target.drivingLicenceLayout = Utils.findRequiredViewAsType(source, R.id.driving_licence_layout, "field 'drivingLicenceLayout'", LinearLayout.class);
    target.drivingLicenceTv = Utils.findRequiredViewAsType(source, R.id.driving_licence_tv, "field 'drivingLicenceTv'", TextView.class);
    // ll_head, ll_nick, btn_logout and ll_modifyPwd are bound for clicks only, with no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modifyPwd, "method 'onViewClicked'");
    llModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail fast instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object lives on.
    target.mImgUserBackground = null;
    target.mTvNickName = null;
    target.mTvAccount = null;
    target.mTvVersion = null;
    target.llAuthentication = null;
    target.tvAuthent = null;
    target.llModifyLoginPwd = null;
    target.ctvMyInviteCode = null;
    target.llAccount = null;
    target.llDrivingLicenceStatus = null;
    target.tvDrivingLicenceStatus = null;
    target.drivingLicenceLayout = null;
    target.drivingLicenceTv = null;

    // Each listener is detached before its reference is dropped, so the views stop calling back
    // into the activity.
    llAuthenticationStatusView.setOnClickListener(null);
    llAuthenticationStatusView = null;
    llModifyLoginPwdView.setOnClickListener(null);
    llModifyLoginPwdView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llDrivingLicenceStatusView.setOnClickListener(null);
    llDrivingLicenceStatusView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    llModifyPwdView.setOnClickListener(null);
    llModifyPwdView = null;
  }
}
