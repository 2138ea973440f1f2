/*
 * Exercises the car check screen. While it scans it lists trouble codes, and after fifteen seconds
 * on the main looper's clock it shows a score and per-group counts. The power group then opens a
 * list of the car's codes in that group. A second test destroys the screen early and checks that
 * its background scan thread ends within two seconds.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetectionActivityTest {

    @Test
    public void theScanScoresTheCodesAndListsThePowerCodes() {
        Backend.start();
        Session.signIn("13800110004");
        Session.bindCar("860000000000001", "鲁A12345");
        DetectionActivity activity = Robolectric.buildActivity(DetectionActivity.class).setup().get();

        // While scanning, the codes of assets/trouble.json pass by.
        ListView scan = activity.findViewById(R.id.trouble);
        // The wait ends once the adapter holds all 55 codes the scan walks through.
        Backend.waitFor(() -> scan.getCount() == 55);
        // The row is built straight from the adapter, since the ListView may not have laid it out
        // yet; index 1 is the second code.
        View row = scan.getAdapter().getView(1, null, scan);
        assertEquals("P0011", ((TextView) row.findViewById(R.id.trouble_code)).getText().toString());
        assertEquals("A凸轮轴正时过于提前或系统性能（第1排）", ((TextView) row.findViewById(R.id.trouble_desc)).getText().toString());

        // The scan takes 15 s on the looper's clock.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Advancing the main looper's clock by 15 s runs the work due by then, so the result panel
        // can appear without real waiting.
        Backend.waitFor(() -> activity.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // The score and the power count come from the codes the backend reports for the bound car,
        // and the detail list below holds that one code.
        assertEquals("91", text(activity, R.id.tv_score));
        assertEquals("1", text(activity, R.id.tv_dong_li_count));

        activity.findViewById(R.id.ll_dong_li).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // No wait is needed here, because the rows are already present right after setup.
        TroubleDetailListActivity list = Robolectric.buildActivity(TroubleDetailListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_trouble);
        assertEquals(1, rows.getChildCount());
        assertEquals("P0101", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("空气流量计电路范围/性能问题", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void leavingBeforeTheScanEndsStopsIt() throws InterruptedException {
        Backend.start();
        Session.signIn("13800110005");
        ActivityController<DetectionActivity> screen = Robolectric.buildActivity(DetectionActivity.class).setup();
        // The scan thread is read from the private field detectionThread before the screen is torn
        // down, so it can still be joined afterwards.
        Thread scan = ReflectionHelpers.getField(screen.get(), "detectionThread");
        Backend.waitForAnswers();
        // No car is bound in this test, since only the stop matters. The lifecycle runs pause,
        // stop, destroy in order, and the thread must end after the destroy.
        screen.pause().stop().destroy();
        // join waits at most 2000 ms, so a thread that keeps running fails the assert instead of
        // hanging the test.
        scan.join(2000);
        assertFalse(scan.isAlive());
    }

    private static String text(DetectionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
