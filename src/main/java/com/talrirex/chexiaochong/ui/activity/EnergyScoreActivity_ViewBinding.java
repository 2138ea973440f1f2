/*
 * Connects EnergyScoreActivity to its layout. It finds the list, the refresh layout, the date
 * label and the income label by id, stores them in the activity's fields, and sends clicks on the
 * two arrows and the picker row to onViewClicked. Each of these views must exist under the given
 * root, or findRequiredView throws. unbind clears the fields and the listeners, and it can succeed
 * only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class EnergyScoreActivity_ViewBinding implements Unbinder {
  private EnergyScoreActivity target;

  private View imgDateLeftView;

  private View imgDateRightView;

  private View llTimePickView;

  @UiThread
  public EnergyScoreActivity_ViewBinding(EnergyScoreActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergyScoreActivity_ViewBinding(final EnergyScoreActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    imgDateLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start several month
    // changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    imgDateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
    llTimePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyScoreActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvDate = null;
    target.tvTodayIncome = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which in turn
    // reference the activity.
    imgDateLeftView.setOnClickListener(null);
    imgDateLeftView = null;
    imgDateRightView.setOnClickListener(null);
    imgDateRightView = null;
    llTimePickView.setOnClickListener(null);
    llTimePickView = null;
  }
}
