/*
 * Binds TweetPublishActivity's activityTweetPublish field to the FrameLayout with id
 * activity_tweet_publish, which is the container the fragment is placed into, and nulls the field
 * on unbind.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class TweetPublishActivity_ViewBinding implements Unbinder {
  private TweetPublishActivity target;

  @UiThread
  public TweetPublishActivity_ViewBinding(TweetPublishActivity target) {
    // Looks the view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TweetPublishActivity_ViewBinding(TweetPublishActivity target, View source) {
    this.target = target;

    target.activityTweetPublish = Utils.findRequiredViewAsType(source, R.id.activity_tweet_publish, "field 'activityTweetPublish'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetPublishActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTweetPublish = null;
  }
}
