/*
 * Binds the fragment's mListview to the stickylistview view inside the given root.
 * findRequiredViewAsType fails if that view is absent, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.xthird.indexsticklist.IndexerHeadersListView;

public class CitiesListFragment_ViewBinding implements Unbinder {
  private CitiesListFragment target;

  public CitiesListFragment_ViewBinding(CitiesListFragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.stickylistview, "field 'mListview'", IndexerHeadersListView.class);
  }

  @Override
  public void unbind() {
    CitiesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
