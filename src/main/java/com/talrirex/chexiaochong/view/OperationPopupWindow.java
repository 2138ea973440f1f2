/*
 * Builds two fixed rows in the constructor, and clicking one passes this window and the row index
 * to the Callback. The base class's show and dismiss hooks are passed to it as onShow and
 * onDismiss.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.view.View;

/**
 * The operations on one's own published place: row 0 edits it, row 1 deletes it.
 */
public class OperationPopupWindow extends AnchoredPopupWindow {

    public interface Callback {
        void onSelect(OperationPopupWindow popupWindow, int position);

        void onDismiss();

        void onShow();
    }

    private static final String[] ROWS = {"编辑", "删除"};

    private final Callback mCallback;

    public OperationPopupWindow(Context context, Callback callback) {
        super(context);
        mCallback = callback;
        for (int i = 0; i < ROWS.length; i++) {
            // A final copy on each pass gives each listener its own row index.
            final int position = i;
            addRow(ROWS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onSelect(OperationPopupWindow.this, position);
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
