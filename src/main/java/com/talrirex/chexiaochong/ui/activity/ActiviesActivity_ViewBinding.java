/*
 * Binds ActiviesActivity's activityTweetPublish container field and clears it again. The
 * one-argument constructor looks the view up in the window's decor view, and unbind nulls the
 * field.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class ActiviesActivity_ViewBinding implements Unbinder {
  private ActiviesActivity target;

  public ActiviesActivity_ViewBinding(ActiviesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiviesActivity_ViewBinding(ActiviesActivity target, View source) {
    this.target = target;

    target.activityTweetPublish = Utils.findRequiredViewAsType(source, R.id.activity_tweet_publish, "field 'activityTweetPublish'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActiviesActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTweetPublish = null;
  }
}
