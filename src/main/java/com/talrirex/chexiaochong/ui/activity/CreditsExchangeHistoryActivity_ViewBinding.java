/*
 * Binding for the redemption history screen: it finds the swipe list and the total-score text in
 * the view tree and assigns them to the activity. unbind clears both. The one-argument constructor
 * uses the window's decor view as the tree.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.loadmore.SwipeRefreshMoreView;

public class CreditsExchangeHistoryActivity_ViewBinding implements Unbinder {
  private CreditsExchangeHistoryActivity target;

  public CreditsExchangeHistoryActivity_ViewBinding(CreditsExchangeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsExchangeHistoryActivity_ViewBinding(CreditsExchangeHistoryActivity target,
                                                    View source) {
    this.target = target;

    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsExchangeHistoryActivity target = this.target;
    // Nulling target marks the binding as cleared, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
    target.tvMaxScore = null;
  }
}
