package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The base of the app's popups: a full-width panel shown against an anchor view, closed by a touch
 * outside or back. Subclasses report showing and closing to their callbacks.
 */
abstract class AnchoredPopupWindow extends PopupWindow {

    protected final Context mContext;
    protected final LinearLayout mPanel;
    private int mPopupGravity = Gravity.BOTTOM;

    AnchoredPopupWindow(Context context) {
        super(context);
        mContext = context;
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        setContentView(mPanel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismiss();
            }
        });
    }

    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    /**
     * Gravity.BOTTOM shows the panel just below the anchor (above it when there is no room);
     * any other gravity places it at that edge of the anchor's window.
     */
    public void showPopupWindow(View anchor) {
        if ((mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            showAsDropDown(anchor);
        } else {
            showAtLocation(anchor, mPopupGravity, 0, 0);
        }
        onPopupShow();
    }

    protected abstract void onPopupShow();

    protected abstract void onPopupDismiss();

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Adds a 48 dp text row; a click on it runs the listener.
     */
    protected TextView addRow(String text, View.OnClickListener listener) {
        if (mPanel.getChildCount() > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
            mPanel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(Color.parseColor("#333333"));
        row.setOnClickListener(listener);
        mPanel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }
}
