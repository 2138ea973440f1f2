/*
 * Binds TroubleDetailListActivity's mRvTrouble field to the view with id rv_trouble and sets it
 * back to null on unbind.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class TroubleDetailListActivity_ViewBinding implements Unbinder {
  private TroubleDetailListActivity target;

  @UiThread
  public TroubleDetailListActivity_ViewBinding(TroubleDetailListActivity target) {
    // The decor view is the search root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleDetailListActivity_ViewBinding(TroubleDetailListActivity target, View source) {
    this.target = target;

    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleDetailListActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrouble = null;
  }
}
