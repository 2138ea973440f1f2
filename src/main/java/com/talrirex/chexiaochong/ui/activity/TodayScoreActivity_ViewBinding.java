/*
 * Butter Knife binder that fills the five view fields of TodayScoreActivity: the ranking list, the
 * user's avatar, and the name, rank and score texts. Each lookup uses findRequiredViewAsType under
 * the source view and throws if the id is missing or the view has another type. unbind clears the
 * target first, then nulls every field, so a second call throws IllegalStateException instead of
 * touching the activity again.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.CircleImageView;

public class TodayScoreActivity_ViewBinding implements Unbinder {
  private TodayScoreActivity target;

  @UiThread
  public TodayScoreActivity_ViewBinding(TodayScoreActivity target) {
    // Without an explicit source, lookups start at the window's decor view, so the layout must
    // already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayScoreActivity_ViewBinding(TodayScoreActivity target, View source) {
    this.target = target;

    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
    target.mImgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'mImgMy'", CircleImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mTvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'mTvMyCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrouble = null;
    target.mImgMy = null;
    target.mTvMyName = null;
    target.mTvMyRaking = null;
    target.mTvMyCount = null;
  }
}
