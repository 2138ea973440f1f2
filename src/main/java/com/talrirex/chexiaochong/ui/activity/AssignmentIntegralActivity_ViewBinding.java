/*
 * Connects the nine view fields of AssignmentIntegralActivity to their layout views by id and
 * clears them again. Given only the activity, it looks the views up in the window's decor view;
 * the two-argument constructor takes any root view. Each lookup is required and checked against
 * the field's type, so a missing view or one of the wrong class fails while binding, before
 * initViews uses the fields. unbind works once: it drops the target first, then nulls every field,
 * and a repeat call throws.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;

public class AssignmentIntegralActivity_ViewBinding implements Unbinder {
  private AssignmentIntegralActivity target;

  public AssignmentIntegralActivity_ViewBinding(AssignmentIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentIntegralActivity_ViewBinding(AssignmentIntegralActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIntegral = Utils.findRequiredViewAsType(source, R.id.et_integral, "field 'etIntegral'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The send-code button uses the id svd, which does not follow the field's name.
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    AssignmentIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvIntegral = null;
    target.etPhone = null;
    target.etName = null;
    target.etIntegral = null;
    target.etCode = null;
    target.svbCode = null;
    target.mTvWarn = null;
    target.btSubmit = null;
  }
}
