/*
 * Looks up the list and the swipe layout by id in the inflated root and assigns them to the
 * fragment's fields; findRequiredViewAsType fails if either id is missing or has another view
 * type. unbind clears those fields and throws when it is called a second time.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class OnWayFragment_ViewBinding implements Unbinder {
  private OnWayFragment target;

  public OnWayFragment_ViewBinding(OnWayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OnWayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
