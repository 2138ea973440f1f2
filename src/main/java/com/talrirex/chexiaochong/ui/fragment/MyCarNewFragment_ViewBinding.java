/*
 * Attaches a MyCarNewFragment to its layout by resolving text views, a RelativeLayout and a
 * SimpleRoundProgress into the fragment's fields, then routing eight clickable views to its
 * onViewClicked. Two of those clickable views, the address text and the car info layout, also
 * become fields, so one lookup serves both the field and the listener. The other six are held only
 * here. unbind() reverses this exactly once: it clears the fragment's fields, detaches every
 * listener, and then rejects any further call.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.SimpleRoundProgress;

/**
 * Besides the fragment, the instance keeps the eight views that got listeners, because unbind()
 * must detach them and the fragment lacks fields for six of them.
 */
public class MyCarNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings are already
   * gone.
   */
  private MyCarNewFragment target;

  private View carAddressView;

  private View carInfoLayoutView;

  private View dataLayoutView;

  private View troubleLayoutView;

  private View carDetailLayoutView;

  private View llCityNameView;

  private View pathLayoutView;

  private View rlMessageView;

  /**
   * The constructor runs after the layout is inflated; any required id missing from source throws
   * an exception, leaving the fragment partly bound.
   */
  public MyCarNewFragment_ViewBinding(final MyCarNewFragment target, View source) {
    this.target = target;

    View view;
    target.homeCityName = Utils.findRequiredViewAsType(source, R.id.tv_homeCityName, "field 'homeCityName'", TextView.class);
    // mTvSpeed is filled from R.id.tv_oil, and mTvSpeedUnit below from R.id.tv_oil_unit, so a
    // layout change must keep those ids rather than tv_speed.
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'mTvSpeed'", TextView.class);
    target.mTvEngineRotateSpeed = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed, "field 'mTvEngineRotateSpeed'", TextView.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'mTvOilConsumption'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvAvageOilUnit = Utils.findRequiredViewAsType(source, R.id.tv_avage_oil_unit, "field 'mTvAvageOilUnit'", TextView.class);
    target.mTvTiem = Utils.findRequiredViewAsType(source, R.id.tv_tiem, "field 'mTvTiem'", TextView.class);
    target.mTvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_unit, "field 'mTvSpeedUnit'", TextView.class);
    target.mTvEngineRotateSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed_unit, "field 'mTvEngineRotateSpeedUnit'", TextView.class);
    target.mTvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'mTvTotalDistanceUnit'", TextView.class);
    target.mTvOilConsumptionUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption_unit, "field 'mTvOilConsumptionUnit'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.carMileage = Utils.findRequiredViewAsType(source, R.id.car_mileage, "field 'carMileage'", TextView.class);
    // The quoted text covers both uses so a missing car_address view is reported against the field
    // and the method together.
    view = Utils.findRequiredView(source, R.id.car_address, "field 'carAddress' and method 'onViewClicked'");
    // castView only checks the type of the view already found; a view that is not a TextView
    // throws, naming carAddress.
    target.carAddress = Utils.castView(view, R.id.car_address, "field 'carAddress'", TextView.class);
    carAddressView = view;
    // The debounced listener hands the view that was tapped to onViewClicked, which must switch on
    // its id because all eight listeners share that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.carTime = Utils.findRequiredViewAsType(source, R.id.car_time, "field 'carTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_info_layout, "field 'carInfoLayout' and method 'onViewClicked'");
    // Here the same view becomes a RelativeLayout field as well as a click target, so its layout
    // type and the field type must agree.
    target.carInfoLayout = Utils.castView(view, R.id.car_info_layout, "field 'carInfoLayout'", RelativeLayout.class);
    carInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // SimpleRoundProgress is a custom view class; findRequiredViewAsType checks the found view
    // against it before assigning.
    target.srpStroke = Utils.findRequiredViewAsType(source, R.id.srp_stroke, "field 'srpStroke'", SimpleRoundProgress.class);
    // From here to the end of the constructor, the views get listeners only and no fragment field;
    // the references kept here are what allow unbind() to clear them.
    view = Utils.findRequiredView(source, R.id.data_layout, "method 'onViewClicked'");
    dataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.trouble_layout, "method 'onViewClicked'");
    troubleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_detail_layout, "method 'onViewClicked'");
    carDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cityName, "method 'onViewClicked'");
    llCityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.path_layout, "method 'onViewClicked'");
    pathLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking the target into a local before nulling the field keeps it usable for the clearing
    // below while any later call finds null and throws.
    MyCarNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen fields set by the constructor are cleared, including carAddress and
    // carInfoLayout, whose views also hold listeners.
    target.homeCityName = null;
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
    target.carNumber = null;
    target.carMileage = null;
    target.carAddress = null;
    target.carTime = null;
    target.carInfoLayout = null;
    target.srpStroke = null;

    // Every listener holds the final constructor argument, so removing the eight listeners is what
    // stops the views from keeping the fragment alive; the listeners are removed after the
    // fragment's fields are cleared.
    carAddressView.setOnClickListener(null);
    carAddressView = null;
    carInfoLayoutView.setOnClickListener(null);
    carInfoLayoutView = null;
    dataLayoutView.setOnClickListener(null);
    dataLayoutView = null;
    troubleLayoutView.setOnClickListener(null);
    troubleLayoutView = null;
    carDetailLayoutView.setOnClickListener(null);
    carDetailLayoutView = null;
    llCityNameView.setOnClickListener(null);
    llCityNameView = null;
    pathLayoutView.setOnClickListener(null);
    pathLayoutView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
  }
}
