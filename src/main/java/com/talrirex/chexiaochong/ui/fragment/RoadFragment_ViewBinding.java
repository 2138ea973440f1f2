/*
 * Looks up each of RoadFragment's annotated views in the given root view by id, checks its type,
 * and assigns it to the matching field. unbind later clears those fields again.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.InterceptorFrameLayout;
import com.talrirex.chexiaochong.view.NoTouchViewPager;

public class RoadFragment_ViewBinding implements Unbinder {
  private RoadFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here with the
   * field name in the message, rather than leaving a null field.
   */
  public RoadFragment_ViewBinding(RoadFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.toobarParent = Utils.findRequiredViewAsType(source, R.id.toobarParent, "field 'toobarParent'", InterceptorFrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoTouchViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivAddPlace = Utils.findRequiredViewAsType(source, R.id.iv_add_place, "field 'ivAddPlace'", ImageView.class);
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoadFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding holds no reference to the fragment; the fields
    // are then nulled so the views can be released.
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;
    target.tvCityName = null;
    target.toobarParent = null;
    target.viewPager = null;
    target.root = null;
    target.ivAddPlace = null;
    target.ivTravel = null;
    target.llFilter = null;
  }
}
