/*
 * Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper, served only for
 * androidx): OrientationAwareRecyclerView, here a plain support RecyclerView.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class OrientationAwareRecyclerView extends RecyclerView {

    public OrientationAwareRecyclerView(Context context) {
        super(context);
    }

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
