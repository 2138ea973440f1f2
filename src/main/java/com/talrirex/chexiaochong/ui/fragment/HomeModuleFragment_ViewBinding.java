/*
 * Binds HomeModuleFragment's grid view from its layout and clears it again. The constructor throws
 * if the layout has no fixGridView id, and unbind nulls the field and throws if called a second
 * time.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.FixGridView;

public class HomeModuleFragment_ViewBinding implements Unbinder {
  private HomeModuleFragment target;

  public HomeModuleFragment_ViewBinding(HomeModuleFragment target, View source) {
    this.target = target;

    target.fixGridView = Utils.findRequiredViewAsType(source, R.id.fixGridView, "field 'fixGridView'", FixGridView.class);
  }

  @Override
  public void unbind() {
    HomeModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixGridView = null;
  }
}
