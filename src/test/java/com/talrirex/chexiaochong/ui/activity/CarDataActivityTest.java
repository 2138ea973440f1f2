/*
 * Robolectric tests for the car statistics screen's date range against the stub backend's seeded
 * trips. The screen opens on seven days ending today, totalling distance, fuel use and score and
 * drawing one bar per day; the left arrow moves the window a week back, the right arrow a week
 * forward but never past today, and the date picker dialog sets the first day. Each change reloads
 * from the backend, so the tests wait on the distance total before reading other fields. daysAgo
 * renders dates as yyyy-MM-dd to match the screen's labels, and turn, findWheels and clickText
 * drive the picker dialog.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CarDataActivityTest {

    @Test
    public void rangeTotalsAndBarsMoveWithTheArrowsAndThePicker() {
        Backend.start();
        Session.signIn("13800110002");
        Session.bindCar("860000000000001", "鲁A12345");
        CarDataActivity activity = Robolectric.buildActivity(CarDataActivity.class).setup().get();

        // The last seven days: the seed's rows of 0, 1, 3, 4 and 5 days ago.
        Backend.waitFor(() -> "191.0".equals(text(activity, R.id.tv_total_distance)));
        // The window holds both ends, so 6 days ago through today is seven days.
        assertEquals(daysAgo(6), text(activity, R.id.date));
        assertEquals(daysAgo(0), text(activity, R.id.tv_end_date));
        assertEquals("14.9", text(activity, R.id.tv_oil_consumption));
        assertEquals("7.8", text(activity, R.id.tv_score));
        List<Float> bars = new ArrayList<>();
        for (BarEntry e : ((BarChart) activity.findViewById(R.id.chart_miliage)).getData().getDataSets().get(0).getValues()) {
            bars.add(e.getY());
        }
        // Bars run oldest first, one per day: 6 days ago 0, then 55, 48, 41, 0, 27, and today 20;
        // 55+48+41+27+20 gives the 191.0 total.
        assertEquals(java.util.Arrays.asList(0f, 55f, 48f, 41f, 0f, 27f, 20f), bars);

        // One tap moves both ends back seven days, to 13 and 7 days ago.
        activity.findViewById(R.id.img_date_left).performClick();
        Backend.waitFor(() -> "288.0".equals(text(activity, R.id.tv_total_distance)));
        assertEquals(daysAgo(13), text(activity, R.id.date));
        assertEquals(daysAgo(7), text(activity, R.id.tv_end_date));

        // The picker sets the first day: 29 days ago.
        activity.findViewById(R.id.ll_time_pick).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(picker.getWindow().getDecorView(), wheels);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -29);
        // The wheels, in tree order, are year, month and day; the month wheel counts from 1 while
        // Calendar counts from 0, hence the plus one.
        turn(wheels.get(0), start.get(Calendar.YEAR));
        turn(wheels.get(1), start.get(Calendar.MONTH) + 1);
        turn(wheels.get(2), start.get(Calendar.DAY_OF_MONTH));
        clickText(picker.getWindow().getDecorView(), "确定");
        // The end day follows the chosen start, six days later, keeping seven days.
        Backend.waitFor(() -> "267.0".equals(text(activity, R.id.tv_total_distance)));
        assertEquals(daysAgo(29), text(activity, R.id.date));
        assertEquals(daysAgo(23), text(activity, R.id.tv_end_date));
        assertEquals("20.8", text(activity, R.id.tv_oil_consumption));
    }

    @Test
    public void theRangeDoesNotPassToday() {
        Backend.start();
        Session.signIn("13800110002");
        Session.bindCar("860000000000002", "鲁A22222");
        CarDataActivity activity = Robolectric.buildActivity(CarDataActivity.class).setup().get();
        Backend.waitFor(() -> "90.0".equals(text(activity, R.id.tv_total_distance)));

        activity.findViewById(R.id.img_date_right).performClick();
        // At today's end the right arrow only toasts; the range stays put.
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
        assertEquals(daysAgo(0), text(activity, R.id.tv_end_date));
        // Lets queued main-thread work run before the next arrow tap.
        ShadowLooper.idleMainLooper();

        // Back a week and forward again ends at today.
        activity.findViewById(R.id.img_date_left).performClick();
        // The week before holds 45.0; moving forward again restores 90.0.
        Backend.waitFor(() -> "45.0".equals(text(activity, R.id.tv_total_distance)));
        activity.findViewById(R.id.img_date_right).performClick();
        Backend.waitFor(() -> "90.0".equals(text(activity, R.id.tv_total_distance)));
        assertEquals(daysAgo(6), text(activity, R.id.date));
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so any offset gives a valid date.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not call the change listener, so the listener the dialog
        // registered is invoked by hand with the old and new values.
        Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * Collects pickers depth first in tree order and does not look inside a picker itself.
     */
    private static void findWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clickText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case; with no match the get
        // below throws.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(CarDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
