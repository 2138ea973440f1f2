package com.talrirex.chexiaochong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The frame over the road screen's tool bar. It keeps the touches that land on it, so they do not
 * fall through to the map below.
 */
public class InterceptorFrameLayout extends FrameLayout {

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
