/*
 * Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper, served only for
 * androidx): GravityPagerSnapHelper, here a support PagerSnapHelper that snaps one page at a time.
 * The gravity is accepted but not used.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.PagerSnapHelper;

public class GravityPagerSnapHelper extends PagerSnapHelper {

    public GravityPagerSnapHelper(int gravity) {
    }
}
