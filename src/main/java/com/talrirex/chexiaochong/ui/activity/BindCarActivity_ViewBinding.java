/*
 * Butterknife binder for BindCarActivity that fills its annotated view fields and wires its click
 * handlers, then clears them again in unbind. Each lookup is by view ID and fails with a message
 * naming the field or method when the view is absent. The brand, model, shopping and login views
 * get debounced click listeners that call the matching handler. They are kept in fields so unbind
 * can detach the listeners. unbind can run once only; a second call throws.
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

public class BindCarActivity_ViewBinding implements Unbinder {
  private BindCarActivity target;

  private View tvBrandView;
  private View tvVehicleModelView;
  private View tvShoppingView;
  private View loginBtnView;

  public BindCarActivity_ViewBinding(BindCarActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched for each ID.
    this(target, target.getWindow().getDecorView());
  }

  public BindCarActivity_ViewBinding(final BindCarActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
    target.mEtCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.et_car_discern_number, "field 'mEtCarDiscernNumber'", EditText.class);
    target.mEtEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'mEtEngineNumber'", EditText.class);
    target.mEtCeroId = Utils.findRequiredViewAsType(source, R.id.et_cero_id, "field 'mEtCeroId'", EditText.class);
    // The brand view is both a field and a click source, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onBrandClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    tvBrandView = view;
    // Butterknife's debouncing listener drops repeated clicks that arrive before the previous one
    // is re-enabled.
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
    // Bound as a field only; its click listener is set in initViews instead.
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
    // The login button has a click method but no field, so it is not cast.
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
    BindCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the state check above.
    this.target = null;

    target.mEtCarNumber = null;
    target.mEtCarDiscernNumber = null;
    target.mEtEngineNumber = null;
    target.mEtCeroId = null;
    target.tvBrand = null;
    target.tvVehicleModel = null;
    target.ivScan = null;
    target.tvShopping = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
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
