/*
 * Connects AttestationStatusActivity to its layout. The constructor looks up the app bar, the six
 * detail rows, the submit button and the header image by id and stores each one on the matching
 * field of the activity. unbind sets those fields back to null. The one-argument constructor
 * searches the window's decor view, so it needs the content view to be set first.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class AttestationStatusActivity_ViewBinding implements Unbinder {
  private AttestationStatusActivity target;

  @UiThread
  public AttestationStatusActivity_ViewBinding(AttestationStatusActivity target) {
    // The decor view holds the layout only after the content view is set, so lookups from here
    // depend on that order.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttestationStatusActivity_ViewBinding(AttestationStatusActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has another type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.ctvUsername = Utils.findRequiredViewAsType(source, R.id.ctv_username, "field 'ctvUsername'", CommonTextView.class);
    target.ctvId = Utils.findRequiredViewAsType(source, R.id.ctv_id, "field 'ctvId'", CommonTextView.class);
    target.ctvDriverNumber = Utils.findRequiredViewAsType(source, R.id.ctv_driver_number, "field 'ctvDriverNumber'", CommonTextView.class);
    target.ctvVehicleModel = Utils.findRequiredViewAsType(source, R.id.ctv_vehicle_model, "field 'ctvVehicleModel'", CommonTextView.class);
    target.ctvStartTime = Utils.findRequiredViewAsType(source, R.id.ctv_start_time, "field 'ctvStartTime'", CommonTextView.class);
    target.ctvEndTime = Utils.findRequiredViewAsType(source, R.id.ctv_end_time, "field 'ctvEndTime'", CommonTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttestationStatusActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views after unbind.
    target.appBar = null;
    target.ctvUsername = null;
    target.ctvId = null;
    target.ctvDriverNumber = null;
    target.ctvVehicleModel = null;
    target.ctvStartTime = null;
    target.ctvEndTime = null;
    target.btnSubmit = null;
    target.ivHeader = null;
  }
}
