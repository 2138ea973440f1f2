/*
 * Butter Knife binder that fills the three view fields of SplashActivity and clears them again.
 * The constructor looks up each view by id under the source view. findRequiredViewAsType throws if
 * a view is missing or has another type, and names the quoted field in the message. unbind nulls
 * the target and the fields, so a second call throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit source, lookups start at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imageSplashImage = Utils.findRequiredViewAsType(source, R.id.image_splash_image, "field 'imageSplashImage'", ImageView.class);
    target.mViewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'mViewNeedOffset'", CoordinatorLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSplashImage = null;
    target.mViewNeedOffset = null;
    target.frameLayout = null;
  }
}
