/*
 * Connects QueryTrafficViolationActivity's view fields to widgets looked up by id in a source
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so the activity's layout must already be set. Unbind can run only
 * once, because a second call finds the target cleared and throws.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class QueryTrafficViolationActivity_ViewBinding implements Unbinder {
  private QueryTrafficViolationActivity target;

  /**
   * Delegates with the window's decor view, so all six ids must already be in the activity's
   * content when this is built.
   */
  public QueryTrafficViolationActivity_ViewBinding(QueryTrafficViolationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the field in its message, when the id is missing or the
   * view has another type, so a layout without one of these six views fails here rather than
   * later.
   */
  public QueryTrafficViolationActivity_ViewBinding(QueryTrafficViolationActivity target,
      View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.etLpno = Utils.findRequiredViewAsType(source, R.id.et_lpno, "field 'etLpno'", EditText.class);
    target.etIdentifyNumber = Utils.findRequiredViewAsType(source, R.id.et_identify_number, "field 'etIdentifyNumber'", EditText.class);
    target.etEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'etEngineNumber'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    QueryTrafficViolationActivity target = this.target;
    // Nulling target before the fields makes any repeated unbind throw instead of silently
    // clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvVehicleType = null;
    target.etLpno = null;
    target.etIdentifyNumber = null;
    target.etEngineNumber = null;
    target.btnSubmit = null;
  }
}
