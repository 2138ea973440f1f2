/*
 * Connects VehicleInfoActivity to its layout. It looks up seven TextViews into the activity's
 * fields and routes clicks on six rows to onViewClicked. unbind reverses both steps and may run
 * only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class VehicleInfoActivity_ViewBinding implements Unbinder {
  private VehicleInfoActivity target;

  private View llCarNumberView;

  private View llCeroIdView;

  private View llBrandView;

  private View llVehicleModelView;

  private View llCarDiscernNumberView;

  private View enginNumberView;

  public VehicleInfoActivity_ViewBinding(VehicleInfoActivity target) {
    // Using the window's decor view as the root lets every id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleInfoActivity_ViewBinding(final VehicleInfoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or has another type, and
    // names the field in the message.
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCeroId = Utils.findRequiredViewAsType(source, R.id.tv_cero_id, "field 'mTvCeroId'", TextView.class);
    target.mTvCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_discern_number, "field 'mTvCarDiscernNumber'", TextView.class);
    target.mTvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tv_engine_number, "field 'mTvEngineNumber'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvVehicleModel = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_model, "field 'tvVehicleModel'", TextView.class);
    // Each clickable row is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ll_car_number, "method 'onViewClicked'");
    llCarNumberView = view;
    // Butter Knife's debouncing listener ignores a second click posted before the first is
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cero_id, "method 'onViewClicked'");
    llCeroIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "method 'onViewClicked'");
    llBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle_model, "method 'onViewClicked'");
    llVehicleModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_discern_number, "method 'onViewClicked'");
    llCarDiscernNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The engine-number row uses an id without the ll_ prefix, and onViewClicked matches that same
    // id.
    view = Utils.findRequiredView(source, R.id.engin_number, "method 'onViewClicked'");
    enginNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleInfoActivity target = this.target;
    // target doubles as the bound flag, so calling unbind a second time throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any later use of them fails fast instead of
    // touching detached views.
    target.mTvCarNumber = null;
    target.mTvCeroId = null;
    target.mTvCarDiscernNumber = null;
    target.mTvEngineNumber = null;
    target.mTvRegisterTime = null;
    target.tvBrand = null;
    target.tvVehicleModel = null;

    // Listeners are cleared before the references are dropped, so the rows stop calling back into
    // the activity.
    llCarNumberView.setOnClickListener(null);
    llCarNumberView = null;
    llCeroIdView.setOnClickListener(null);
    llCeroIdView = null;
    llBrandView.setOnClickListener(null);
    llBrandView = null;
    llVehicleModelView.setOnClickListener(null);
    llVehicleModelView = null;
    llCarDiscernNumberView.setOnClickListener(null);
    llCarDiscernNumberView = null;
    enginNumberView.setOnClickListener(null);
    enginNumberView = null;
  }
}
