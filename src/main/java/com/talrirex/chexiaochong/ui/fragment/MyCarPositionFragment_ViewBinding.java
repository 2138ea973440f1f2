/*
 * Connects the fragment's map, speed and address views from the inflated layout and sends clicks
 * on the three map buttons to onViewClicked. The button views are kept so unbind can detach their
 * listeners later.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.talrirex.chexiaochong.R;

public class MyCarPositionFragment_ViewBinding implements Unbinder {
  private MyCarPositionFragment target;

  private View imgLocationView;

  private View imgSmallView;

  private View imgLargeView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or the
   * view has the wrong type.
   */
  public MyCarPositionFragment_ViewBinding(final MyCarPositionFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
    target.currentSpeed = Utils.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'currentSpeed'", TextView.class);
    target.currentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'currentPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    imgLocationView = view;
    // The debouncing listener drops further clicks that come in just after one has been handled,
    // so a quick double tap does not move the camera twice.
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
    MyCarPositionFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.currentSpeed = null;
    target.currentPosition = null;

    // Removing the listeners lets the views stop holding a reference to the fragment once it is
    // gone.
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    imgSmallView.setOnClickListener(null);
    imgSmallView = null;
    imgLargeView.setOnClickListener(null);
    imgLargeView = null;
  }
}
