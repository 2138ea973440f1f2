/*
 * Runs MyCarActivity with location permission granted. It reads the AMap held by
 * MyCarPositionFragment and checks the car marker, speed and position texts built from the
 * server's device reports. The position is polled, so swapping the car's device with
 * exchangeDevice changes the reported point, and a later poll moves the marker and updates the
 * speed. Without a bound car, a dialog leads to BindCarActivity, marked as coming from the home
 * fragment. text comes from BindCarTest.
 */
package com.talrirex.chexiaochong.ui.activity;

import static com.talrirex.chexiaochong.ui.activity.BindCarTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.fragment.MyCarPositionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

    @Test
    public void showTheCarsPositionAndFollowIt() {
        Backend.start();
        Session.signIn("13800100031");
        String vehicleId = Session.bindCar("860000000000001", "鲁A10003").get("vehicleId").getAsString();
        grantLocation();
        ActivityController<MyCarActivity> screen = Robolectric.buildActivity(MyCarActivity.class).setup();
        MyCarActivity activity = screen.get();
        AMap map = ((MyCarPositionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_tweet_publish)).getAMap();

        // The marker and the coordinates can appear before the address lookup finishes. Waiting
        // for the "附近" suffix makes sure both are in place.
        Backend.waitFor(() -> carAt(map, 36.6683, 117.0209)
                && text(activity, R.id.tv_current_position).endsWith("附近"));
        assertEquals("36KM/H\n当前车速", text(activity, R.id.tv_current_speed));
        assertTrue(text(activity, R.id.tv_current_position).contains("(36.66830, 117.02090)"));

        // Another device in the car reports elsewhere; the next poll (every 30 s) moves the marker.
        Session.post("exchangeDevice", Session.params("vehicleId", vehicleId, "newDeviceId", "860000000000003"));
        // The wait allows 45 seconds of clock, longer than one 30-second poll, and fails the test
        // if the new point never shows.
        assertTrue(Backend.idleUntil(() -> carAt(map, 36.7, 117.05)
                && text(activity, R.id.tv_current_position).contains("(36.70000, 117.05000)"), 45));
        assertEquals("60KM/H\n当前车速", text(activity, R.id.tv_current_speed));
        // Leaving the screen stops the polling.
        Backend.waitForAnswers();
        screen.pause().stop().destroy();
    }

    @Test
    public void withoutACarItInvitesBindingOne() {
        Backend.start();
        Session.signIn("13800100032");
        grantLocation();
        MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class).setup().get();

        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("您还没有绑定车辆,请先绑定车辆", message.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click posts the activity start, so the main looper has to run before the
        // started intent can be read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BindCarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home_fragment", started.getStringExtra("from"));
    }

    private static void grantLocation() {
        // Both location permissions are granted so the screen gets past its permission check and
        // loads the map.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The map shows one marker, at the point. */
    private static boolean carAt(AMap map, double lat, double lng) {
        if (map.getMapScreenMarkers().size() != 1) {
            return false;
        }
        LatLng at = map.getMapScreenMarkers().get(0).getPosition();
        // A tolerance of 1e-6 degrees absorbs floating-point rounding and is far finer than the
        // five decimals shown in the position text.
        return Math.abs(at.latitude - lat) < 1e-6 && Math.abs(at.longitude - lng) < 1e-6;
    }
}
