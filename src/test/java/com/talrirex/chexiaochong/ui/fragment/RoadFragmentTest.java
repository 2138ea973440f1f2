/*
 * Robolectric tests for the road tab of the main screen, run against the stub backend with
 * location permissions granted. They check that the map's markers and the on-the-way list follow
 * the type filter, that a row opens its detail screen, and that a city picked on the cities screen
 * survives a later filter change. openTab must run first, because the other helpers read the
 * fragment's list without null checks. markerTypes and listed turn the map and the list into plain
 * values that Backend.waitFor can poll, and the public row and tap drive the filter popup and list
 * rows.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MapListBean;
import com.talrirex.chexiaochong.maplib.data.Mark;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.ui.activity.CampsiteDetailActivity;
import com.talrirex.chexiaochong.ui.activity.CitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoadFragmentTest {

    @Test
    public void mapAndListOfTheCityFollowTheFilter() {
        RoadFragment road = openTab();
        // The list holds eight entries while the map draws seven markers, so both counts are
        // awaited.
        Backend.waitFor(() -> markerTypes(road).size() == 7 && listed(road).size() == 8);
        assertEquals("[1, 1, 2, 2, 3, 1, 2]", markerTypes(road).toString());
        assertEquals("经十路房车营", listed(road).get(0));

        road.ivTravel.performClick();
        // The travel icon opens the filter popup. Picking a row by its text narrows both the map
        // and the list to that data type.
        row(road.mFilterPopupWindow.getContentView(), "驿站").performClick();
        Backend.waitFor(() -> markerTypes(road).size() == 3 && listed(road).size() == 3);
        assertEquals("[2, 2, 2]", markerTypes(road).toString());
        assertEquals("[千佛山驿站, 大明湖驿站, 泉城广场驿站]", listed(road).toString());

        road.tabLayout.getTabAt(1).select();
        // The detail intent carries the tapped row's id and its data type as string extras, and
        // type 2 matches the filter.
        tap(road.mOnWayFragment.recyclerView, 0);
        Intent detail = Shadows.shadowOf(road.getActivity()).getNextStartedActivity();
        assertEquals(CampsiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P3", detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("type"));
    }

    @Test
    public void aPickedCityStaysWhenTheFilterChanges() {
        RoadFragment road = openTab();
        Backend.waitFor(() -> listed(road).size() == 8);
        road.tvCityName.performClick();
        Intent pick = Shadows.shadowOf(road.getActivity()).getNextStartedActivity();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, pick).setup().get();
        CitiesListFragment list = (CitiesListFragment) cities.getSupportFragmentManager().findFragmentById(R.id.fl_cities);
        // The fragment's adapter is created late, so it is null-checked inside the poll.
        Backend.waitFor(() -> list.mAdapter != null && list.mAdapter.getCount() > 2);
        for (int i = 0; i < list.mAdapter.getCount(); i++) {
            if ("青岛市".equals(list.mAdapter.getItem(i).cityName)) {
                // Clicks the first row named 青岛市. Without a match no row is clicked, and the
                // assertions after it fail.
                list.mListview.performItemClick(null, i, i);
                break;
            }
        }
        // The cities screen runs on its own, so its result code and intent are handed back by hand
        // as the result of the pick request.
        Shadows.shadowOf(road.getActivity()).receiveResult(pick, Shadows.shadowOf(cities).getResultCode(),
                Shadows.shadowOf(cities).getResultIntent());
        assertEquals("青岛市", road.tvCityName.getText().toString());
        // The map moves to Qingdao, geocoded from its name.
        Backend.waitFor(() -> road.mTravelMapFragment.getAMap().getCameraPosition().target.latitude == 36.0671);
        assertEquals(120.3826, road.mTravelMapFragment.getAMap().getCameraPosition().target.longitude, 0);
        Backend.waitFor(() -> listed(road).size() == 1);
        assertEquals("青岛海滨营地", listed(road).get(0));

        road.ivTravel.performClick();
        row(road.mFilterPopupWindow.getContentView(), "营地").performClick();
        // Still Qingdao's one campsite, not Jinan's three.
        Backend.idleUntil(() -> listed(road).size() != 1, 3);
        assertEquals("[青岛海滨营地]", listed(road).toString());
    }

    /** The road tab of the main screen, located in Jinan. */
    private static RoadFragment openTab() {
        Backend.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RoadFragment road = (RoadFragment) ActivitiesFragmentTest.openTab(2);
        // Waits for the list fragment and its RecyclerView, which listed() dereferences without
        // checks.
        Backend.waitFor(() -> road.mOnWayFragment != null && road.mOnWayFragment.recyclerView != null);
        return road;
    }

    /** The data types of the markers on the map, in the order drawn. */
    private static List<Integer> markerTypes(RoadFragment road) {
        List<Integer> types = new ArrayList<>();
        // The map is null until it is ready, and an empty list then lets callers keep polling.
        if (road.mTravelMapFragment.getAMap() != null) {
            for (Marker m : road.mTravelMapFragment.getAMap().getMapScreenMarkers()) {
                // Each marker carries a Mark whose data is the bean it was drawn for.
                types.add(((MapListBean.DetailBean.DataBean) ((Mark) m.getObject()).getData()).dataType);
            }
        }
        return types;
    }

    /** The names shown in the on-the-way list. */
    private static List<String> listed(RoadFragment road) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) road.mOnWayFragment.recyclerView.getAdapter()).getData()) {
            names.add(((MapListBean.DetailBean.DataBean) item).name);
        }
        return names;
    }

    /** The popup row with the text. */
    public static View row(View panel, String text) {
        ViewGroup rows = (ViewGroup) panel;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only direct children are searched, and the text must match exactly.
            if (rows.getChildAt(i) instanceof TextView && text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // A missing row fails the test with the row's text named.
        throw new AssertionError("no row " + text);
    }

    /** Taps the list's row at the position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        View row = ActivitiesFragmentTest.rowAt(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Real DOWN and UP events at the row's centre go through the RecyclerView's touch
        // handling, unlike a performClick on the row view.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds, so the call only idles for its whole allowance, giving the
        // tap's effects time to land.
        Backend.idleUntil(() -> false, 1);
    }
}
