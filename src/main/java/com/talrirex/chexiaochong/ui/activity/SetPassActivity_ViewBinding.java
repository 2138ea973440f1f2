/*
 * Binds SetPassActivity's views from the layout to its fields, failing at once if a required id is
 * missing. It routes clicks on login_btn to onViewClicked, and unbind undoes both steps.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;

public class SetPassActivity_ViewBinding implements Unbinder {
  private SetPassActivity target;

  private View loginBtnView;

  public SetPassActivity_ViewBinding(SetPassActivity target) {
    // With no source given, the activity's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SetPassActivity_ViewBinding(final SetPassActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", CheckBox.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener.
    loginBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends at most one password
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPassActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.imgEye = null;
    target.svbCode = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
