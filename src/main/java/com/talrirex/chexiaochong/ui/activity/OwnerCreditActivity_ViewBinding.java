/*
 * Links OwnerCreditActivity's list view and month label by id, and sends clicks on the back arrow,
 * the forward arrow and the time-pick area to onViewClicked. It keeps references to the three
 * clickable views so that unbind can remove their listeners. A missing view fails at once with a
 * message that names the field or method. unbind may run only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeRefreshMoreView;

public class OwnerCreditActivity_ViewBinding implements Unbinder {
  private OwnerCreditActivity target;

  /**
   * These three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImgDateLeft;

  private View viewImgDateRight;

  private View viewLlTimePick;

  @UiThread
  public OwnerCreditActivity_ViewBinding(OwnerCreditActivity target) {
    // With no root view given, the search runs over the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerCreditActivity_ViewBinding(final OwnerCreditActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
    target.tvSelectMonth = Utils.findRequiredViewAsType(source, R.id.tv_select_month, "field 'tvSelectMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    viewImgDateLeft = view;
    // DebouncingOnClickListener drops a click that comes before the previous click has been
    // handled, so a fast double tap cannot step the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // All three views share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    viewImgDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
    viewLlTimePick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerCreditActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
    target.tvSelectMonth = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it alive.
    viewImgDateLeft.setOnClickListener(null);
    viewImgDateLeft = null;
    viewImgDateRight.setOnClickListener(null);
    viewImgDateRight = null;
    viewLlTimePick.setOnClickListener(null);
    viewLlTimePick = null;
  }
}
