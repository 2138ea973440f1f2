/*
 * Links the five view fields of OrderActivity to views found by id under a root view. A missing id
 * or a view of the wrong type fails at once with an error that names the field. unbind clears
 * those fields and can be called only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // With no root view given, the activity window's decor view is searched, which covers the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llNotResultLayout = Utils.findRequiredViewAsType(source, R.id.myorder_not_result_layout, "field 'llNotResultLayout'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.llMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_myorder, "field 'llMyOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding on to its views after unbind.
    target.tabLayout = null;
    target.viewPager = null;
    target.llNotResultLayout = null;
    target.btnLogin = null;
    target.llMyOrder = null;
  }
}
