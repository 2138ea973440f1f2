package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A dashboard warning lamp. While on it blinks its icon every half second; while off the icon
 * shows grey and dim.
 */
public class LoopLinearView extends LinearLayout {

    private static final long BLINK_MS = 500;

    private final ImageView mLamp;
    private final Runnable mBlink = new Runnable() {
        @Override
        public void run() {
            mLamp.setVisibility(mLamp.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
            postDelayed(this, BLINK_MS);
        }
    };

    public LoopLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLamp = new ImageView(context);
        mLamp.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mLamp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the lamp's icon, blinking when on is true.
     */
    public void startTimer(boolean on, int iconRes) {
        mLamp.setImageResource(iconRes);
        removeCallbacks(mBlink);
        mLamp.setVisibility(VISIBLE);
        if (on) {
            mLamp.clearColorFilter();
            mLamp.setImageAlpha(255);
            postDelayed(mBlink, BLINK_MS);
        } else {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            mLamp.setColorFilter(new ColorMatrixColorFilter(grey));
            mLamp.setImageAlpha(90);
        }
    }

    /**
     * Stops the blinking.
     */
    public void onDestory() {
        removeCallbacks(mBlink);
    }
}
