/*
 * Finds the date text and the two totals text views in the fragment's layout. It routes clicks on
 * the date text and on the left and right arrow images to the fragment's onViewClicked. The
 * clickable views are kept so unbind can detach their listeners as well as null the fields.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class CarPathFragment_ViewBinding implements Unbinder {
  private CarPathFragment target;

  /**
   * These clickable views are held only so unbind can remove their click listeners.
   */
  private View dateView;

  private View imgDateLeftView;

  private View imgDateRightView;

  public CarPathFragment_ViewBinding(final CarPathFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'onViewClicked'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    dateView = view;
    // Butterknife's debouncing listener drops a second click that comes before the first has been
    // handled, so a quick double tap cannot move the day twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_oil_consumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'tv_oil_consumption'", TextView.class);
    // The arrow images are not stored in the fragment; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    imgDateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    imgDateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CarPathFragment target = this.target;
    // Once target is cleared, a second call fails here rather than dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.tv_total_distance = null;
    target.tv_oil_consumption = null;

    // Listeners are removed before the references are dropped, so the views kept by the layout
    // stop calling into the fragment.
    dateView.setOnClickListener(null);
    dateView = null;
    imgDateLeftView.setOnClickListener(null);
    imgDateLeftView = null;
    imgDateRightView.setOnClickListener(null);
    imgDateRightView = null;
  }
}
