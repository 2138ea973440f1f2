/*
 * Connects a GeneralIncomeActivity to its layout. The constructor finds the list, the refresh
 * layout, and the date and today's-income text views by id and stores them in the activity's
 * fields. It then puts debounced click listeners on the left date image, the right date image and
 * the time-pick container, and all three forward to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view. unbind undoes all of this and may run only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class GeneralIncomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; once null, it marks the bindings as already
     * cleared.
     */
    private GeneralIncomeActivity target;

    /**
     * Held only so unbind can detach the click listeners, because the activity keeps no fields for
     * these three views.
     */
    private View imgDateLeftView;
    private View imgDateRightView;
    private View llTimePickView;

    public GeneralIncomeActivity_ViewBinding(GeneralIncomeActivity target) {
        // Searching the decor view covers the whole window content, so setContentView must already
        // have run or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public GeneralIncomeActivity_ViewBinding(final GeneralIncomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
        target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
        // All three clickable views share onViewClicked, which gets the clicked view so it can
        // branch on its id.
        view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
        imgDateLeftView = view;
        // The debouncing listener ignores a quick repeat tap, so a double tap does not run
        // onViewClicked twice.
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
        view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
        llTimePickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Taking target and nulling it first makes a second unbind throw instead of clearing
        // fields again.
        GeneralIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.tvDate = null;
        target.tvTodayIncome = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so these views
        // stop calling into it.
        imgDateLeftView.setOnClickListener(null);
        imgDateLeftView = null;
        imgDateRightView.setOnClickListener(null);
        imgDateRightView = null;
        llTimePickView.setOnClickListener(null);
        llTimePickView = null;
    }
}
