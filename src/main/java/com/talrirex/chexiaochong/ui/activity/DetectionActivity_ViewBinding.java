/*
 * Connects DetectionActivity to its layout. The constructor looks up the score label, three count
 * labels and llMain by id and stores them in the activity's fields, then gives each of the three
 * tiles a click listener that forwards to onViewClicked. The lookups are required, so an absent id
 * or a view of the wrong type fails at bind time rather than later.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class DetectionActivity_ViewBinding implements Unbinder {
  private DetectionActivity target;

  /**
   * The tile views are kept here rather than on the activity, so that unbind can detach their
   * listeners.
   */
  private View llDongLiView;

  private View llDiPanView;

  private View llCheshenView;

  public DetectionActivity_ViewBinding(DetectionActivity target) {
    // With no explicit root, the window's decor view is searched, so binding must come after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DetectionActivity_ViewBinding(final DetectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvDongLiCount = Utils.findRequiredViewAsType(source, R.id.tv_dong_li_count, "field 'mTvDongLiCount'", TextView.class);
    target.mTvDiPanCount = Utils.findRequiredViewAsType(source, R.id.tv_di_pan_count, "field 'mTvDiPanCount'", TextView.class);
    target.mTvCheShenCount = Utils.findRequiredViewAsType(source, R.id.tv_che_shen_count, "field 'mTvCheShenCount'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_dong_li, "method 'onViewClicked'");
    llDongLiView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_di_pan, "method 'onViewClicked'");
    llDiPanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cheshen, "method 'onViewClicked'");
    llCheshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectionActivity target = this.target;
    // target is cleared first, so unbind works only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScore = null;
    target.mTvDongLiCount = null;
    target.mTvDiPanCount = null;
    target.mTvCheShenCount = null;
    target.llMain = null;

    llDongLiView.setOnClickListener(null);
    llDongLiView = null;
    llDiPanView.setOnClickListener(null);
    llDiPanView = null;
    llCheshenView.setOnClickListener(null);
    llCheshenView = null;
  }
}
