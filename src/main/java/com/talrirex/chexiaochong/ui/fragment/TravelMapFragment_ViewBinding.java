/*
 * Looks up TravelMapFragment's map view and popup anchor layout by id in the given root view,
 * checking their types, and assigns them to its fields. unbind clears them.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.talrirex.chexiaochong.R;

public class TravelMapFragment_ViewBinding implements Unbinder {
  private TravelMapFragment target;

  /**
   * A missing id or a wrong view class fails here, naming the field.
   */
  public TravelMapFragment_ViewBinding(TravelMapFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.llFilter_ = Utils.findRequiredViewAsType(source, R.id.ll_filter_, "field 'llFilter_'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravelMapFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.llFilter_ = null;
  }
}
