/*
 * Connects the fragment's fields and click handlers to views in the inflated layout, and undoes
 * that in unbind. The constructor looks up each required view by id and assigns the six view
 * fields on the target. It then sets debounced listeners on two views that call onClick and
 * onForgetPasswordClick. Those two views are kept in fields so unbind can remove their listeners.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LoginPwdFragment target;

  private View loginBtn;
  private View forgetPasswordView;

  public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
    this.target = target;

    View view;
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPasswordEt'", DeleteEditText.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", CheckBox.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'tvRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtn = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, which keeps a
    // fast repeated tap from sending the login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onForgetPasswordClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPwdFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.tvAgree = null;
    target.cbAgress = null;
    target.imgEye = null;
    target.tvRegister = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    loginBtn.setOnClickListener(null);
    loginBtn = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
