/*
 * Looks up the fragment's seven widgets by id in the given root view, checks that each has the
 * expected type, and stores them in the fragment's fields. unbind sets those fields back to null
 * and may run only once.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'imageSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivitiesFragment target = this.target;
    // target is nulled first, so a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the fragment's widget fields meets null, so nothing may touch them
    // once unbind has run.
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rgFilter = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.imageSearch = null;
  }
}
