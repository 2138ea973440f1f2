/*
 * Builds a vertical cell with an 8 dp padded icon over 12 sp centered text, and marks it checked
 * through the view's selected state plus the text color.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A facility cell: icon above its name. Checked, the name turns blue.
 */
public class CheckableMatingView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;

    public CheckableMatingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Gives a new cell the unchecked grey text before anything else sets it.
        setChecked(false);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDrawable(int drawableRes) {
        mIcon.setImageResource(drawableRes);
    }

    public void setChecked(boolean checked) {
        // A ViewGroup passes its selected state to its children, so a state-list image on the icon
        // can switch as well.
        setSelected(checked);
        mTitle.setTextColor(Color.parseColor(checked ? "#1E88E5" : "#666666"));
    }
}
