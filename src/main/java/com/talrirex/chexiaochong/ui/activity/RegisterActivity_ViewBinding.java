/*
 * Wires RegisterActivity's seven view fields to widgets found by id, and routes clicks on the
 * register button to the activity's onClick. The one-argument constructor searches the window's
 * decor view. unbind nulls the fields, detaches the listener, and throws if called a second time.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can detach the listener; the activity has no field for this button.
   */
  private View registerBtn;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listener below captures it to forward clicks.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    target.inputCodeEt = Utils.findRequiredViewAsType(source, R.id.input_note_code, "field 'inputCodeEt'", DeleteEditText.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPwd'", DeleteEditText.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'tvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    registerBtn = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not reach onClick
    // twice and send two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsernameEt = null;
    target.inputCodeEt = null;
    target.svbCode = null;
    target.inputPwd = null;
    target.tvAgree = null;
    target.cbAgress = null;
    target.tvLogin = null;

    // Removing the listener drops the button's reference to the activity through the captured
    // target.
    registerBtn.setOnClickListener(null);
    registerBtn = null;
  }
}
