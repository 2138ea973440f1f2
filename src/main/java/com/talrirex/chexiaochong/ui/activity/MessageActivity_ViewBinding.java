/*
 * Binds the message screen's views onto the activity's fields: the constructor looks each view up
 * by id under the given root and casts it, and unbind clears them again. The one-argument form
 * searches the window's decor view, so the activity's content view must already be set when it
 * runs.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.rbSystemNotice = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rbSystemNotice'", RadioButton.class);
    target.rbMyMessage = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rbMyMessage'", RadioButton.class);
    target.messageRead = Utils.findRequiredViewAsType(source, R.id.message_read, "field 'messageRead'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rgFilter = null;
    target.rbSystemNotice = null;
    target.rbMyMessage = null;
    target.messageRead = null;
  }
}
