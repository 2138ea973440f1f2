/*
 * Binds the publish list's RecyclerView and SwipeRefreshLayout onto the activity's fields, looking
 * them up by id under the decor view or a given root, and unbind clears both.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class MinePublishActivity_ViewBinding implements Unbinder {
  private MinePublishActivity target;

  public MinePublishActivity_ViewBinding(MinePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinePublishActivity_ViewBinding(MinePublishActivity target, View source) {
    this.target = target;

    // Both ids must exist in the activity's layout with these types, or construction throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinePublishActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
