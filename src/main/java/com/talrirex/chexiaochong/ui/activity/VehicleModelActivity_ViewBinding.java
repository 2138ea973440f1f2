/*
 * Looks up the model list's RecyclerView into VehicleModelActivity on bind and clears that field
 * on unbind, which may run only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class VehicleModelActivity_ViewBinding implements Unbinder {
  private VehicleModelActivity target;

  public VehicleModelActivity_ViewBinding(VehicleModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VehicleModelActivity_ViewBinding(VehicleModelActivity target, View source) {
    this.target = target;

    // rv_list must exist and be a RecyclerView, or binding throws before initViews uses the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleModelActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
