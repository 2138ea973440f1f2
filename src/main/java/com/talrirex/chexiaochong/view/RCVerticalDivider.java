/*
 * getItemOffsets reserves the gap below a row, and onDraw paints into that same gap. Both methods
 * therefore use the same rule for skipping rows and the same height, and changing one without the
 * other leaves an empty gap or a line drawn over a row.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px light grey line between the rows of a vertical list, none after the last row.
 */
public class RCVerticalDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * This is in pixels, not dp, so the line is one physical pixel on any density.
     */
    private final int mHeight = 1;

    public RCVerticalDivider(Context context) {
        mPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, such as ones being removed, and the last item get no
        // offset. With 5 items, positions 0 to 3 get the 1 px gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The line begins just below the child's bottom margin, inside the offset from
            // getItemOffsets. It spans the parent's width minus its left and right padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
