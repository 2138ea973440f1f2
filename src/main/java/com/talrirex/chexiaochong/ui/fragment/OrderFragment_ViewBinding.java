/*
 * Finds the tab layout, pager, login prompt, login button and order block by id in the inflated
 * root and stores them in the fragment's package-visible fields. Each lookup fails with an
 * exception if its id is absent or the view has another type. unbind nulls the same five fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llNotResultLayout = Utils.findRequiredViewAsType(source, R.id.myorder_not_result_layout, "field 'llNotResultLayout'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.llMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_myorder, "field 'llMyOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llNotResultLayout = null;
    target.btnLogin = null;
    target.llMyOrder = null;
  }
}
