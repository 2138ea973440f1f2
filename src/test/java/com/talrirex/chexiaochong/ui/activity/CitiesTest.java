/*
 * Covers the city picker and how its choice reaches the main screen. The first test opens
 * MainActivity, waits for the home tab's hot activities, and taps the city name to start
 * CitiesActivity for a result. It then jumps through the letter index, picks a city, passes the
 * result back by hand, and checks that the home and road tabs reload: once for a city with
 * activities and once for a city with none. The second test opens the picker with no location and
 * shows that its location row cannot be picked. tearDown hands the main activity to
 * HomeTabTest.close after each test.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.ui.fragment.HomeTabTest;
import com.talrirex.chexiaochong.view.LocationHelper;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    /**
     * Kept in a field so tearDown can reach it. It stays null in the second test, which never
     * builds MainActivity.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        HomeTabTest.close(main);
    }

    @Test
    public void pickedCityServesTheHomeAndRoadTabs() {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = HomeTabTest.showTab(main.get(), 0).getView();
        RecyclerView activities = home.findViewById(R.id.rv_hot_activities);
        // Waiting for the hot activities first means the home tab has loaded before its city name
        // is read.
        Backend.waitFor(() -> activities.getAdapter().getItemCount() > 0);
        assertEquals("济南市", HomeTabTest.text(home, R.id.tv_homeCityName));

        HomeTabTest.click(home, R.id.ll_cityName);
        // Robolectric records startActivityForResult without running the picker. The picker is
        // built from the recorded intent, and its result is later delivered with receiveResult.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, request.intent).setup().get();
        ListView list = cities.findViewById(R.id.stickylistview);
        // The list fills after an answer, and it needs more than one laid-out child before rows
        // can be read by index.
        Backend.waitFor(() -> list.getAdapter() != null && list.getCount() > 1 && list.getChildCount() > 1);

        // the located city first, then the hot cities under their header
        assertEquals("当前定位：济南市", HomeTabTest.text(list.getChildAt(0), R.id.txt_name));
        assertEquals("热门城市", HomeTabTest.text(list.getChildAt(1), R.id.headtext));
        assertEquals("北京市", HomeTabTest.text(list.getChildAt(1), R.id.txt_name));
        assertEquals("济南市", HomeTabTest.text(list.getChildAt(2), R.id.txt_name));

        // "Q" on the letter index brings its group to the top
        touchIndex(list, 17);
        // Read before the click, because after the jump child 0 sits at the first visible
        // position, and that is the position performItemClick must receive.
        int first = list.getFirstVisiblePosition();
        assertEquals("Q", HomeTabTest.text(list.getChildAt(0), R.id.headtext));
        assertEquals("青岛市", HomeTabTest.text(list.getChildAt(0), R.id.txt_name));
        list.performItemClick(list.getChildAt(0), first, first);

        // The pick finishes the picker with code 1999 and the extra cityCode, and LocationHelper
        // already holds the new code.
        assertTrue(cities.isFinishing());
        Intent picked = Shadows.shadowOf(cities).getResultIntent();
        assertEquals(1999, Shadows.shadowOf(cities).getResultCode());
        assertEquals("0532", picked.getStringExtra("cityCode"));
        assertEquals("0532", LocationHelper.getCityCode());
        // The picker's result reaches the main screen only through this hand delivery, so the tabs
        // would not reload without it.
        Shadows.shadowOf(main.get()).receiveResult(request.intent, 1999, picked);

        BGABanner banner = home.findViewById(R.id.banner_guide_content);
        // Activities and banner come from separate answers, so both counts are awaited; 6 and 1
        // are what the backend holds for the picked city.
        Backend.waitFor(() -> activities.getAdapter().getItemCount() == 6 && banner.getItemCount() == 1);
        assertEquals("青岛市", HomeTabTest.text(home, R.id.tv_homeCityName));
        assertEquals("亲子自驾营", HomeTabTest.text(activities.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));

        // Tab 2 shows the same city without a pick of its own, so the choice made on the home tab
        // carries over.
        View road = HomeTabTest.showTab(main.get(), 2).getView();
        assertEquals("青岛市", HomeTabTest.text(road, R.id.tv_city_name));
        // The recycler view is looked up inside the wait because it may not exist until the tab's
        // content has loaded.
        Backend.waitFor(() -> road.findViewById(R.id.rv_recyclerView) != null
                && ((RecyclerView) road.findViewById(R.id.rv_recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView places = road.findViewById(R.id.rv_recyclerView);
        assertEquals(1, places.getAdapter().getItemCount());
        assertEquals("青岛海滨营地", HomeTabTest.text(places.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));

        // a city with no activities leaves none on the home tab
        HomeTabTest.showTab(main.get(), 0);
        HomeTabTest.click(home, R.id.ll_cityName);
        ShadowActivity.IntentForResult again = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
        CitiesActivity yantai = Robolectric.buildActivity(CitiesActivity.class, again.intent).setup().get();
        ListView cityList = yantai.findViewById(R.id.stickylistview);
        Backend.waitFor(() -> cityList.getAdapter() != null && cityList.getChildCount() > 1);
        // Slot 25 lands on Y. The row is then searched by text, since the wanted city need not be
        // the first child after the jump.
        touchIndex(cityList, 25);
        View row = row(cityList, "烟台市");
        cityList.performItemClick(row, cityList.getPositionForView(row), 0);
        // The picker's own result intent is passed on with the same code 1999 that the first pick
        // returned.
        Shadows.shadowOf(main.get()).receiveResult(again.intent, 1999, Shadows.shadowOf(yantai).getResultIntent());
        // An empty city shows as an activity list with no rows, so the wait ends there.
        Backend.waitFor(() -> activities.getChildCount() == 0);
        assertEquals("烟台市", HomeTabTest.text(home, R.id.tv_homeCityName));
    }

    /**
     * Returns the first laid-out row whose name matches, or null if it is not among the children
     * now on screen. Only rows the jump brought into view can be found.
     */
    private static View row(ListView list, String city) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (city.equals(HomeTabTest.text(list.getChildAt(i), R.id.txt_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void withoutALocationTheLocationRowCannotBePicked() {
        Backend.start();
        // Built directly, without the home tab's request intent, so nothing supplies a location
        // and the first row reads as location failed.
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.stickylistview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getCount() > 1 && list.getChildCount() > 0);
        assertEquals("定位失败", HomeTabTest.text(list.getChildAt(0), R.id.txt_name));
        // Clicking the failed location row must leave the picker open.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(cities.isFinishing());
    }

    /** Touches the section of the list's letter index, down its right edge. */
    private static void touchIndex(ListView list, int section) {
        // x is five pixels in from the right edge, where the letter index is touched.
        float x = list.getWidth() - 5;
        // The content height is split into 27 equal slots and the touch lands mid-slot. For
        // example, with 2700 pixels of content and no padding, slot 17 gives y = 100 × 17.5 =
        // 1750.
        float y = list.getPaddingTop() + (list.getHeight() - list.getPaddingTop() - list.getPaddingBottom()) / 27f * (section + 0.5f);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Measuring and laying out again at the same size rebuilds the children at the new scroll
        // position, so getChildAt then reads the rows jumped to.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
