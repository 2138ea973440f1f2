/*
 * Looks up SelectAddressFragment's app bar and map view by id in the given root view, checking
 * their types, and assigns them to its fields. unbind clears them.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class SelectAddressFragment_ViewBinding implements Unbinder {
  private SelectAddressFragment target;

  /**
   * A missing id or a wrong view class fails here, naming the field.
   */
  public SelectAddressFragment_ViewBinding(SelectAddressFragment target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    SelectAddressFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.mapView = null;
  }
}
