/*
 * Connects LoginVerificationCodeFragment to its inflated layout. The constructor finds each view
 * by id and stores it in the fragment's fields. It also sends login-button clicks to the
 * fragment's onClick through a debouncing listener. unbind reverses this and may run only once.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;

public class LoginVerificationCodeFragment_ViewBinding implements Unbinder {
  /**
   * target is set to null by unbind, so a second unbind finds it null and throws.
   */
  private LoginVerificationCodeFragment target;

  /**
   * The login button is kept here so unbind can remove the listener this class installed.
   */
  private View loginBtnView;

  public LoginVerificationCodeFragment_ViewBinding(final LoginVerificationCodeFragment target, View source) {
    this.target = target;

    View view;
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    // inputPasswordEt is bound to the SMS-code input R.id.input_note_code, not to a password
    // field.
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_note_code, "field 'inputPasswordEt'", DeleteEditText.class);
    target.inputInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code, "field 'inputInviteCode'", DeleteEditText.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.llInViteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'llInViteCode'", LinearLayout.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'tvRegister'", TextView.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    // Each required lookup throws if its id is missing from source or the view has another type,
    // so the layout must contain all nine ids.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after another, so a quick
    // double tap runs onClick once and sends only one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginVerificationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the bindings count as cleared from this
    // point on.
    this.target = null;

    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.inputInviteCode = null;
    target.svbCode = null;
    target.llInViteCode = null;
    target.tvAgree = null;
    target.tvRegister = null;
    target.cbAgress = null;

    // The listener is removed so the button no longer holds this binding and, through it, the
    // fragment.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
