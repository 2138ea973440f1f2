/*
 * Drives the car dashboard screen against the test backend. A signed-in user with a bound device
 * opens the screen, and the test waits for the asynchronous readings and trouble-code rows before
 * checking the shown values. It then taps the address and follows the recorded intent into the
 * description screen. The server, user and car are set up before the activity is built, because
 * setup() creates the screen and it starts its requests at once.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CarDishBoardActivityTest {

    @Test
    public void dashboardShowsTheDeviceReadingsAndTroubleCodes() {
        Backend.start();
        Session.signIn("13800110001");
        Session.bindCar("860000000000001", "鲁A12345");
        // setup() takes the activity through create, start and resume, so its requests are already
        // under way when the views are looked up.
        CarDishBoardActivity activity = Robolectric.buildActivity(CarDishBoardActivity.class).setup().get();
        RecyclerView codes = activity.findViewById(R.id.recyclerViewList);
        // The test waits on both the speed text and three code rows because they come from
        // separate answers, and reading either one earlier would race it.
        Backend.waitFor(() -> "036".equals(text(activity, R.id.tve_speed)) && codes.getChildCount() == 3);

        // The trailing space is part of the rpm text the screen writes, and the exact match fails
        // without it.
        assertEquals("1850 ", text(activity, R.id.tve_rpm));
        assertEquals("12680KM", text(activity, R.id.mileage));
        assertEquals("88", text(activity, R.id.tv_waterAlarm));
        assertEquals("32", text(activity, R.id.tv_oilConsumption));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gu_zhang_ma).getVisibility());
        assertEquals("P0101", ((TextView) codes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("左前轮速传感器电路故障", ((TextView) codes.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        // The address of the reported position opens how the position is found.
        Backend.waitFor(() -> text(activity, R.id.tv_address).endsWith("附近"));
        // Under Robolectric the click only records the intent; getNextStartedActivity pops it so
        // the next screen can be built from it.
        activity.findViewById(R.id.tv_address).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        DescDetailActivity desc = Robolectric.buildActivity(DescDetailActivity.class, next).setup().get();
        TextView tvDesc = desc.findViewById(R.id.tv_desc);
        // The description arrives after creation, so it is polled instead of read at once.
        Backend.waitFor(() -> tvDesc.getText().toString().startsWith("车辆位置由车载设备通过卫星定位上报"));
    }

    /**
     * Assumes the id names a TextView in the layout. A missing id gives a NullPointerException and
     * any other view type gives a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
