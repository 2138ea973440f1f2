/*
 * Wires a MyCarFragment to its inflated layout and undoes that wiring later. The constructor looks
 * up eleven TextViews and a TextureMapView by resource id and stores them in the fragment's
 * fields. It then gives seven image views click listeners that all forward to the fragment's
 * single onViewClicked method. unbind() clears those fields and listeners, must come after the
 * constructor, and may run only once per instance.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.talrirex.chexiaochong.R;

/**
 * Holds the bound fragment plus each clickable view, so that unbind() can later reach the
 * listeners the constructor attached.
 */
public class MyCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() nulls it and uses the null to detect a
   * second call.
   */
  private MyCarFragment target;

  /**
   * The clickable views are kept only so unbind() can remove their listeners; the fragment
   * receives no field for them.
   */
  private View imgDataView;

  private View imgTroubleView;

  private View imgPathView;

  private View imgLocationView;

  private View imgSmallView;

  private View imgLargeView;

  private View imgCarDetailView;

  public MyCarFragment_ViewBinding(final MyCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from source or the view has another type, so the layout must contain every id bound here.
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
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
    // Only the listener is bound here; the quoted text names the method in the error raised if
    // R.id.img_data is missing.
    view = Utils.findRequiredView(source, R.id.img_data, "method 'onViewClicked'");
    imgDataView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread re-enables
    // it, so a quick double tap gives one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same onViewClicked, so that method tells the buttons apart
        // by the clicked view's id; it always gets the view that was tapped.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trouble, "method 'onViewClicked'");
    imgTroubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_path, "method 'onViewClicked'");
    imgPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_small, "method 'onViewClicked'");
    imgSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_large, "method 'onViewClicked'");
    imgLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_detail, "method 'onViewClicked'");
    imgCarDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is nulled next but is still needed below to clear
    // the fragment's fields.
    MyCarFragment target = this.target;
    // A second unbind() throws here instead of failing with a NullPointerException on the already
    // cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released once the fragment no longer shows this
    // layout.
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
    target.mMapView = null;

    // Each anonymous listener captured the final constructor argument, so detaching it is what
    // stops the view from keeping the fragment reachable.
    imgDataView.setOnClickListener(null);
    imgDataView = null;
    imgTroubleView.setOnClickListener(null);
    imgTroubleView = null;
    imgPathView.setOnClickListener(null);
    imgPathView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    imgSmallView.setOnClickListener(null);
    imgSmallView = null;
    imgLargeView.setOnClickListener(null);
    imgLargeView = null;
    imgCarDetailView.setOnClickListener(null);
    imgCarDetailView = null;
  }
}
