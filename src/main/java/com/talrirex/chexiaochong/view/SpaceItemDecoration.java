package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap, given as a dimension resource, between the rows of a list: below each row of a
 * vertical list, right of each item of a horizontal one. With includeEdge the gap also goes before
 * the first and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mHorizontal;
    private final boolean mIncludeEdge;

    public SpaceItemDecoration(Context context, int spaceDimenRes, boolean horizontal, boolean includeEdge) {
        mSpace = context.getResources().getDimensionPixelSize(spaceDimenRes);
        mHorizontal = horizontal;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean last = position == state.getItemCount() - 1;
        int before = mIncludeEdge && position == 0 ? mSpace : 0;
        int after = !last || mIncludeEdge ? mSpace : 0;
        if (mHorizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
