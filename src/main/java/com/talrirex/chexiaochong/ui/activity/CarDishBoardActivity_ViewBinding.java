/*
 * Connects CarDishBoardActivity's view fields to the views in its layout and later lets them go.
 * The one-argument constructor takes the window's decor view as the search root and hands it to
 * the two-argument constructor. That constructor looks up each id under the root and assigns it to
 * the matching field after a type check. unbind first clears the stored target and then sets every
 * bound field to null, so a second call throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.LoopLinearView;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;
import com.talrirex.chexiaochong.view.TextViewFontLcdEx;

/**
 * Created for one activity instance and kept until unbind is called.
 */
public class CarDishBoardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private CarDishBoardActivity target;

  @UiThread
  public CarDishBoardActivity_ViewBinding(CarDishBoardActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDishBoardActivity_ViewBinding(CarDishBoardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or its
    // view is not of the given class. The quoted field name goes into that message, so a layout
    // change breaks binding at construction rather than at first use.
    target.llvStop = Utils.findRequiredViewAsType(source, R.id.llv_stop, "field 'llvStop'", LoopLinearView.class);
    target.llvMil = Utils.findRequiredViewAsType(source, R.id.llv_mil, "field 'llvMil'", LoopLinearView.class);
    target.llvGlow = Utils.findRequiredViewAsType(source, R.id.llv_glow, "field 'llvGlow'", LoopLinearView.class);
    target.llvOilyWaterSeparation = Utils.findRequiredViewAsType(source, R.id.llv_oily_water_separation, "field 'llvOilyWaterSeparation'", LoopLinearView.class);
    target.llvScr = Utils.findRequiredViewAsType(source, R.id.llv_scr, "field 'llvScr'", LoopLinearView.class);
    target.llvEngineFailure = Utils.findRequiredViewAsType(source, R.id.llv_engine_failure, "field 'llvEngineFailure'", LoopLinearView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'tvMileage'", TextView.class);
    target.tvSampleTime = Utils.findRequiredViewAsType(source, R.id.tv_sampleTime, "field 'tvSampleTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tve_speed = Utils.findRequiredViewAsType(source, R.id.tve_speed, "field 'tve_speed'", TextViewFontLcdEx.class);
    target.dazhen = Utils.findRequiredViewAsType(source, R.id.dazhen, "field 'dazhen'", ImageView.class);
    target.xiaozhen = Utils.findRequiredViewAsType(source, R.id.xiaozhen, "field 'xiaozhen'", ImageView.class);
    target.tve_rpm = Utils.findRequiredViewAsType(source, R.id.tve_rpm, "field 'tve_rpm'", TextViewFontLcdEx.class);
    target.tvOilTemperature = Utils.findRequiredViewAsType(source, R.id.tv_oilTemperature, "field 'tvOilTemperature'", TextView.class);
    target.tvIgnition = Utils.findRequiredViewAsType(source, R.id.tv_ignition, "field 'tvIgnition'", TextView.class);
    target.tvWaterAlarm = Utils.findRequiredViewAsType(source, R.id.tv_waterAlarm, "field 'tvWaterAlarm'", TextView.class);
    target.tvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oilConsumption, "field 'tvOilConsumption'", TextView.class);
    // The layout must declare ScrollRecyclerView, or a subclass of it, for this id, or the type
    // check fails.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", ScrollRecyclerView.class);
    target.zhengCheLiCheng = Utils.findRequiredViewAsType(source, R.id.zheng_che_li_cheng, "field 'zhengCheLiCheng'", TextView.class);
    target.xiaoJiLiCheng = Utils.findRequiredViewAsType(source, R.id.xiao_ji_li_cheng, "field 'xiaoJiLiCheng'", TextView.class);
    target.zuiGaoSuDu = Utils.findRequiredViewAsType(source, R.id.zui_gao_su_du, "field 'zuiGaoSuDu'", TextView.class);
    target.pingJunCheSu = Utils.findRequiredViewAsType(source, R.id.ping_jun_che_su, "field 'pingJunCheSu'", TextView.class);
    target.pingJunYouHao = Utils.findRequiredViewAsType(source, R.id.ping_jun_you_hao, "field 'pingJunYouHao'", TextView.class);
    target.shunShiYouHao = Utils.findRequiredViewAsType(source, R.id.shun_shi_you_hao, "field 'shunShiYouHao'", TextView.class);
    target.haiBaGaoDu = Utils.findRequiredViewAsType(source, R.id.hai_ba_gao_du, "field 'haiBaGaoDu'", TextView.class);
    target.kong_qi_liu_liang = Utils.findRequiredViewAsType(source, R.id.kong_qi_liu_liang, "field 'kong_qi_liu_liang'", TextView.class);
    target.qianLunTai = Utils.findRequiredViewAsType(source, R.id.qian_lun_tai, "field 'qianLunTai'", TextView.class);
    target.houLunTai = Utils.findRequiredViewAsType(source, R.id.hou_lun_tai, "field 'houLunTai'", TextView.class);
    target.qianluntaiyali = Utils.findRequiredViewAsType(source, R.id.qianluntaiyali, "field 'qianluntaiyali'", TextView.class);
    target.houluntaiyali = Utils.findRequiredViewAsType(source, R.id.houluntaiyali, "field 'houluntaiyali'", TextView.class);
    target.guzhangma = Utils.findRequiredViewAsType(source, R.id.gu_zhang_ma, "field 'guzhangma'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing this.target before touching fields makes a
    // repeat call fail the check instead of running again.
    CarDishBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, which is why the activity's onDestroy checks its lamp
    // views before stopping them.
    target.llvStop = null;
    target.llvMil = null;
    target.llvGlow = null;
    target.llvOilyWaterSeparation = null;
    target.llvScr = null;
    target.llvEngineFailure = null;
    target.tvMileage = null;
    target.tvSampleTime = null;
    target.tvAddress = null;
    target.tve_speed = null;
    target.dazhen = null;
    target.xiaozhen = null;
    target.tve_rpm = null;
    target.tvOilTemperature = null;
    target.tvIgnition = null;
    target.tvWaterAlarm = null;
    target.tvOilConsumption = null;
    target.recyclerViewList = null;
    target.zhengCheLiCheng = null;
    target.xiaoJiLiCheng = null;
    target.zuiGaoSuDu = null;
    target.pingJunCheSu = null;
    target.pingJunYouHao = null;
    target.shunShiYouHao = null;
    target.haiBaGaoDu = null;
    target.kong_qi_liu_liang = null;
    target.qianLunTai = null;
    target.houLunTai = null;
    target.qianluntaiyali = null;
    target.houluntaiyali = null;
    target.guzhangma = null;
  }
}
