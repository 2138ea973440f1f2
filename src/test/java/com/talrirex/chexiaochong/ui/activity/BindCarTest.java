/*
 * Robolectric tests drive the car-binding screens against a stub backend started by Backend.start,
 * with a user signed in through Session. Each test builds an activity, fills it through the type,
 * click and pick helpers, then checks view text, the latest toast, the stub store's vehicles and
 * the saved UserPreference. pick runs the picker activity that the host started for a result, taps
 * the row with the wanted label by a synthetic touch and hands the result back, so a brand has to
 * be picked before its model. click idles the main looper after every click, and the tests rely on
 * that to see toasts and started activities at once.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BindCarTest {

    @Test
    public void bindScannedDeviceWithPickedBrandAndModel() {
        StubServer server = Backend.start();
        Session.signIn("13800100001");
        // Both permissions are granted before the screen is built, so tapping the scan icon starts
        // the scanner for a result right away instead of asking first.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCarActivity.class)
                .putExtra("from", "home_fragment");
        BindCarActivity activity = Robolectric.buildActivity(BindCarActivity.class, intent).setup().get();

        type(activity, R.id.et_car_number, "鲁A12345");
        type(activity, R.id.et_car_discern_number, "LSVAB12C3DE456789");
        type(activity, R.id.et_engine_number, "EA888123");
        click(activity, R.id.iv_scan);
        // The scanner is built from the very intent the form started, so its result can be handed
        // back under the same request.
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The first EditText and first Button in the scanner's tree, found depth first, take the
        // device id by hand instead of a camera scan.
        find(scanner.getWindow().getDecorView(), EditText.class).setText("860000000000002");
        find(scanner.getWindow().getDecorView(), Button.class).performClick();
        Shadows.shadowOf(activity).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(),
                Shadows.shadowOf(scanner).getResultIntent());
        pick(activity, R.id.tv_brand, "本田");
        pick(activity, R.id.tv_vehicle_model, "思域");
        assertEquals("本田", text(activity, R.id.tv_brand));
        assertEquals("思域", text(activity, R.id.tv_vehicle_model));
        click(activity, R.id.login_btn);
        // The activity finishing is the sign that the server accepted the bind.
        Backend.waitFor(activity::isFinishing);

        assertEquals("860000000000002", text(activity, R.id.et_cero_id));
        Store.Vehicle car = server.store().vehiclesOf(server.store().userByPhone("13800100001")).get(0);
        assertEquals("鲁A12345", car.lpno);
        assertEquals("860000000000002", car.deviceId);
        assertEquals("LSVAB12C3DE456789", car.vin);
        // The picked brand and model are stored by the ids the stub store holds for them, not by
        // their labels.
        assertEquals("2", car.brandId);
        assertEquals("202", car.productId);
        UserPreference pref = MyApplication.getPref();
        // A successful bind also makes the new vehicle the current one in the saved preferences.
        assertEquals(car.vehicleId, pref.vehicleId);
        assertEquals("鲁A12345", pref.lpno);
        assertEquals("860000000000002", pref.deviceId);
    }

    @Test
    public void bindDialogChecksFieldsAndShowsTheServersRefusal() {
        StubServer server = Backend.start();
        Session.signIn("13800100002");
        // Another user binds device ...003 first, so the later bind attempt by user ...003 is
        // refused as already bound.
        Session.bindCar("860000000000003", "鲁B54321");
        Session.signIn("13800100003");
        BindCarDialogActivity activity = Robolectric.buildActivity(BindCarDialogActivity.class).setup().get();

        // The plate field starts with the plate last stored on this phone.
        type(activity, R.id.et_car_number, "");
        // Each check fires only after every earlier field is valid, so this order follows the
        // screen's order of checks: plate, plate format, device id, brand, model, VIN, engine
        // number.
        assertToastOnBind(activity, "请输入车牌号");
        click(activity, R.id.tv_vehicle_model);
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        // A plate with no letter after the province character fails the format check.
        type(activity, R.id.et_car_number, "鲁12345");
        assertToastOnBind(activity, "请输入正确的车牌号");
        type(activity, R.id.et_car_number, "鲁A12345");
        assertToastOnBind(activity, "请输入设备终端ID");
        type(activity, R.id.et_cero_id, "860000000000099");
        assertToastOnBind(activity, "请选择品牌");
        pick(activity, R.id.tv_brand, "奥迪");
        assertToastOnBind(activity, "请选择型号");
        pick(activity, R.id.tv_vehicle_model, "奥迪Q5L");
        // This VIN differs from the valid one in the first test only in its last character, an I.
        type(activity, R.id.et_car_discern_number, "LSVAB12C3DE45678I");
        assertToastOnBind(activity, "请输入正确的车辆识别代码");
        // Clearing the VIN lets the next check run, so an empty VIN passes; the engine number is
        // cleared the same way.
        type(activity, R.id.et_car_discern_number, "");
        type(activity, R.id.et_engine_number, "EA88");
        assertToastOnBind(activity, "请输入正确的发动机号码");
        type(activity, R.id.et_engine_number, "");

        // With every local check passed, the refusals now come from the server, first for an
        // unknown device, then for one bound to someone else.
        click(activity, R.id.login_btn);
        Backend.waitFor(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_cero_id, "860000000000003");
        click(activity, R.id.login_btn);
        Backend.waitFor(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // Neither refusal may leave a vehicle on the signed-in user.
        assertTrue(server.store().vehiclesOf(server.store().userByPhone("13800100003")).isEmpty());
    }

    @Test
    public void theScannerOpensOnceThePermissionsAreGranted() {
        Backend.start();
        Session.signIn("13800100004");
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        BindCarActivity form = Robolectric.buildActivity(BindCarActivity.class).setup().get();
        click(form, R.id.iv_scan);
        AccountSettingTest.answerPermissions(form, both);
        assertEquals(CaptureActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // A second null start proves the scanner was started exactly once.
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());

        EditAccountActivity editor = Robolectric.buildActivity(EditAccountActivity.class,
                new Intent().putExtra("TYPE_EDIT", 1).putExtra("TYPE_ID_VALUE", "")).setup().get();
        // Here the permissions are denied before the tap, so the editor has to ask and only start
        // the scanner after the answer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(both);
        click(editor, R.id.iv_scan);
        AccountSettingTest.answerPermissions(editor, both);
        assertEquals(CaptureActivity.class.getName(), Shadows.shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(editor).getNextStartedActivity());

        // The camera refused for good: no asking again, the way to the settings instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        BindCarDialogActivity dialog = Robolectric.buildActivity(BindCarDialogActivity.class).setup().get();
        click(dialog, R.id.iv_scan);
        // Kept by identity to prove below that answering the storage request brings no new request
        // for the camera.
        Object asked = Shadows.shadowOf(dialog).getLastRequestedPermission();
        AccountSettingTest.answerPermissions(dialog, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(asked == Shadows.shadowOf(dialog).getLastRequestedPermission());
        assertEquals("应用需要相机权限",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // With the camera refused, only the settings dialog shows and no activity starts.
        assertNull(Shadows.shadowOf(dialog).getNextStartedActivity());
    }

    /**
     * Taps bind and expects the given text as the newest toast, which click makes visible by
     * idling the looper.
     */
    private static void assertToastOnBind(Activity activity, String toast) {
        click(activity, R.id.login_btn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view and lets the main looper run, so the next click is not taken as a double tap. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker behind the view, taps its row showing the label and hands its result back.
     */
    public static void pick(Activity host, int viewId, String label) {
        click(host, viewId);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        Activity picker;
        try {
            // The picker class is taken from the started intent's component, so any picker screen
            // works; a missing class fails the test.
            picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        RecyclerView list = picker.findViewById(R.id.rv_list);
        // The rows load from the backend, so the test waits until one shows the label.
        Backend.waitFor(() -> rowWith(list, label) != null);
        View row = rowWith(list, label);
        // Row bounds are relative to the list, so the centre point is already in the list's own
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap the list's row listener
        // sees.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Tapping a row has to finish the picker with its result, or the hand-back below would be
        // empty.
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(host).receiveResult(started.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    /**
     * Only rows currently laid out as children are searched; a row matches when its first
     * TextView, depth first, shows exactly the label, else null.
     */
    private static View rowWith(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = find(list.getChildAt(i), TextView.class);
            if (shown != null && label.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type in the tree, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException when the view is not an EditText.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
