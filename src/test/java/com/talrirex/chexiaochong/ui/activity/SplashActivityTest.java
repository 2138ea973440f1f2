/*
 * Tests where SplashActivity routes on launch. startApp builds the splash screen, waits until it
 * finishes and returns the intent it started. A guest launch reaches MainActivity with no token. A
 * signed-in launch restores the token, picks a vehicle and later refreshes newToken. An unknown
 * stored token clears the saved user.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsAsGuestAndAsSignedInUser() {
        StubServer server = Backend.start();
        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertNull(MyApplication.getPref().token);

        Session.signIn("13800080101");
        Session.bindCar("860000000000001", "鲁A80101");
        Session.bindCar("860000000000002", "鲁A80102");
        // Clearing the cached vehicle makes the splash screen choose one from the bound cars; with
        // two bound, the expected choice is the second, 鲁A80102.
        UserPreference.clearMyVehiclePre(RuntimeEnvironment.getApplication());
        // Captured so the wait below can detect that newToken was replaced after the next screen
        // had already started.
        String oldNewToken = MyApplication.getPref().newToken;

        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        UserPreference pref = MyApplication.getPref();
        assertEquals(server.store().userByPhone("13800080101").token, pref.token);
        assertEquals("鲁A80102", pref.lpno);
        assertEquals("860000000000002", pref.deviceId);
        // The wait ends only once newToken differs from the old value, which is then checked
        // against the store.
        Backend.waitFor(() -> !oldNewToken.equals(MyApplication.getPref().newToken));
        assertEquals(server.store().userByPhone("13800080101").newToken, MyApplication.getPref().newToken);
    }

    @Test
    public void unknownTokenClearsTheStoredUser() {
        Backend.start();
        Session.signIn("13800080102");
        // Only the stored token is overwritten, with one the stub server does not know; commit
        // writes synchronously, so the splash screen reads it.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", "0123456789abcdef").commit();

        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        UserPreference pref = MyApplication.getPref();
        // Rejecting the token clears it to null and resets userId and phone to empty strings, yet
        // the app still proceeds to MainActivity.
        assertNull(pref.token);
        assertEquals("", pref.userId);
        assertEquals("", pref.phone);
    }

    /** Runs the launcher until it opens the next screen; returns that screen's intent. */
    private static Intent startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(splash::isFinishing);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // A null intent would mean the splash screen finished without opening another screen.
        assertTrue(next != null);
        return next;
    }
}
