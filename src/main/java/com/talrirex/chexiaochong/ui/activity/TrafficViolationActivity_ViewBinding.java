/*
 * Binds the RecyclerView with id rv_list to TrafficViolationActivity's recyclerView field and sets
 * it back to null on unbind.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class TrafficViolationActivity_ViewBinding implements Unbinder {
  private TrafficViolationActivity target;

  @UiThread
  public TrafficViolationActivity_ViewBinding(TrafficViolationActivity target) {
    // Searches under the window's decor view, so the activity's layout must be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficViolationActivity_ViewBinding(TrafficViolationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficViolationActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
