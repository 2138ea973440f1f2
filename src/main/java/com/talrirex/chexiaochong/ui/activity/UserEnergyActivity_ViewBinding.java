/*
 * Wires UserEnergyActivity to its layout. Four view fields are filled by id, and the two arrow
 * images and the month-picker row each get a click listener that calls onViewClicked with the
 * tapped view. The three clickable views are kept in fields so that unbind can detach their
 * listeners.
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

public class UserEnergyActivity_ViewBinding implements Unbinder {
  private UserEnergyActivity target;

  private View imgDateLeftView;

  private View imgDateRightView;

  private View llTimePickView;

  @UiThread
  public UserEnergyActivity_ViewBinding(UserEnergyActivity target) {
    // Searches the activity's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEnergyActivity_ViewBinding(final UserEnergyActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvAfterEnergy = Utils.findRequiredViewAsType(source, R.id.tv_afterEnergy, "field 'tvAfterEnergy'", TextView.class);
    // Method bindings also require the view to exist, and the failure message names the method
    // instead of a field.
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    imgDateLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // re-enable, so a quick double tap does not step the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    imgDateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
    llTimePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEnergyActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvDate = null;
    target.tvAfterEnergy = null;

    // Removing the listeners drops their hold on the activity captured through the final target
    // parameter.
    imgDateLeftView.setOnClickListener(null);
    imgDateLeftView = null;
    imgDateRightView.setOnClickListener(null);
    imgDateRightView = null;
    llTimePickView.setOnClickListener(null);
    llTimePickView = null;
  }
}
