/*
 * Tests the device-number editor opened from the vehicle info screen. The first test exchanges the
 * bound device for another and then unbinds it. After each step it checks the toast, the stub
 * server's stored vehicle, the app's saved preference and the info screen. The second test enters
 * an empty, an unknown and an already bound number, and checks that each is refused with its own
 * toast while the stored device stays the same. The click, type and text helpers come from
 * BindCarTest.
 */
package com.talrirex.chexiaochong.ui.activity;

import static com.talrirex.chexiaochong.ui.activity.BindCarTest.click;
import static com.talrirex.chexiaochong.ui.activity.BindCarTest.text;
import static com.talrirex.chexiaochong.ui.activity.BindCarTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {

    @Test
    public void exchangeTheDeviceThenUnbindIt() {
        // Backend.start returns the stub server, so the test can read its store directly and
        // compare it with what the screens show.
        StubServer server = Backend.start();
        Session.signIn("13800100021");
        Session.bindCar("860000000000001", "鲁A10002");
        // The asserts below read car.deviceId after each request and so see what the server holds
        // at that moment.
        Store.Vehicle car = server.store().vehiclesOf(server.store().userByPhone("13800100021")).get(0);
        VehicleInfoActivity info = Robolectric.buildActivity(VehicleInfoActivity.class).setup().get();
        Backend.waitFor(() -> "860000000000001".equals(text(info, R.id.tv_cero_id)));

        ShadowActivity.IntentForResult started = openDeviceEditor(info);
        EditAccountActivity exchange = Robolectric.buildActivity(EditAccountActivity.class, started.intent)
                .setup().get();
        assertEquals("860000000000001", text(exchange, R.id.et_account));
        type(exchange, R.id.et_account, "860000000000003");
        click(exchange, R.id.tv_bind);
        Backend.waitFor(exchange::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("860000000000003", car.deviceId);
        // Passing the editor's result code and intent back by hand is what lets the info screen
        // show the new device.
        Shadows.shadowOf(info).receiveResult(started.intent, Shadows.shadowOf(exchange).getResultCode(),
                Shadows.shadowOf(exchange).getResultIntent());
        Backend.waitFor(() -> "860000000000003".equals(text(info, R.id.tv_cero_id)));
        assertEquals("860000000000003", MyApplication.getPref().deviceId);

        // A second editor is opened from the same info screen. Unbinding empties the id both on
        // the server and in the preference, and it also closes the info screen.
        EditAccountActivity unbind = Robolectric.buildActivity(EditAccountActivity.class, openDeviceEditor(info).intent)
                .setup().get();
        click(unbind, R.id.tv_unbind);
        Backend.waitFor(unbind::isFinishing);
        assertEquals("", car.deviceId);
        assertEquals("", MyApplication.getPref().deviceId);
        assertTrue(info.isFinishing());
    }

    @Test
    public void exchangeRefusesAnEmptyUnknownOrBoundDevice() {
        StubServer server = Backend.start();
        // The first user binds device 2 so that it counts as bound when the second user, signed in
        // last, tries to switch to it.
        Session.signIn("13800100022");
        Session.bindCar("860000000000002", "鲁A10022");
        Session.signIn("13800100023");
        Session.bindCar("860000000000001", "鲁A10023");
        Store.Vehicle car = server.store().vehiclesOf(server.store().userByPhone("13800100023")).get(0);
        // The editor is started directly with TYPE_EDIT 1 and the current device in TYPE_ID_VALUE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class)
                .putExtra("TYPE_EDIT", 1).putExtra("TYPE_ID_VALUE", car.deviceId);
        EditAccountActivity screen = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();

        // Each pair holds the typed number and its expected toast: an empty field, a number the
        // server does not know, and one bound to the other user.
        String[][] cases = {{"", "请输入新设备号"}, {"860000000000099", "设备号不存在"},
                {"860000000000002", "该设备已被绑定"}};
        for (String[] c : cases) {
            type(screen, R.id.et_account, c[0]);
            click(screen, R.id.tv_bind);
            // The three toast texts differ, so a leftover toast from the previous case cannot end
            // this wait early.
            Backend.waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all three refusals the screen is still open and the server has kept the original
        // device.
        assertFalse(screen.isFinishing());
        assertEquals("860000000000001", car.deviceId);
    }

    /** Taps the device row of the vehicle info screen; returns the editor's start. */
    private static ShadowActivity.IntentForResult openDeviceEditor(VehicleInfoActivity info) {
        // The editor is started for a result, so getNextStartedActivityForResult fetches it
        // together with the intent that is later passed back.
        click(info, R.id.ll_cero_id);
        return Shadows.shadowOf(info).getNextStartedActivityForResult();
    }
}
