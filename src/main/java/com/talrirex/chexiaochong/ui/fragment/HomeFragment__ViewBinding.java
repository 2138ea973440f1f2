/*
 * Connects a HomeFragment_ instance to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up eleven TextViews by id and writes them into the target's fields. It then
 * finds seven image views, keeps each in a field of this class, and routes a click on any of them
 * to the target's single onViewClicked handler. unbind reverses both steps and may succeed only
 * once per binding, so the target and all seven image views must stay valid between the two calls.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class HomeFragment__ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fragment's fields. unbind sets it to null, which is how a
   * second call is detected.
   */
  private HomeFragment_ target;

  /**
   * The seven image views are kept in this class so that unbind can detach their click listeners
   * later.
   */
  private View imgDataView;

  private View imgTroubleView;

  private View imgCarDetailView;

  private View imgPathView;

  private View imgLocationView;

  private View imgSmallView;

  private View imgLargeView;

  public HomeFragment__ViewBinding(final HomeFragment_ target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, and the quoted text names the field in that
    // error. A layout change that drops a view therefore fails here at bind time rather than later
    // inside the fragment.
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvEngineRotateSpeed = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed, "field 'mTvEngineRotateSpeed'", TextView.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'mTvOilConsumption'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvAvageOilUnit = Utils.findRequiredViewAsType(source, R.id.tv_avage_oil_unit, "field 'mTvAvageOilUnit'", TextView.class);
    target.mTvTiem = Utils.findRequiredViewAsType(source, R.id.tv_tiem, "field 'mTvTiem'", TextView.class);
    target.mTvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'mTvSpeedUnit'", TextView.class);
    target.mTvEngineRotateSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed_unit, "field 'mTvEngineRotateSpeedUnit'", TextView.class);
    target.mTvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'mTvTotalDistanceUnit'", TextView.class);
    target.mTvOilConsumptionUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption_unit, "field 'mTvOilConsumptionUnit'", TextView.class);
    // All seven image views share one handler, so onViewClicked must tell them apart by the view
    // it receives. Each listener is ButterKnife's debouncing kind, which filters rapid repeat
    // clicks before doClick is reached.
    view = Utils.findRequiredView(source, R.id.img_data, "method 'onViewClicked'");
    imgDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trouble, "method 'onViewClicked'");
    imgTroubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_detail, "method 'onViewClicked'");
    imgCarDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_path, "method 'onViewClicked'");
    imgPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_small, "method 'onViewClicked'");
    imgSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_large, "method 'onViewClicked'");
    imgLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment_ target = this.target;
    // A second call finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the text fields lets the fragment drop its references to views of a layout it no
    // longer shows.
    target.mTvSpeed = null;
    target.mTvEngineRotateSpeed = null;
    target.mTvTotalDistance = null;
    target.mTvOilConsumption = null;
    target.mTvScore = null;
    target.mTvAvageOilUnit = null;
    target.mTvTiem = null;
    target.mTvSpeedUnit = null;
    target.mTvEngineRotateSpeedUnit = null;
    target.mTvTotalDistanceUnit = null;
    target.mTvOilConsumptionUnit = null;

    // Each anonymous listener holds the target fragment. Removing the listener stops a view that
    // outlives the binding from keeping the fragment reachable through it.
    imgDataView.setOnClickListener(null);
    imgDataView = null;
    imgTroubleView.setOnClickListener(null);
    imgTroubleView = null;
    imgCarDetailView.setOnClickListener(null);
    imgCarDetailView = null;
    imgPathView.setOnClickListener(null);
    imgPathView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    imgSmallView.setOnClickListener(null);
    imgSmallView = null;
    imgLargeView.setOnClickListener(null);
    imgLargeView = null;
  }
}
