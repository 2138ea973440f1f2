/*
 * Connects every view field of MyIntegralActivity to its layout view by id, and releases them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup is required and typed, so a missing id or a view of another
 * class makes the constructor throw. unbind works once: it drops the target reference before
 * nulling each field, and a second call throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker that rejects a repeated unbind.
   */
  private MyIntegralActivity target;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Searching from the decor view means the activity's content layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    target.ctvConvertedIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_converted_integral, "field 'ctvConvertedIntegral'", CommonTextView.class);
    target.ctvHistorySumIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_history_sum_integral, "field 'ctvHistorySumIntegral'", CommonTextView.class);
    target.ctvYesterdaySumIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_sum_integral, "field 'ctvYesterdaySumIntegral'", CommonTextView.class);
    // This TextView uses ctv_yesterday_f_integral, the invitation figure that sits inside the
    // ll_yesterday_f_integral row bound further down.
    target.ctvYesterdayInvitationIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_f_integral, "field 'ctvYesterdayInvitationIntegral'", TextView.class);
    target.ctvYesterdayPonderIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_ponder_integral, "field 'ctvYesterdayPonderIntegral'", TextView.class);
    // The self figure gets its arrow drawable in MyIntegralActivity's summary callback, so it must
    // stay a TextView for setCompoundDrawables calls to work.
    target.ctvYesterdayVehicleSelfIntegral = Utils.findRequiredViewAsType(source, R.id.ctv_yesterday_vehicle_self_integral, "field 'ctvYesterdayVehicleSelfIntegral'", TextView.class);
    target.tvYesterDayCityLevelIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_city_level_integral, "field 'tvYesterDayCityLevelIntegral'", TextView.class);
    // Field names and ids do not always match: llYesterdayIntegral is bound to
    // ll_yesterday_self_integral and llYesterdayInvitationIntegral to ll_yesterday_f_integral.
    target.llYesterdayIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_self_integral, "field 'llYesterdayIntegral'", LinearLayout.class);
    target.llYesterDayPonderIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_ponder_integral, "field 'llYesterDayPonderIntegral'", LinearLayout.class);
    target.llYesterdayCityLevelIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_city_level_integral, "field 'llYesterdayCityLevelIntegral'", LinearLayout.class);
    target.llYesterdayInvitationIntegral = Utils.findRequiredViewAsType(source, R.id.ll_yesterday_f_integral, "field 'llYesterdayInvitationIntegral'", LinearLayout.class);
    target.tvEnergyScoreIntegral = Utils.findRequiredViewAsType(source, R.id.tv_energy_score_integral, "field 'tvEnergyScoreIntegral'", TextView.class);
    target.llEnergyScore = Utils.findRequiredViewAsType(source, R.id.ll_energy_score_integral, "field 'llEnergyScore'", LinearLayout.class);
    target.tvAssignment = Utils.findRequiredViewAsType(source, R.id.tv_assignment, "field 'tvAssignment'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // Reads the field into a local first so the fields can be cleared on it after this.target has
    // been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding; later
    // code in the activity touching them would hit null.
    target.tvIntegral = null;
    target.tvConvert = null;
    target.ctvConvertedIntegral = null;
    target.ctvHistorySumIntegral = null;
    target.ctvYesterdaySumIntegral = null;
    target.ctvYesterdayInvitationIntegral = null;
    target.ctvYesterdayPonderIntegral = null;
    target.ctvYesterdayVehicleSelfIntegral = null;
    target.tvYesterDayCityLevelIntegral = null;
    target.llYesterdayIntegral = null;
    target.llYesterDayPonderIntegral = null;
    target.llYesterdayCityLevelIntegral = null;
    target.llYesterdayInvitationIntegral = null;
    target.tvEnergyScoreIntegral = null;
    target.llEnergyScore = null;
    target.tvAssignment = null;
  }
}
