/*
 * Checks the daily track screen. The map fragment draws the chosen day's points as one polyline
 * with start and end markers and shows distance and fuel figures, and the arrow buttons step the
 * date back and forward. Location permissions are granted before the activity is built, and each
 * day's answer is awaited from the backend. The test ends with two quick forward steps to show
 * that only the day on screen is drawn. daysAgo builds the expected date labels from the device
 * clock.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.fragment.CarPathFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CarPathActivityTest {

    @Test
    public void theTrackOfTheChosenDayIsDrawnOnTheMap() {
        Backend.start();
        Session.signIn("13800110003");
        Session.bindCar("860000000000001", "鲁A12345");
        // Granted before setup, since the activity is created inside that call.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CarPathActivity activity = Robolectric.buildActivity(CarPathActivity.class).setup().get();
        // The same map object is checked after every later date change, so this one reference
        // serves the whole test.
        AMap map = ((CarPathFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main)).getAMap();

        // Today's twelve points, from the start mark to the end mark.
        Backend.waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(12, points.size());
        // A tolerance of 1e-6 degrees compares the double coordinates to six decimals.
        assertEquals(36.6512, points.get(0).latitude, 1e-6);
        assertEquals(116.949263, points.get(11).longitude, 1e-6);
        assertEquals("8.5", text(activity, R.id.tv_total_distance));
        assertEquals("0.7", text(activity, R.id.tv_oil_consumption));
        // Marker titles join the word for start or end, a date from daysAgo and a time, so today's
        // start reads as that date at 00:00.
        assertEquals("起点 " + daysAgo(0) + " 00:00", map.getMapScreenMarkers().get(0).getTitle());

        // A step forward from today is refused with a toast, and the date label stays on today.
        activity.findViewById(R.id.img_date_right).performClick();
        assertEquals("选择时间不能大于今天", ShadowToast.getTextOfLatestToast());
        assertEquals(daysAgo(0), text(activity, R.id.date));

        // Yesterday has a trip, the day before none.
        ShadowLooper.idleMainLooper();
        // The looper is idled first so the refused step's toast and posted work have run before
        // the next click.
        activity.findViewById(R.id.img_date_left).performClick();
        Backend.waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(daysAgo(1), text(activity, R.id.date));
        assertEquals("终点 " + daysAgo(1) + " 23:59", map.getMapScreenMarkers().get(1).getTitle());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.img_date_left).performClick();
        // An empty day gives no polyline to wait for, so the wait is on the distance turning to
        // 0.0. The previous day's line and markers must then be gone as well.
        Backend.waitFor(() -> "0.0".equals(text(activity, R.id.tv_total_distance)));
        assertEquals(daysAgo(2), text(activity, R.id.date));
        assertTrue(map.getPolylines().isEmpty());
        assertTrue(map.getMapScreenMarkers().isEmpty());

        // Two quick steps forward: only the day shown, today, is drawn, whichever answer comes last.
        CarPathFragment path = (CarPathFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // Calling onViewClicked directly fires both steps before either answer returns, so two
        // requests are in flight. Starting two days back, the second step lands on today.
        path.onViewClicked(activity.findViewById(R.id.img_date_right));
        path.onViewClicked(activity.findViewById(R.id.img_date_right));
        // Every pending reply arrives, in whatever order. The asserts then show that the older
        // day's reply added no second line.
        Backend.waitForAnswers();
        assertEquals(daysAgo(0), text(activity, R.id.date));
        assertEquals(1, map.getPolylines().size());
        assertEquals(12, map.getPolylines().get(0).getPoints().size());
        assertEquals("8.5", text(activity, R.id.tv_total_distance));
    }

    /**
     * Calendar handles month and year boundaries: one day before the first of a month gives the
     * last day of the month before. The pattern matches the date label.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String text(CarPathActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
