/*
 * Binds HelpCardActivity's two ScrollRecyclerView fields to recycler_view_card and
 * recycler_view_coupon, searching the given root or by default the window's decor view. unbind
 * clears both fields and may run only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.view.ScrollRecyclerView;

public class HelpCardActivity_ViewBinding implements Unbinder {
    private HelpCardActivity target;

    public HelpCardActivity_ViewBinding(HelpCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpCardActivity_ViewBinding(HelpCardActivity target, View source) {
        this.target = target;

        // Throws if either id is absent or is not a ScrollRecyclerView.
        target.viewCard = Utils.findRequiredViewAsType(source, R.id.recycler_view_card, "field 'viewCard'", ScrollRecyclerView.class);
        target.viewCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_view_coupon, "field 'viewCoupon'", ScrollRecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpCardActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewCard = null;
        target.viewCoupon = null;
    }
}
