/*
 * Binds the title bar, tip area, two image views, submit button and five text inputs of
 * DriveringLicenseActivity into the activity's fields. The create-time view is both a field and a
 * click target, so its lookup is split: findRequiredView finds it, castView checks that it is a
 * TextView, and it is also kept in edCreateTimeView. unbind clears every field and that listener,
 * and throws if it is called a second time.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class DriveringLicenseActivity_ViewBinding implements Unbinder {
  private DriveringLicenseActivity target;

  /**
   * Held here so that unbind can still remove the listener after the activity field has been
   * nulled.
   */
  private View edCreateTimeView;

  public DriveringLicenseActivity_ViewBinding(DriveringLicenseActivity target) {
    // With no explicit root, the window's decor view is searched, so binding must come after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DriveringLicenseActivity_ViewBinding(final DriveringLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.ivDriversFront = Utils.findRequiredViewAsType(source, R.id.iv_drivers_front, "field 'ivDriversFront'", ImageView.class);
    target.ivDriversReverse = Utils.findRequiredViewAsType(source, R.id.iv_drivers_reverse, "field 'ivDriversReverse'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.edCarNumber = Utils.findRequiredViewAsType(source, R.id.ed_car_number, "field 'edCarNumber'", EditText.class);
    target.etCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'etCarType'", EditText.class);
    // The edCarOwner field comes from the tv_car_owner id, and the view must be an EditText.
    target.edCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'edCarOwner'", EditText.class);
    target.edVehicleNumber = Utils.findRequiredViewAsType(source, R.id.ed_vehicle_number, "field 'edVehicleNumber'", EditText.class);
    target.edCarVehicleNumber = Utils.findRequiredViewAsType(source, R.id.ed_car_vehicle_number, "field 'edCarVehicleNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_create_time, "field 'edCreateTime' and method 'onViewClicked'");
    target.edCreateTime = Utils.castView(view, R.id.ed_create_time, "field 'edCreateTime'", TextView.class);
    edCreateTimeView = view;
    // Clicks on the create-time view reach onViewClicked with that view, and rapid repeat taps are
    // collapsed by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriveringLicenseActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvTip = null;
    target.llTip = null;
    target.ivDriversFront = null;
    target.ivDriversReverse = null;
    target.tvSubmit = null;
    target.edCarNumber = null;
    target.etCarType = null;
    target.edCarOwner = null;
    target.edVehicleNumber = null;
    target.edCarVehicleNumber = null;
    target.edCreateTime = null;

    edCreateTimeView.setOnClickListener(null);
    edCreateTimeView = null;
  }
}
