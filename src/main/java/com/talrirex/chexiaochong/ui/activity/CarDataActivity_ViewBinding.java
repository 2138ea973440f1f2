/*
 * Connects a CarDataActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also attaches debounced click listeners, and all of them
 * call the activity's single onViewClicked method. The two date arrows and the time-pick row keep
 * their views in this object so unbind can later remove their listeners. After unbind the
 * activity's view fields are null, and a second call throws.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class CarDataActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CarDataActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity also reaches the same view through
   * mImgLeft.
   */
  private View mImgLeftView;

  private View mImgRightView;

  private View mLlTimePickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs or every required lookup fails.
   */
  public CarDataActivity_ViewBinding(CarDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDataActivity_ViewBinding(final CarDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'mTvTotalDistanceUnit'", TextView.class);
    target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'mTvOilConsumption'", TextView.class);
    target.mTvOilConsumptionUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption_unit, "field 'mTvOilConsumptionUnit'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvAvageOilUnit = Utils.findRequiredViewAsType(source, R.id.tv_avage_oil_unit, "field 'mTvAvageOilUnit'", TextView.class);
    target.mChartMiliage = Utils.findRequiredViewAsType(source, R.id.chart_miliage, "field 'mChartMiliage'", BarChart.class);
    target.mChartOil = Utils.findRequiredViewAsType(source, R.id.chart_oil, "field 'mChartOil'", BarChart.class);
    target.mChartOilMillage = Utils.findRequiredViewAsType(source, R.id.chart_oil_millage, "field 'mChartOilMillage'", LineChart.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    // Fetched as a plain View first because it serves both the typed field and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.img_date_left, "field 'mImgLeft' and method 'onViewClicked'");
    target.mImgLeft = Utils.castView(view, R.id.img_date_left, "field 'mImgLeft'", ImageView.class);
    mImgLeftView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_date_right, "field 'mImgRight'", ImageView.class);
    mImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOil = Utils.findRequiredViewAsType(source, R.id.ll_oil, "field 'mLlOil'", LinearLayout.class);
    target.mLlOilMillage = Utils.findRequiredViewAsType(source, R.id.ll_oil_millage, "field 'mLlOilMillage'", LinearLayout.class);
    target.mLlMillage = Utils.findRequiredViewAsType(source, R.id.ll_millage, "field 'mLlMillage'", LinearLayout.class);
    // This row has no field in the activity, only a click binding, so onViewClicked must tell it
    // apart from the two arrows by the view it is passed.
    view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
    mLlTimePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call stops at the check above.
    this.target = null;

    target.mDate = null;
    target.mTvTotalDistance = null;
    target.mTvTotalDistanceUnit = null;
    target.mTvOilConsumption = null;
    target.mTvOilConsumptionUnit = null;
    target.mTvScore = null;
    target.mTvAvageOilUnit = null;
    target.mChartMiliage = null;
    target.mChartOil = null;
    target.mChartOilMillage = null;
    target.mTvTo = null;
    target.mTvEndDate = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mLlOil = null;
    target.mLlOilMillage = null;
    target.mLlMillage = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    mImgLeftView.setOnClickListener(null);
    mImgLeftView = null;
    mImgRightView.setOnClickListener(null);
    mImgRightView = null;
    mLlTimePickView.setOnClickListener(null);
    mLlTimePickView = null;
  }
}
