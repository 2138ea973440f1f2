/*
 * End-to-end test of the settings screen. A second user registers with the first user's invite
 * code and a push id. The test opens the tabs of MainActivity and navigates to SettingActivity,
 * then checks the version dialog and where each entry leads. Finally it signs out and verifies
 * that local preferences, the stub store and the main screen all reflect the signed-out state. The
 * open and click helpers click a view, drain the main looper and read the intent that the click
 * started.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void versionCheckEntriesAndSignOut() {
        StubServer server = Backend.start();
        // The invite code is "I" followed by the first user's id; the settings screen must later
        // show exactly this string.
        String inviteCode = "I" + Session.signIn("13800080401").get("userId").getAsString();
        // Requesting an SMS code makes the store hold a code for the second phone, which
        // loginForApp then uses together with the invite code.
        Session.post(Constants.APP_URL + "queryAuthCodeForWX", "queryAuthCodeForWX",
                Session.params("mobile", "13800080402"), null, null);
        Session.post(Constants.APP_URL + "loginForApp", "loginForApp", Session.params("phone", "13800080402",
                "authCode", server.store().smsCode("13800080402"), "inviteCode", inviteCode), null, null);
        // The signed-in session now belongs to the second user, whose id is used to register a
        // push id, so sign-out can be checked to blank it.
        String userId = Session.signIn("13800080402").get("userId").getAsString();
        Session.post("insertPushIdForApp", Session.params("pushId", "cid80402", "userId", userId, "plantForm", "android"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = main.get().findViewById(R.id.tab_main);
        tabs.getTabAt(3).select();
        tabs.getTabAt(5).select();
        Backend.waitFor(() -> true);
        TextView name = main.get().findViewById(R.id.tv_name);
        // The header masks the middle four digits, 13800080402 becoming 138****0402; waiting on it
        // confirms that the second user's profile has loaded.
        Backend.waitFor(() -> "138****0402".equals(name.getText().toString()));
        Intent setting = open(main.get(), R.id.iv_setting);
        // Main is paused while settings is on top, and resumed at the end so that it re-reads the
        // signed-out state.
        main.pause();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        CommonTextView invite = activity.findViewById(R.id.ctv_invite_code);
        Backend.waitFor(() -> inviteCode.equals(invite.getRightTextString().toString()));

        click(activity, R.id.ctv_version);
        // The version check answers asynchronously; the dialog's title and message come from the
        // stub server's reply.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog update = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本 1.3.0", update.getTitle().toString());
        assertEquals("修复已知问题", update.getMessage().toString());

        assertEquals(AccountSettingActivity.class.getName(), open(activity, R.id.ctv_my_persion_info).getComponent().getClassName());
        Intent web = open(activity, R.id.ctv_invite_code);
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The invite entry opens the web view with its page address passed in the extras_url
        // extra.
        assertEquals(Constants.RELAINVITECODE_URL, web.getStringExtra("extras_url"));
        assertEquals(ModifyLoginPasswordActivity.class.getName(), open(activity, R.id.ctv_login_pwd).getComponent().getClassName());
        assertEquals(ModifyPassActivity.class.getName(), open(activity, R.id.ctv_deal_pwd).getComponent().getClassName());

        // The sign-out dialog is a support AlertDialog, so the latest dialog is cast to that type
        // to reach its positive button.
        click(activity, R.id.tv_logout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(activity::isFinishing);
        // Sign-out clears the local token to null and the user id to an empty string, and on the
        // server the token becomes null and the push id empty.
        assertNull(MyApplication.getPref().token);
        assertEquals("", MyApplication.getPref().userId);
        Store.User user = server.store().userByPhone("13800080402");
        assertNull(user.token);
        assertEquals("", user.pushId);

        main.resume();
        Backend.waitFor(() -> true);
        // After resume, the header falls back to the guest label.
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.myorder_not_result_layout).getVisibility());
        assertEquals(LoginActivity.class.getName(), open(main.get(), R.id.tv_name).getComponent().getClassName());
    }

    private static Intent open(Activity activity, int id) {
        click(activity, id);
        // getNextStartedActivity consumes the intent, so each call returns only what its own click
        // started, or null if the click started nothing.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks and lets the main looper run what the click posted. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.waitFor(() -> true);
    }
}
