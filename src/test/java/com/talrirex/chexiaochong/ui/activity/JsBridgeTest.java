/*
 * Each test builds the page screen with a URL and type, fetches the registered bridge object by
 * reflection, and calls it with JSON arguments and a recording callback. It then drives whatever
 * the call opened, such as dialogs, permission requests, camera or date pickers, or started
 * screens. Finally it checks toasts, callback values and the stub server's stored state. The main
 * looper is idled before dialogs are read, so posted work such as fragment commits has run.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.Share;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.util.JsBridgeApi;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * The web pages' calls into the app, made the way a page makes them: through the object that the
 * screen registers on its DWebView, with a JSON object of named arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Two users give the transfer tests a sender and a receiver.
     */
    private static final String PHONE = "13800160002";
    private static final String OTHER = "13800160012";
    /**
     * Base64 body placed after a data:image/png;base64 prefix in the save tests.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** What a page's callback receives. */
    private static class Answers implements CompletionHandler<Object> {
        /**
         * Values are appended in arrival order, with null for a completion without a value, so
         * toString gives for example [{"status":"fail"}] for one failing call.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void complete(Object retValue) {
            got.add(retValue);
        }

        @Override
        public void complete() {
            got.add(null);
        }

        @Override
        public void setProgressData(Object value) {
            // Progress values land in the same list as final values, so a wait for a non-empty
            // list can also be ended by a progress report.
            got.add(value);
        }

        @Override
        public String toString() {
            return got.toString();
        }
    }

    /**
     * The URL goes in extras_url and the type in extras_url_type; the tests use 1, 0 and -1 with
     * different pages.
     */
    private static JsBridgeMethodWebViewActivity page(String url, int type) {
        return Robolectric.buildActivity(JsBridgeMethodWebViewActivity.class,
                new Intent().putExtra("extras_url", url).putExtra("extras_url_type", type)).setup().get();
    }

    /** The object that the screen registered for the page (without a namespace). */
    private static JsBridgeApi bridge(JsBridgeMethodWebViewActivity page) {
        // The cast throws ClassCastException if the screen registered another type under that key.
        Map<String, Object> objects = ReflectionHelpers.getField(page.mDwebView, "javaScriptNamespaceInterfaces");
        return (JsBridgeApi) objects.get("");
    }

    private static JSONObject args(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            // Arguments alternate key and value. An odd count throws
            // ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
            // ClassCastException.
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, such as from a non-finite double, becomes an AssertionError so the
            // test fails at the call.
            throw new AssertionError(e);
        }
        return o;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The TDialog that the page shows. */
    private static View tDialog(JsBridgeMethodWebViewActivity page) {
        // Idling first lets the dialog fragment's commit run; without it findFragmentByTag could
        // return null.
        idle();
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TDialog")).getDialog().getWindow()
                .getDecorView();
    }

    @Test
    public void inviteRulesOfTheSharePage() {
        Backend.start();
        Session.signIn(PHONE);
        JsBridgeMethodWebViewActivity page = page(Constants.SHARE_URL, 1);
        // The condition is never true, so this only lets the page run up to the given bound of 1
        // before the rule button is used.
        Backend.idleUntil(() -> false, 1);

        // On the share page the app bar's right text opens the rule dialog.
        page.appBar.getNavigationTvRight().performClick();
        assertEquals("邀请好友注册并绑定车辆，双方各得100车游宝。",
                ((TextView) tDialog(page).findViewById(R.id.tv_rule)).getText().toString().trim());
    }

    @Test
    public void paymentsEndUnpaid() {
        Backend.start();
        Session.signIn(PHONE);
        JsBridgeMethodWebViewActivity page = page(Constants.APP_URL_WEB + "pay", -1);
        Answers alipay = new Answers();
        Answers wechat = new Answers();

        // payType 2 goes with the alipay handler and 1 with the wechat handler. Both end in fail,
        // and the first call also shows the failure toast.
        bridge(page).pay(args("name", "PAY16001", "money", "199", "order", "银宠会员", "payType", "2"), alipay);
        Backend.waitFor(() -> !alipay.got.isEmpty());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        bridge(page).pay(args("name", "PAY16002", "money", "299", "order", "金宠会员", "payType", "1"), wechat);
        Backend.waitFor(() -> !wechat.got.isEmpty());

        // Each handler received exactly one value, a JSON object with status fail.
        assertEquals("[{\"status\":\"fail\"}]", alipay.toString());
        assertEquals("[{\"status\":\"fail\"}]", wechat.toString());
    }

    @Test
    public void shareIsCancelled() {
        Backend.start();
        JsBridgeMethodWebViewActivity page = page(Constants.SHARE_URL, 1);

        // With no type given, the share shows a choice sheet. Picking item 0 leads to the cancel
        // toast.
        bridge(page).share(args("title", "邀请有礼", "content", "一起来车游", "url", Constants.SHARE_URL, "imgUrl", ""));
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(null, 0, 0);
        idle();

        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        // The page's next share offers what it asks for now.
        bridge(page).share(args("title", "车游宝活动", "content", "一起来", "url", Constants.SHARE_URL, "imgUrl", ""));
        // The dialog builder keeps its Share in mShare. Reading it through two private fields
        // shows that the second call replaced the title and content of the first.
        Share share = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mShareDialogBuilder"), "mShare");
        assertEquals("车游宝活动", share.getTitle());
        assertEquals("一起来", share.getContent());
    }

    @Test
    public void shareToAnAppThatIsNotInstalled() {
        Backend.start();
        JsBridgeMethodWebViewActivity page = page(Constants.SHARE_URL, 1);

        // With type 1 the share targets a single app, and when that app is absent only the toast
        // appears.
        bridge(page).share(args("type", "1", "title", "邀请有礼", "content", "一起来车游", "url", Constants.SHARE_URL,
                "imgUrl", ""));

        assertEquals("未安装该应用，无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheImage() {
        Backend.start();
        // The permission and mounted storage are set first, so save can write without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsBridgeMethodWebViewActivity page = page(Constants.MYFISH_URL, 0);

        bridge(page).save(args("path", "data:image/png;base64," + PNG));
        idle();

        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "我的设备二维码");
        // One file in the album folder shows that the data URL was written exactly once.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void aPermissionRoundSavesWithStorageAloneAndOpensTheAlbumOnce() {
        Backend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsBridgeMethodWebViewActivity page = page(Constants.MYFISH_URL, 0);

        // Here storage is not granted, so save asks for it, and answering with storage alone must
        // still let the save finish.
        bridge(page).save(args("path", "data:image/png;base64," + PNG));
        idle();
        AccountSettingTest.answerPermissions(page, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

        bridge(page).openPhotoAlbum(args(), new Answers());
        idle();
        // The album asks for storage and camera. After the answer the gallery screen starts
        // exactly once, which the null on the second poll proves.
        AccountSettingTest.answerPermissions(page, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertEquals(MatisseActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void driversLicenceCheck() {
        Backend.start();
        Session.signIn(PHONE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JsBridgeMethodWebViewActivity page = page(Constants.APP_URL_WEB + "memberCenter", -1);
        Answers answers = new Answers();

        // Code 1 opens the driving licence screen, and the callback is answered only after submit.
        bridge(page).authentication(args("code", 1), answers);
        DriversLicenseActivity licence = WebPagesTest.next(page);
        shoot(licence, R.id.iv_drivers_front);
        shoot(licence, R.id.iv_drivers_reverse);
        // Each image view's background is cleared after its photo's answer, so the wait covers
        // both photos.
        Backend.waitFor(() -> licence.findViewById(R.id.iv_drivers_front).getBackground() == null
                && licence.findViewById(R.id.iv_drivers_reverse).getBackground() == null);
        ((EditText) licence.findViewById(R.id.et_drivers_no)).setText("440304199003071238");
        ((EditText) licence.findViewById(R.id.et_vehicle_model)).setText("C1");
        // The issue date keeps the current year, and the validity date is six years later.
        pickDate(licence, R.id.tv_get_date, 0);
        pickDate(licence, R.id.tv_valid_date, 6);
        licence.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(() -> !answers.got.isEmpty());

        assertEquals("[{\"status\":true}]", answers.toString());
        // After the check the stored user's licence status is 1.
        assertEquals("1", Backend.server().store().userByPhone(PHONE).driverLicenseStatus);
    }

    /** Takes the photo for the image view with the camera stand-in and hands it back. */
    private static void shoot(Activity activity, int imageViewId) {
        // Idling before the click ensures earlier results have been handled.
        idle();
        activity.findViewById(imageViewId).performClick();
        // The camera screen is built from the recorded intent. Its capture button is found by its
        // label, and its result is passed back by hand.
        Intent cameraIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        clickText(camera.getWindow().getDecorView(), "拍照");
        Shadows.shadowOf(activity).receiveResult(cameraIntent, Shadows.shadowOf(camera).getResultCode(),
                Shadows.shadowOf(camera).getResultIntent());
    }

    /** Opens the date view's picker, turns its year wheel by the years from now and confirms. */
    private static void pickDate(Activity activity, int dateViewId, int years) {
        idle();
        activity.findViewById(dateViewId).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the first NumberPicker in the dialog's tree is turned, and it is taken as the year
        // wheel.
        NumberPicker year = first(picker, NumberPicker.class);
        int from = year.getValue();
        year.setValue(from + years);
        // setValue does not notify the listener, so the listener is called by hand with the old
        // and new values; otherwise the dialog would keep the old year.
        Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, from, from + years);
        clickText(picker, "确定");
    }

    /**
     * Searches depth first in child order and returns the view itself if it matches, or null when
     * nothing in the tree matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first matching view; an empty result throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    @Test
    public void devicesTransferToAnotherPhone() {
        Backend.start();
        Session.signIn(OTHER);
        // OTHER signs in first so the receiver exists on the server. PHONE signs in last and owns
        // both cars.
        Session.signIn(PHONE);
        Session.bindCar("860000000000001", "鲁A16001");
        Session.bindCar("860000000000002", "鲁A16002");
        JsBridgeMethodWebViewActivity page = page(Constants.MYFISH_URL, 0);
        Answers answers = new Answers();

        // setDispatch only records the chosen ids. The transfer itself starts from the app bar
        // button and the dialog.
        bridge(page).setDispatch(args("ids", new JSONArray().put("860000000000001").put("860000000000002")), answers);
        page.appBar.getNavigationTvRight().performClick();
        View dialog = tDialog(page);
        ((EditText) dialog.findViewById(R.id.et_account)).setText(OTHER);
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> !answers.got.isEmpty());

        // After success the sender has no cars, and the receiver has both once signed in.
        assertEquals("[{\"success\":true}]", answers.toString());
        assertEquals(0, myCars().size());
        Session.signIn(OTHER);
        assertEquals("[860000000000001, 860000000000002]", sorted(myCars()));
    }

    @Test
    public void transferChecks() {
        Backend.start();
        Session.signIn(PHONE);
        Session.bindCar("860000000000003", "鲁A16003");
        JsBridgeMethodWebViewActivity page = page(Constants.MYFISH_URL, 0);
        Answers answers = new Answers();

        // With no earlier setDispatch, the button refuses with a toast.
        page.appBar.getNavigationTvRight().performClick();
        assertEquals("请选择调拨的设备", ShadowToast.getTextOfLatestToast());

        bridge(page).setDispatch(args("ids", new JSONArray().put("860000000000003")), answers);
        page.appBar.getNavigationTvRight().performClick();
        View dialog = tDialog(page);
        // An empty receiver field is refused at once, but an unknown phone number is refused by
        // the server, so that toast is awaited.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入调拨人", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_account)).setText("13800169999");
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // On failure the callback is never answered and the car stays with the sender.
        assertTrue(answers.got.isEmpty());
        assertEquals("[860000000000003]", sorted(myCars()));
    }

    /** The device ids of the stored user's cars as the server lists them, sorted. */
    private static String sorted(JsonArray cars) {
        List<String> ids = new ArrayList<>();
        for (JsonElement car : cars) {
            ids.add(car.getAsJsonObject().get("deviceId").getAsString());
        }
        // Sorting makes the comparison independent of the server's list order.
        Collections.sort(ids);
        return ids.toString();
    }

    private static JsonArray myCars() {
        // Posts queryMyCars with the current session's parameters and reads detail.dataList, so it
        // lists the cars of whoever signed in last.
        return Session.post("queryMyCars", Session.params()).getAsJsonObject("detail").getAsJsonArray("dataList");
    }

    @Test
    public void signInFromThePage() {
        Backend.start();
        JsBridgeMethodWebViewActivity page = page(Constants.orderUrl, -1);

        // needLogin with no arguments starts the login screen.
        bridge(page).needLogin(args(), new Answers());

        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
