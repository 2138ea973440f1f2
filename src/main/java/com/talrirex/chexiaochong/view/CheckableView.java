/*
 * Checking sets the view's selected flag and its background together, and the constructor calls
 * setChecked(false), so every new cell starts unselected and white.
 */
package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * A plain selectable cell: white, light blue while checked.
 */
public class CheckableView extends View {

    public CheckableView(Context context) {
        super(context);
        // The 48 dp minimum height is converted with the display density, e.g. 96 px at density
        // 2.0.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(Color.parseColor(checked ? "#E3F2FD" : "#FFFFFF"));
    }
}
