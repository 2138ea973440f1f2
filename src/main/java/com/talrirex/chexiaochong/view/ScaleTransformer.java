package com.talrirex.chexiaochong.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager cards shrink as they move away from the centre: the centred card is full size, its
 * neighbours 85 %.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
