/*
 * Connects MyFishpondActivity's seven view fields to the views in its layout. No click handlers
 * are bound here, since the activity attaches its own listeners in initViews. unbind sets the
 * fields back to null.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFishpondActivity_ViewBinding implements Unbinder {
  private MyFishpondActivity target;

  @UiThread
  public MyFishpondActivity_ViewBinding(MyFishpondActivity target) {
    // The one-argument form looks views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFishpondActivity_ViewBinding(MyFishpondActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all seven views.
    target.tvNameVip = Utils.findRequiredViewAsType(source, R.id.tv_name_vip, "field 'tvNameVip'", TextView.class);
    target.tvFishCount = Utils.findRequiredViewAsType(source, R.id.tv_fish_count, "field 'tvFishCount'", TextView.class);
    target.tvYesterdayIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_integral, "field 'tvYesterdayIntegral'", TextView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.ctvMineIncome = Utils.findRequiredViewAsType(source, R.id.ctv_mine_income, "field 'ctvMineIncome'", CommonTextView.class);
    target.ctvMyFish = Utils.findRequiredViewAsType(source, R.id.ctv_my_fish, "field 'ctvMyFish'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    MyFishpondActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameVip = null;
    target.tvFishCount = null;
    target.tvYesterdayIntegral = null;
    target.tvTotalIntegral = null;
    target.ivPortrait = null;
    target.ctvMineIncome = null;
    target.ctvMyFish = null;
  }
}
