/*
 * Connects the activity's views to its fields and handlers. It looks up each required view in the
 * source view, casts it into the matching field of the target, and sets click listeners on the
 * brand, model, shopping and login views that call the target's handler methods. The view
 * references are kept so that unbind can clear both the fields and the listeners, and unbind can
 * succeed only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class BindCarDialogActivity_ViewBinding implements Unbinder {
  private BindCarDialogActivity target;

  private View tvBrandView;

  private View tvVehicleModelView;

  private View tvShoppingView;

  private View loginBtnView;

  public BindCarDialogActivity_ViewBinding(BindCarDialogActivity target) {
    // With no explicit source, views are searched for under the window's decor view, so this must
    // run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public BindCarDialogActivity_ViewBinding(final BindCarDialogActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the ID is missing or the view has
    // a different type, so a layout mismatch fails here rather than later.
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
    target.mEtCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.et_car_discern_number, "field 'mEtCarDiscernNumber'", EditText.class);
    target.mEtEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'mEtEngineNumber'", EditText.class);
    target.mEtCeroId = Utils.findRequiredViewAsType(source, R.id.et_cero_id, "field 'mEtCeroId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onBrandClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    tvBrandView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_model, "field 'tvVehicleModel' and method 'onModelClicked'");
    target.tvVehicleModel = Utils.castView(view, R.id.tv_vehicle_model, "field 'tvVehicleModel'", TextView.class);
    tvVehicleModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModelClicked();
      }
    });
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tvShopping' and method 'onShoppingClicked'");
    target.tvShopping = Utils.castView(view, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
    tvShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShoppingClicked();
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The login button has only a click handler and no field, so the view is kept just to remove
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindCarDialogActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCarNumber = null;
    target.mEtCarDiscernNumber = null;
    target.mEtEngineNumber = null;
    target.mEtCeroId = null;
    target.tvBrand = null;
    target.tvVehicleModel = null;
    target.ivScan = null;
    target.tvShopping = null;
    target.ivClose = null;

    // Removing the listeners stops clicks from reaching the activity after its fields are cleared.
    tvBrandView.setOnClickListener(null);
    tvBrandView = null;
    tvVehicleModelView.setOnClickListener(null);
    tvVehicleModelView = null;
    tvShoppingView.setOnClickListener(null);
    tvShoppingView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
