/*
 * Builds four fixed rows in the constructor, and a click on a row reports this window and the
 * row's index to the Callback. The base class's show and dismiss hooks are passed on to the same
 * Callback as onShow and onDismiss.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.view.View;

/**
 * The place filter of the road screen. The row position is the sort type: 0 all, 1 camps,
 * 2 stations, 3 RVs.
 */
public class FilterPopupWindow extends AnchoredPopupWindow {

    public interface Callback {
        void onSelect(FilterPopupWindow dialog, int position);

        void onDismiss();

        void onShow();
    }

    private static final String[] ROWS = {"全部", "营地", "驿站", "房车"};

    private final Callback mCallback;

    public FilterPopupWindow(Context context, Callback callback) {
        super(context);
        mCallback = callback;
        for (int i = 0; i < ROWS.length; i++) {
            // A final copy is made on each pass, so each anonymous listener keeps its own row
            // index.
            final int position = i;
            addRow(ROWS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onSelect(FilterPopupWindow.this, position);
                }
            });
        }
    }

    @Override
    protected void onPopupShow() {
        mCallback.onShow();
    }

    @Override
    protected void onPopupDismiss() {
        mCallback.onDismiss();
    }
}
