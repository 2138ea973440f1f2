/*
 * Binds the title bar, tip area, two image views, two text inputs and submit button of
 * DriversLicenseActivity into the activity's fields. The two date views are both fields and click
 * targets: each is found with findRequiredView, type-checked as a TextView by castView, and kept
 * in its own holder field. Both date views forward to the same onViewClicked with the clicked
 * view. unbind nulls every field and detaches both listeners, and throws if it is called a second
 * time.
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

public class DriversLicenseActivity_ViewBinding implements Unbinder {
  private DriversLicenseActivity target;

  /**
   * Kept here, apart from the activity's tvGetDate field, so that unbind can detach the listener
   * after that field is nulled.
   */
  private View tvGetDateView;

  private View tvValidDateView;

  public DriversLicenseActivity_ViewBinding(DriversLicenseActivity target) {
    // With no explicit root, the window's decor view is searched, so binding must come after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DriversLicenseActivity_ViewBinding(final DriversLicenseActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.ivDriversFront = Utils.findRequiredViewAsType(source, R.id.iv_drivers_front, "field 'ivDriversFront'", ImageView.class);
    target.ivDriversReverse = Utils.findRequiredViewAsType(source, R.id.iv_drivers_reverse, "field 'ivDriversReverse'", ImageView.class);
    target.etDriversNo = Utils.findRequiredViewAsType(source, R.id.et_drivers_no, "field 'etDriversNo'", EditText.class);
    target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.et_vehicle_model, "field 'etVehicleModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_date, "field 'tvGetDate' and method 'onViewClicked'");
    target.tvGetDate = Utils.castView(view, R.id.tv_get_date, "field 'tvGetDate'", TextView.class);
    tvGetDateView = view;
    // The debouncing listener collapses rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = Utils.castView(view, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    tvValidDateView = view;
    // Shares onViewClicked with the get-date view; the view passed in is what tells the two clicks
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    DriversLicenseActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvTip = null;
    target.llTip = null;
    target.ivDriversFront = null;
    target.ivDriversReverse = null;
    target.etDriversNo = null;
    target.etVehicleModel = null;
    target.tvGetDate = null;
    target.tvValidDate = null;
    target.tvSubmit = null;

    tvGetDateView.setOnClickListener(null);
    tvGetDateView = null;
    tvValidDateView.setOnClickListener(null);
    tvValidDateView = null;
  }
}
