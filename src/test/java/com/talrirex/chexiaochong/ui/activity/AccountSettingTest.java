package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import backend.Store;
import backend.StubServer;

/**
 * The account screen, the nickname and the avatar, and the real-name, vehicle licence and driver's
 * licence verification that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * Signed in at the start of most tests. The account row shows it masked as 138****0001.
     */
    private static final String PHONE = "13800090001";
    /** Listed in the seed's reviewedPhones: its submissions pass at once. */
    private static final String REVIEWED_PHONE = "13800090901";
    /**
     * An 18-character number ending in X. idCardChecks shows that the same number ending in 1 is
     * refused as invalid, so the screen checks more than the length.
     */
    static final String ID_NUMBER = "11010519491231002X";

    @Test
    public void showsTheProfileAndChangesTheNickname() {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        AccountSettingActivity account = openAccount();

        assertEquals("138****0001", text(account, R.id.tv_account));
        assertEquals(server.store().userByPhone(PHONE).inviteCode, right(account, R.id.ctv_my_invite_code));
        assertEquals("待认证", text(account, R.id.tv_drivingLicenceStatus));

        // The edit screen is built from the intent the account screen started. Robolectric hands
        // the edit screen's result back only through the receiveResult call further down.
        tap(account.findViewById(R.id.ll_nick));
        Intent editIntent = Shadows.shadowOf(account).getNextStartedActivity();
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.et_account)).setText("小车主");
        tap(edit.appBar.getNavigationTvRight());
        Backend.waitFor(edit::isFinishing);
        Shadows.shadowOf(account).receiveResult(editIntent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());

        assertEquals("小车主", server.store().userByPhone(PHONE).nickName);
        assertEquals("小车主", text(account, R.id.tv_nick_name));
    }

    @Test
    public void nicknameRules() {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        // Empties the nickname and sets a known avatar URL, so the test can later show the editor
        // leaves the avatar alone.
        Session.post("updatePersonalInfo", Session.params("nickName", "", "headImgURL", "http://127.0.0.1/files/a.jpg"));
        // Built directly with the extras the editor reads, not opened from the account screen.
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class,
                new Intent().putExtra("TYPE_EDIT", 4).putExtra("NICK_NAME", "")).setup().get();
        EditText name = edit.findViewById(R.id.et_account);

        // Six characters are refused with a toast before anything is sent.
        name.setText("六个字的昵称");
        tap(edit.appBar.getNavigationTvRight());
        assertEquals("请输入5个字的昵称", ShadowToast.getTextOfLatestToast());

        // The editor sends headImgURL "" with the nickname; the avatar stays.
        name.setText("五个字昵称");
        tap(edit.appBar.getNavigationTvRight());
        Backend.waitFor(edit::isFinishing);
        Store.User user = server.store().userByPhone(PHONE);
        assertEquals("五个字昵称", user.nickName);
        assertEquals("http://127.0.0.1/files/a.jpg", user.headImgURL);
    }

    @Test
    public void changesTheAvatar() throws IOException {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        // Granted beforehand, so tapping the avatar goes straight to the picker without a
        // permission round.
        grantCameraAndStorage();
        AccountSettingActivity account = openAccount();

        tap(account.findViewById(R.id.ll_head));
        // pick() returns the uCrop intent that the screen starts after the picker, and crop()
        // imitates it.
        crop(account, pick(account));
        Backend.waitFor(() -> !UserPreference.getSharedPreferences(account).getString("headImgURL", "").isEmpty());

        String url = server.store().userByPhone(PHONE).headImgURL;
        assertTrue(url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        assertEquals(url, UserPreference.getSharedPreferences(account).getString("headImgURL", null));
        ImageView avatar = account.findViewById(R.id.img_user_background);
        // The upload alone is not enough: the avatar view must also have received its image from
        // Glide.
        Backend.waitFor(() -> loaded(avatar));
    }

    @Test
    public void submitsTheIdCard() throws IOException {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        grantCameraAndStorage();
        // The controller is kept so the screen can be paused and resumed later. On resume, the
        // status row is expected to show the new state.
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity account = waitForProfile(controller.get());

        tap(account.findViewById(R.id.ll_authenticationStatus));
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        uploadIdCardPhotos(idCard);
        ((EditText) idCard.findViewById(R.id.et_name)).setText("张三");
        ((EditText) idCard.findViewById(R.id.et_id)).setText(ID_NUMBER);
        tap(idCard.findViewById(R.id.tv_submit));
        Backend.waitFor(idCard::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful submission, the identity screen starts the driver's licence screen.
        assertEquals(DriversLicenseActivity.class.getName(),
                Shadows.shadowOf(idCard).getNextStartedActivity().getComponent().getClassName());
        Store.User user = server.store().userByPhone(PHONE);
        assertEquals("张三", user.realName);
        assertEquals(ID_NUMBER, user.idCard);
        assertTrue(user.idInHeadUrl.contains("/files/"));
        assertTrue(user.backIdInHeadUrl.contains("/files/"));
        // The two photos were uploaded separately, so each side has its own stored file.
        assertNotEquals(user.idInHeadUrl, user.backIdInHeadUrl);
        controller.pause().resume();
        Backend.waitFor(() -> "待审核".equals(text(account, R.id.tv_authenticationStatus)));
        // The row is disabled while the identity awaits review.
        assertFalse(account.findViewById(R.id.ll_authenticationStatus).isEnabled());
    }

    @Test
    public void idCardChecks() throws IOException {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        grantCameraAndStorage();
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class).setup().get();
        EditText name = idCard.findViewById(R.id.et_name);
        EditText id = idCard.findViewById(R.id.et_id);

        // With nothing filled in, the missing front photo is the first thing refused.
        tap(idCard.findViewById(R.id.tv_submit));
        assertEquals("请上传手持身份证正面照片", ShadowToast.getTextOfLatestToast());
        uploadIdCardPhotos(idCard);
        // Latin letters in the name are refused even though the photos and the number are valid.
        name.setText("Zhang San");
        id.setText(ID_NUMBER);
        tap(idCard.findViewById(R.id.tv_submit));
        assertEquals("请填写文字,不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        // Same length as ID_NUMBER but ending in 1 instead of X. It fails the validity check, not
        // the length check.
        id.setText("110105194912310021");
        tap(idCard.findViewById(R.id.tv_submit));
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        // Six characters fall under the rule that the length must be 15 or 18.
        id.setText("110105");
        tap(idCard.findViewById(R.id.tv_submit));
        assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store().userByPhone(PHONE).idCardStatus);
    }

    @Test
    public void submitsTheVehicleLicence() throws IOException {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        // The identity is submitted first, because the licence rows only give a toast until it
        // exists (see licencesWaitForTheIdCardAndTheirPhotos).
        submitIdCard();
        grantCameraAndStorage();
        AccountSettingActivity account = openAccount();

        tap(account.findViewById(R.id.driving_licence_layout));
        DriveringLicenseActivity licence = Robolectric.buildActivity(DriveringLicenseActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        // The reverse is photographed before the front's reading answers, and smaller, so that
        // the server's two pictures tell which photo each page sent.
        tap(licence.findViewById(R.id.iv_drivers_front));
        shoot(licence);
        // performClick rather than tap(): tap() would run the main looper and let the front's
        // reading answer before the reverse is taken.
        licence.findViewById(R.id.iv_drivers_reverse).performClick();
        Intent camera = Shadows.shadowOf(licence).getNextStartedActivity();
        // The reverse is imitated by writing a 320-pixel-wide JPEG to the output path the camera
        // screen was given, and then returning RESULT_OK.
        Bitmap reverse = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH))) {
            reverse.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(licence).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Backend.waitFor(() -> loaded(licence.findViewById(R.id.iv_drivers_front))
                && loaded(licence.findViewById(R.id.iv_drivers_reverse)));
        ((EditText) licence.findViewById(R.id.ed_car_number)).setText("鲁A12345");
        ((EditText) licence.findViewById(R.id.et_car_type)).setText("小型轿车");
        ((EditText) licence.findViewById(R.id.tv_car_owner)).setText("张三");
        ((EditText) licence.findViewById(R.id.ed_vehicle_number)).setText("ENG12345");
        ((EditText) licence.findViewById(R.id.ed_car_vehicle_number)).setText("LSVAB2BM0HN123456");
        String registered = pickDate(licence, R.id.ed_create_time, -3);
        tap(licence.findViewById(R.id.tv_submit));
        Backend.waitFor(licence::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject driving = server.store().userByPhone(PHONE).driving;
        assertEquals("鲁A12345", driving.get("plateNo").getAsString());
        assertEquals("小型轿车", driving.get("vehicleType").getAsString());
        assertEquals("张三", driving.get("owner").getAsString());
        assertEquals("ENG12345", driving.get("engineNo").getAsString());
        assertEquals("LSVAB2BM0HN123456", driving.get("vin").getAsString());
        assertEquals(registered, driving.get("registerDate").getAsString());
        assertTrue(driving.get("fontUrl").getAsString().contains("/files/"));
        assertTrue(driving.get("backUrl").getAsString().contains("/files/"));
        assertEquals(640, width(driving.get("fontUrl").getAsString()));
        assertEquals(320, width(driving.get("backUrl").getAsString()));
    }

    @Test
    public void aPermissionRoundOpensThePictureOnceOrTheSettings() {
        Backend.start();
        Session.signIn(PHONE);
        AccountSettingActivity account = openAccount();
        // No permissions are granted beforehand, so this tap starts a permission request, not the
        // picker.
        tap(account.findViewById(R.id.ll_head));
        answerPermissions(account, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertEquals(MatisseActivity.class.getName(),
                Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The granted round started the picker exactly once.
        assertNull(Shadows.shadowOf(account).getNextStartedActivity());

        // The camera refused for good: no asking again, the way to the settings instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class).setup().get();
        tap(idCard.findViewById(R.id.iv_idcard_front));
        // The request object is kept so it can be compared after the answer.
        Object asked = Shadows.shadowOf(idCard).getLastRequestedPermission();
        answerPermissions(idCard, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The very same request object is still the last one: the screen asked nothing further and
        // showed the dialog instead.
        assertTrue(asked == Shadows.shadowOf(idCard).getLastRequestedPermission());
        assertEquals("应用需要相机权限",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The dialog is all the screen shows; it starts no activity.
        assertNull(Shadows.shadowOf(idCard).getNextStartedActivity());

        DriveringLicenseActivity licence = Robolectric.buildActivity(DriveringLicenseActivity.class).setup().get();
        tap(licence.findViewById(R.id.iv_drivers_front));
        answerPermissions(licence, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertEquals(CameraActivity.class.getName(),
                Shadows.shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
        // The licence camera also opens exactly once after the granted round.
        assertNull(Shadows.shadowOf(licence).getNextStartedActivity());
    }

    @Test
    public void rowsOpenWithoutTheProfile() {
        Backend.start();
        Session.signIn(PHONE);
        // Stopped before the screen opens, so its profile request fails with the connection toast
        // and detail stays unset.
        Backend.offline();
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Backend.waitFor(() -> "无法和服务器建立连接".equals(ShadowToast.getTextOfLatestToast()));

        tap(account.findViewById(R.id.ll_nick));
        assertEquals(EditAccountActivity.class.getName(),
                Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        tap(account.findViewById(R.id.ll_authenticationStatus));
        assertEquals(IDCardActivity.class.getName(),
                Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        Backend.online();
    }

    @Test
    public void licencesWaitForTheIdCardAndTheirPhotos() {
        Backend.start();
        Session.signIn(PHONE);
        AccountSettingActivity account = openAccount();

        tap(account.findViewById(R.id.driving_licence_layout));
        // Without a submitted identity, both licence rows only show this toast.
        assertEquals("请先完成身份证认证", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees the second row's toast, not the one left over
        // from the first.
        ShadowToast.reset();
        tap(account.findViewById(R.id.ll_drivingLicenceStatus));
        assertEquals("请先完成身份证认证", ShadowToast.getTextOfLatestToast());
        // Neither row started a screen.
        assertNull(Shadows.shadowOf(account).getNextStartedActivity());

        // Built directly, each licence screen refuses to submit before its first photo is taken.
        DriveringLicenseActivity vehicle = Robolectric.buildActivity(DriveringLicenseActivity.class).setup().get();
        tap(vehicle.findViewById(R.id.tv_submit));
        assertEquals("请上传驾驶证正面照片", ShadowToast.getTextOfLatestToast());
        DriversLicenseActivity driver = Robolectric.buildActivity(DriversLicenseActivity.class).setup().get();
        tap(driver.findViewById(R.id.tv_submit));
        assertEquals("请上传驾驶证正页照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitsTheDriversLicence() {
        StubServer server = Backend.start();
        Session.signIn(PHONE);
        submitIdCard();
        grantCameraAndStorage();
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity account = waitForProfile(controller.get());

        tap(account.findViewById(R.id.ll_drivingLicenceStatus));
        Intent licenceIntent = Shadows.shadowOf(account).getNextStartedActivity();
        DriversLicenseActivity licence = Robolectric.buildActivity(DriversLicenseActivity.class, licenceIntent).setup().get();
        // Without a "tip" extra, the screen shows no rejection notice.
        assertEquals(View.GONE, licence.findViewById(R.id.ll_tip).getVisibility());
        photographDriversLicence(licence);
        ((EditText) licence.findViewById(R.id.et_drivers_no)).setText("440304199003071238");
        ((EditText) licence.findViewById(R.id.et_vehicle_model)).setText("C1");
        // Obtained four years ago and valid until two years ahead.
        String got = pickDate(licence, R.id.tv_get_date, -4);
        String valid = pickDate(licence, R.id.tv_valid_date, 2);
        tap(licence.findViewById(R.id.tv_submit));
        Backend.waitFor(licence::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(licence).getResultCode());
        Store.User user = server.store().userByPhone(PHONE);
        assertEquals("1", user.driverLicenseStatus);
        JsonObject d = user.driverLicense;
        assertEquals("440304199003071238", d.get("driverLicense").getAsString());
        assertEquals("C1", d.get("driverType").getAsString());
        assertEquals(got, d.get("getDriverLicenseDate").getAsString());
        // The screen derives years from the two picked dates: 2 − (−4) = 6.
        assertEquals("6", d.get("years").getAsString());
        assertEquals(valid, d.get("driverLicenseOff").getAsString());
        assertNotEquals(d.get("driverLicenseFontUrl").getAsString(), d.get("driverLicenseBackUrl").getAsString());
        // Hands the licence screen's RESULT_OK back to the account screen, and the resume then
        // reloads the status.
        Shadows.shadowOf(account).receiveResult(licenceIntent, Activity.RESULT_OK, null);
        controller.pause().resume();
        Backend.waitFor(() -> "待审核".equals(text(account, R.id.tv_drivingLicenceStatus)));
    }

    @Test
    public void driversLicenceChecks() {
        Backend.start();
        Session.signIn(PHONE);
        grantCameraAndStorage();
        DriversLicenseActivity licence = Robolectric.buildActivity(DriversLicenseActivity.class,
                new Intent().putExtra("tip", "照片不清晰")).setup().get();
        assertEquals(View.VISIBLE, licence.findViewById(R.id.ll_tip).getVisibility());
        assertEquals("审核未通过,原因:照片不清晰", text(licence, R.id.tv_tip));

        photographDriversLicence(licence);
        ((EditText) licence.findViewById(R.id.et_drivers_no)).setText("440304199003071238");
        // With photos and number in place, the missing vehicle class is the next thing refused.
        tap(licence.findViewById(R.id.tv_submit));
        assertEquals("请输入准驾车型", ShadowToast.getTextOfLatestToast());
        ((EditText) licence.findViewById(R.id.et_vehicle_model)).setText("C1");
        pickDate(licence, R.id.tv_get_date, -1);
        // A validity date one year before today is earlier than a date obtained one year before
        // today minus zero, so the ordering check refuses it.
        pickDate(licence, R.id.tv_valid_date, -2);
        tap(licence.findViewById(R.id.tv_submit));
        assertEquals("有效期须晚于初次领证日期", ShadowToast.getTextOfLatestToast());
        // A date three years ahead is refused as soon as it is picked, before any submission.
        pickDate(licence, R.id.tv_get_date, 3);
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheReviewedIdentity() {
        Backend.start();
        Session.signIn(REVIEWED_PHONE);
        submitIdCard();
        // Stores the driver's licence directly as the signed-in user, with fixed dates and file
        // URLs the status screen should then show.
        Session.post("driverLicenseStorage", Session.params("driverLicense", "440304199003071238", "driverType", "C1",
                "getDriverLicenseDate", "2016-05-01", "years", "6", "driverLicenseOn", "2016-05-01",
                "driverLicenseOff", "2022-05-01", "driverLicenseFontUrl", "http://127.0.0.1/files/f.jpg",
                "driverLicenseBackUrl", "http://127.0.0.1/files/b.jpg"));
        AccountSettingActivity account = openAccount();
        Backend.waitFor(() -> "审核通过".equals(text(account, R.id.tv_authenticationStatus))
                && "审核通过".equals(text(account, R.id.tv_drivingLicenceStatus)));

        tap(account.findViewById(R.id.ll_authenticationStatus));
        AttestationStatusActivity status = Robolectric.buildActivity(AttestationStatusActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        CommonTextView id = status.findViewById(R.id.ctv_id);
        Backend.waitFor(() -> id.getRightTextString() != null && id.getRightTextString().length() > 0);

        // Both numbers keep their first and last four characters around five asterisks, even
        // though ten characters are hidden.
        assertEquals("1101*****002X", id.getRightTextString().toString());
        assertEquals("张三", right(status, R.id.ctv_username));
        assertEquals("4403*****1238", right(status, R.id.ctv_driver_number));
        assertEquals("C1", right(status, R.id.ctv_vehicle_model));
        assertEquals("2016-05-01", right(status, R.id.ctv_start_time));
        assertEquals("2022-05-01", right(status, R.id.ctv_end_time));
        // Once reviewed, the status screen offers no resubmit button.
        assertEquals(View.GONE, status.findViewById(R.id.btn_submit).getVisibility());
        // The driving-licence row also leads to the status screen once it has been reviewed.
        tap(account.findViewById(R.id.ll_drivingLicenceStatus));
        assertEquals(AttestationStatusActivity.class.getName(),
                Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    private static AccountSettingActivity openAccount() {
        // Builds the account screen through its whole setup and returns it once the profile has
        // loaded.
        return waitForProfile(Robolectric.buildActivity(AccountSettingActivity.class).setup().get());
    }

    /** Waits until the account screen shows the profile and the verification status. */
    private static AccountSettingActivity waitForProfile(AccountSettingActivity account) {
        // Both conditions are needed: the fetched detail and the status text that the screen fills
        // in from it.
        Backend.waitFor(() -> account.detail != null && text(account, R.id.tv_authenticationStatus).length() > 0);
        return account;
    }

    /** The identity submission as IDCardActivity sends it. */
    static void submitIdCard() {
        Session.post("idCardInfoStorage", Session.params("idInHeadUrl", "http://127.0.0.1/files/front.jpg",
                "backIdInHeadUrl", "http://127.0.0.1/files/back.jpg", "realName", "张三", "idCard", ID_NUMBER));
    }

    /** Answers the screen's last permission request as the system does: the given ones granted. */
    static void answerPermissions(Activity activity, String... granted) {
        // Throws a NullPointerException further on if the screen made no request.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // The system's permission screen, answered here, is not one of the app's.
        Intent shown = Shadows.shadowOf(activity).peekNextStartedActivity();
        // Taking this intent off the queue lets the next getNextStartedActivity return the app's
        // own next screen.
        if (shown != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shown.getAction())) {
            Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // One result per requested permission, in request order: granted if it is among the given
        // ones, denied otherwise.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Granted on the application before the callback runs, so any permission check made during
        // the callback sees them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Lets work that the callback posted to the main looper run before the test continues.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantCameraAndStorage() {
        // Lets the photo taps go straight to the camera or picker without a permission round.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The front through the OCR camera, the back picked and cropped before the front's upload
     * answers; waits until both show.
     */
    static void uploadIdCardPhotos(IDCardActivity idCard) throws IOException {
        tap(idCard.findViewById(R.id.iv_idcard_front));
        shoot(idCard);
        tap(idCard.findViewById(R.id.iv_idcard_reverse));
        crop(idCard, pick(idCard));
        Backend.waitFor(() -> loaded(idCard.findViewById(R.id.iv_idcard_front))
                && loaded(idCard.findViewById(R.id.iv_idcard_reverse)));
    }

    /** Both pages through the camera stand-in; waits until both show. */
    private static void photographDriversLicence(DriversLicenseActivity licence) {
        tap(licence.findViewById(R.id.iv_drivers_front));
        shoot(licence);
        tap(licence.findViewById(R.id.iv_drivers_reverse));
        shoot(licence);
        Backend.waitFor(() -> loaded(licence.findViewById(R.id.iv_drivers_front))
                && loaded(licence.findViewById(R.id.iv_drivers_reverse)));
    }

    /** Takes the camera stand-in's photo for the screen that opened it. */
    private static void shoot(Activity activity) {
        answer(activity, CameraActivity.class, "拍照");
    }

    /** Picks the picker stand-in's photo for the screen that opened it; returns what it starts next. */
    private static Intent pick(Activity activity) {
        // After the picker returns, the screen starts uCrop; its intent is returned for crop().
        answer(activity, MatisseActivity.class, "确定");
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the screen that the activity started, taps its button and hands its result back. */
    private static void answer(Activity activity, Class<? extends Activity> screen, String button) {
        // Builds the started screen from the very intent the app sent, so it sees the app's
        // extras.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        click(started.getWindow().getDecorView(), button);
        // Relays the started screen's own result code and intent as the opening screen's activity
        // result.
        Shadows.shadowOf(activity).receiveResult(intent, Shadows.shadowOf(started).getResultCode(),
                Shadows.shadowOf(started).getResultIntent());
    }

    /**
     * Crops as uCrop would: its screen cannot run under Robolectric, so the picked image is written
     * to the output Uri that uCrop was given and the result handed back the way uCrop returns it.
     */
    private static void crop(Activity activity, Intent cropIntent) throws IOException {
        // Checks that the picker's result led to uCrop before imitating it.
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        Uri output = cropIntent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Both Uris are read as file paths. The output is replaced if it already exists.
        Files.copy(Paths.get(((Uri) cropIntent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()),
                Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        Shadows.shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /**
     * Opens the date view's picker, turns its year wheel by the years from now and confirms;
     * returns the date as the screen writes it.
     */
    private static String pickDate(Activity activity, int dateViewId, int years) {
        tap(activity.findViewById(dateViewId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker dialog's first NumberPicker is taken as the year wheel.
        NumberPicker year = findYearWheel(dialog.getWindow().getDecorView());
        int from = year.getValue();
        year.setValue(from + years);
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values, as a scroll would.
        Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, from, from + years);
        click(dialog.getWindow().getDecorView(), "确定");
        // The expected text is today moved by the same number of years, in %tF form (yyyy-MM-dd).
        // For example, with years = -3, the day and month stay the same and the year is three
        // lower.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, years);
        return String.format("%tF", date);
    }

    private static NumberPicker findYearWheel(View view) {
        // Searches depth first and returns the first NumberPicker in child order, or null if there
        // is none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findYearWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether Glide has put a loaded image into the view (crossfaded from a placeholder, if any). */
    private static boolean loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // When a placeholder was shown, Glide crossfades through a TransitionDrawable whose
            // second layer is the loaded image.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideDrawable;
    }

    /** The width of the picture that the stand-in serves at url. */
    private static int width(String url) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options.outWidth;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text. The first match is
        // tapped, and get(0) throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    /** Clicks the view and lets the main looper run, as time passes between a user's taps. */
    private static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, as a user's next tap would come
        // later.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String right(Activity activity, int id) {
        // String.valueOf turns a missing right-hand text into the string "null".
        return String.valueOf(((CommonTextView) activity.findViewById(id)).getRightTextString());
    }
}
