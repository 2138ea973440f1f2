package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The digits of the dashboard read-outs, in a bold fixed-width face like an LCD.
 */
public class TextViewFontLcdEx extends TextView {

    public TextViewFontLcdEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
    }

    /**
     * Shows the number with at least three digits: 7 reads "007".
     */
    public void setTextFormat000(int value) {
        setText(String.format(Locale.US, "%03d", value));
    }
}
