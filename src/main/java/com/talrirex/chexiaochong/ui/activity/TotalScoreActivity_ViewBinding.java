/*
 * Binds five views of TotalScoreActivity's layout, a RecyclerView, a CircleImageView and three
 * TextViews, onto its fields by id, and clears them again through the butterknife Unbinder
 * contract.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.CircleImageView;

public class TotalScoreActivity_ViewBinding implements Unbinder {
  private TotalScoreActivity target;

  @UiThread
  public TotalScoreActivity_ViewBinding(TotalScoreActivity target) {
    // With no source view given, lookups search the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalScoreActivity_ViewBinding(TotalScoreActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is absent or the view has a different
    // type.
    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
    target.mImgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'mImgMy'", CircleImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mTvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'mTvMyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalScoreActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrouble = null;
    target.mImgMy = null;
    target.mTvMyName = null;
    target.mTvMyRaking = null;
    target.mTvMyCount = null;
  }
}
