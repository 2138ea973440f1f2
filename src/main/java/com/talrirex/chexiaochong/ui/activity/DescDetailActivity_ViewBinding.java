/*
 * Binding for the description screen: finds tv_desc in the view tree and stores it as mTvDesc. By
 * default the tree is the window's decor view. unbind clears the field and throws if it is called
 * again.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class DescDetailActivity_ViewBinding implements Unbinder {
  private DescDetailActivity target;

  public DescDetailActivity_ViewBinding(DescDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DescDetailActivity_ViewBinding(DescDetailActivity target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    DescDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
  }
}
