/*
 * Looks up the list view and the refresh layout in the activity's views and stores them on its
 * fields, then clears those fields again in unbind.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class AssignmentScoreDetailActivity_ViewBinding implements Unbinder {
  private AssignmentScoreDetailActivity target;

  @UiThread
  public AssignmentScoreDetailActivity_ViewBinding(AssignmentScoreDetailActivity target) {
    // With no source given, the window's decor view is searched, so the content view has to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentScoreDetailActivity_ViewBinding(AssignmentScoreDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it, naming the field in its error
    // if the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentScoreDetailActivity target = this.target;
    // A second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
