/*
 * Connects PersonInfoActivity's layout to its fields and its click handler. The constructor looks
 * up each view by id under the given root and writes the twelve view fields of the target. It also
 * gives seven views a debouncing listener that passes the tapped view to onViewClicked, keeping
 * those seven views in its own fields. unbind reverses this: it nulls the target's fields,
 * detaches the seven listeners and drops its references, and it may run only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PersonInfoActivity target;

  /**
   * The click views are kept only so unbind can remove their listeners; of them, only cimv_head is
   * also stored into a target field.
   */
  private View viewImgHead;

  private View viewCarNumber;

  private View viewCeroId;

  private View viewCarDiscernNumber;

  private View viewEngineNumber;

  private View viewMoreRanking;

  private View viewScoreExchange;

  /**
   * Searches from the window's decor view, so the activity's content must already be inflated when
   * this constructor runs.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.cimv_head, "field 'mImgHead' and method 'onViewClicked'");
    target.mImgHead = Utils.castView(view, R.id.cimv_head, "field 'mImgHead'", ImageView.class);
    viewImgHead = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the previous one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds and casts the view, and throws if it is missing or of
    // another type.
    target.mTvTodayRanking = Utils.findRequiredViewAsType(source, R.id.tv_today_ranking, "field 'mTvTodayRanking'", TextView.class);
    target.mTvTodayScore = Utils.findRequiredViewAsType(source, R.id.tv_today_score, "field 'mTvTodayScore'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvHisroryTopScore = Utils.findRequiredViewAsType(source, R.id.tv_hisrory_top_score, "field 'mTvHisroryTopScore'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCeroId = Utils.findRequiredViewAsType(source, R.id.tv_cero_id, "field 'mTvCeroId'", TextView.class);
    target.mTvCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_discern_number, "field 'mTvCarDiscernNumber'", TextView.class);
    target.mTvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tv_engine_number, "field 'mTvEngineNumber'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    // These rows and buttons get no target field; only their click is bound, all to the one
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_car_number, "method 'onViewClicked'");
    viewCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cero_id, "method 'onViewClicked'");
    viewCeroId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_discern_number, "method 'onViewClicked'");
    viewCarDiscernNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.engin_number, "method 'onViewClicked'");
    viewEngineNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_ranking, "method 'onViewClicked'");
    viewMoreRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score_exchange, "method 'onViewClicked'");
    viewScoreExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views; these fields stay null unless a new binding
    // is made.
    target.mImgHead = null;
    target.mTvTodayRanking = null;
    target.mTvTodayScore = null;
    target.mTvTotalScore = null;
    target.mTvHisroryTopScore = null;
    target.mTvCarNumber = null;
    target.mTvCeroId = null;
    target.mTvCarDiscernNumber = null;
    target.mTvEngineNumber = null;
    target.mTvRegisterTime = null;
    target.mTvName = null;
    target.mPhone = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity, after unbind.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewCarNumber.setOnClickListener(null);
    viewCarNumber = null;
    viewCeroId.setOnClickListener(null);
    viewCeroId = null;
    viewCarDiscernNumber.setOnClickListener(null);
    viewCarDiscernNumber = null;
    viewEngineNumber.setOnClickListener(null);
    viewEngineNumber = null;
    viewMoreRanking.setOnClickListener(null);
    viewMoreRanking = null;
    viewScoreExchange.setOnClickListener(null);
    viewScoreExchange = null;
  }
}
