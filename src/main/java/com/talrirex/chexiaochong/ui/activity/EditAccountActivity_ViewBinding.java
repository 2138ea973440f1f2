/*
 * ButterKnife-style binding for EditAccountActivity: it looks up the edit field, the scan icon and
 * the bind and unbind text views by resource id and stores them in the activity's fields. Clicks
 * on tv_unbind and tv_bind go through debounced listeners to onViewClicked. unbind reverses all of
 * this and may be called only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.DeleteEditText;

public class EditAccountActivity_ViewBinding implements Unbinder {
    private EditAccountActivity target;

    private View tvUnbindView;
    private View tvBindView;

    public EditAccountActivity_ViewBinding(EditAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public EditAccountActivity_ViewBinding(final EditAccountActivity target, View source) {
        this.target = target;

        // The findRequired helpers throw when an id is missing or has the wrong type, and the
        // description string names the failing field.
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", DeleteEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onViewClicked'");
        target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
        tvUnbindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
        target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
        tvBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditAccountActivity target = this.target;
        // Clearing target first makes a second unbind call fail instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccount = null;
        target.mTvUnbind = null;
        target.mTvBind = null;
        target.ivScan = null;

        // Removing the listeners stops the retained views from keeping the activity alive through
        // the anonymous click handlers.
        tvUnbindView.setOnClickListener(null);
        tvUnbindView = null;
        tvBindView.setOnClickListener(null);
        tvBindView = null;
    }
}
