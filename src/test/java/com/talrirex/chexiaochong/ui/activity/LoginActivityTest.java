/*
 * Drives the sign-in, registration, forgotten-password and phone-change screens under Robolectric
 * against a StubServer, and checks what ends up in UserPreference and in the server's Store. Every
 * test starts the server with Backend.start. It types into views with type, presses buttons with
 * click or sendCode, and lets requests and posted main-looper work finish through Backend.waitFor
 * before asserting. SMS codes are read back from the store only after they were requested, so
 * sendCode or the code command has to come first. The helpers register, signInWithCode and
 * signInWithPassword set up the preconditions that the rule tests then break one field at a time.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.util.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import backend.StubServer;

/**
 * Sign-in with an SMS code and with a password, and the screens that end in a sign-in:
 * registration, a forgotten password and a changed phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInWithSmsCode() {
        StubServer server = Backend.start();
        Session.signIn("13800080201");
        Session.bindCar("860000000000001", "鲁A80201");
        Session.bindCar("860000000000002", "鲁A80202");
        // Session.signIn can leave the user in the preferences, so clearing them here means that
        // every value asserted below can only have come from the sign-in made through the screen.
        UserPreference.clearUsePre(RuntimeEnvironment.getApplication());

        // The default tab of LoginActivity signs in by code, so this drives the whole path: code
        // request, typed code, agreement, button.
        signInWithCode("13800080201");

        Store.User user = server.store().userByPhone("13800080201");
        UserPreference pref = MyApplication.getPref();
        assertEquals(user.userId, pref.userId);
        assertEquals(user.token, pref.token);
        assertEquals("13800080201", pref.userName);
        // Two cars are bound. The preference holds the second one bound, so this assertion pins
        // down which car a sign-in picks.
        assertEquals("鲁A80202", pref.lpno);
        assertEquals("860000000000002", pref.deviceId);
        // newToken is filled later than the other fields, so the test waits for it instead of
        // reading it straight after the screen finishes.
        Backend.waitFor(() -> !MyApplication.getPref().newToken.isEmpty());
        assertEquals(user.newToken, MyApplication.getPref().newToken);
    }

    @Test
    public void signInWithPassword() {
        StubServer server = Backend.start();
        // The account is created through the server commands, so a fault in the registration
        // screen cannot make this test fail.
        register("13800080202", "abc123");

        signInWithPassword("13800080202", "abc123");

        Store.User user = server.store().userByPhone("13800080202");
        assertEquals(user.userId, MyApplication.getPref().userId);
        assertEquals(user.token, MyApplication.getPref().token);
    }

    @Test
    public void registerThenSignInWithThatPassword() {
        StubServer server = Backend.start();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.input_username_et, "13800080203");
        sendCode(activity);
        type(activity, R.id.input_note_code, server.store().smsCode("13800080203"));
        type(activity, R.id.input_pwd, "abc123");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        click(activity, R.id.register_btn);
        Backend.waitFor(activity::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        // A successful registration finishes the screen without signing in, so no token is stored
        // until the password sign-in that follows.
        assertNull(MyApplication.getPref().token);

        signInWithPassword("13800080203", "abc123");
        assertEquals(server.store().userByPhone("13800080203").token, MyApplication.getPref().token);
    }

    @Test
    public void resetForgottenPasswordThenSignInWithTheNewOne() {
        StubServer server = Backend.start();
        register("13800080204", "abc123");
        LoginActivity login = passwordTab();
        // On the password tab this view opens the forgotten-password screen, as the next assertion
        // shows.
        click(login, R.id.tv_register);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyLoginPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the intent that was captured, so any extras the login screen
        // added reach it.
        ModifyLoginPasswordActivity activity = Robolectric.buildActivity(ModifyLoginPasswordActivity.class, next)
                .setup().get();
        type(activity, R.id.et_phone, "13800080204");
        sendCode(activity);
        type(activity, R.id.et_code, server.store().smsCode("13800080204"));
        type(activity, R.id.et_pass, "xyz789");
        type(activity, R.id.et_pass_sure, "xyz789");
        click(activity, R.id.login_btn);
        Backend.waitFor(activity::isFinishing);

        signInWithPassword("13800080204", "xyz789");
        assertEquals(server.store().userByPhone("13800080204").token, MyApplication.getPref().token);
    }

    @Test
    public void changePhoneThenSignInWithTheNewNumber() {
        StubServer server = Backend.start();
        // The user id is kept to show that the account survives the number change instead of being
        // replaced by a new one.
        String userId = Session.signIn("13800080205").get("userId").getAsString();
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(activity, R.id.et_phone, "13800080206");
        sendCode(activity);
        type(activity, R.id.et_code, server.store().smsCode("13800080206"));
        click(activity, R.id.login_btn);
        Backend.waitFor(activity::isFinishing);

        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getPref().token);
        List<String> started = new ArrayList<>();
        // Every started intent is drained because the screen may start more than one activity.
        // Only LoginActivity has to be among them.
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginActivity.class.getName()));
        // The old number no longer finds a user, so the store moved the account rather than
        // copying it.
        assertNull(server.store().userByPhone("13800080205"));

        signInWithCode("13800080206");
        assertEquals(userId, MyApplication.getPref().userId);
        assertEquals("13800080206", MyApplication.getPref().phone);
    }

    @Test
    public void pushClientIdReachesTheServerAfterSignIn() {
        StubServer server = Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(splash::isFinishing);
        // The splash screen writes the push client id into the "init_phone" preferences under
        // "clientid". An empty id would make the later comparison meaningless.
        String clientId = RuntimeEnvironment.getApplication().getSharedPreferences("init_phone", 0)
                .getString("clientid", "");
        assertFalse(clientId.isEmpty());

        signInWithCode("13800080207");
        // The client id is uploaded after sign-in in the background, so the test polls the store
        // until the user's pushId matches.
        Backend.waitFor(() -> clientId.equals(server.store().userByPhone("13800080207").pushId));
    }

    @Test
    public void codeSignInRules() {
        StubServer server = Backend.start();
        Session.signIn("13800080208");
        // The number is registered on the server but signed out locally, so the screen treats it
        // as a known user.
        UserPreference.clearUsePre(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The agreement opens in the app's web view, which pages can call into: over https only.
        TextView agree = login.findViewById(R.id.tv_agree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        assertTrue(Shadows.shadowOf(login).getNextStartedActivity().getStringExtra("extras_url").startsWith("https://"));

        // Pressing the code button with an empty phone field stops at the phone check, before any
        // request.
        click(login, R.id.svd);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_username_et, "13800080209");
        sendCode(login);
        // A number the server does not know shows the invite-code row. A fresh screen for a known
        // number hides it.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_invite_code).getVisibility());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_username_et, "13800080208");
        sendCode(login);
        assertEquals(View.GONE, login.findViewById(R.id.ll_invite_code).getVisibility());

        click(login, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The typed code is chosen to differ from the real one: if the server's code is 000000
        // then 111111 is used, otherwise 000000.
        type(login, R.id.input_note_code, "000000".equals(server.store().smsCode("13800080208")) ? "111111" : "000000");
        click(login, R.id.login_btn);
        // The checks run in this order: missing code, then the unchecked agreement, and only then
        // the server's verdict on the code.
        assertEquals("您还没有同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.login_btn);
        // The wrong-code reply comes back asynchronously, so the test waits for its toast. The
        // screen stays open and no token is stored.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getPref().token);
    }

    @Test
    public void passwordSignInRules() {
        Backend.start();
        register("13800080210", "abc123");
        LoginActivity login = passwordTab();
        type(login, R.id.input_username_et, "13800080210");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // An empty password is refused on the device before any request is made.
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The password is one character off the registered one, so the server answers with a
        // failure.
        type(login, R.id.input_pwd, "abc124");
        click(login, R.id.login_btn);
        Backend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getPref().token);
    }

    @Test
    public void registerRules() {
        StubServer server = Backend.start();
        register("13800080211", "abc123");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.input_username_et, "13800080211");
        sendCode(activity);
        type(activity, R.id.input_note_code, server.store().smsCode("13800080211"));
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        // The password check comes after a valid code and the agreement, so only the missing
        // password is reported.
        click(activity, R.id.register_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.input_pwd, "xyz789");
        click(activity, R.id.register_btn);
        // Registering a number that already has an account is refused by the server.
        Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The stored hash still matches the first password, so the refused attempt changed
        // nothing.
        assertEquals(EncryptUtils.encryptMD5ToString("abc123"), server.store().userByPhone("13800080211").password);
    }

    @Test
    public void forgottenPasswordRules() {
        StubServer server = Backend.start();
        register("13800080212", "abc123");
        ModifyLoginPasswordActivity activity = Robolectric.buildActivity(ModifyLoginPasswordActivity.class)
                .setup().get();
        type(activity, R.id.et_phone, "13800080212");
        sendCode(activity);
        String code = server.store().smsCode("13800080212");
        // A code that cannot match is typed in, as in codeSignInRules, so the server rejects it
        // only after every local check has passed.
        type(activity, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        // Five characters is below the six-to-twelve range that the toast asks for.
        type(activity, R.id.et_pass, "xyz78");
        click(activity, R.id.login_btn);
        assertEquals("请输入6到12位数字和字母", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pass, "xyz789");
        click(activity, R.id.login_btn);
        // After the length check come the missing confirmation, then a mismatched confirmation,
        // then the server's code check.
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pass_sure, "xyz788");
        click(activity, R.id.login_btn);
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pass_sure, "xyz789");
        click(activity, R.id.login_btn);
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The password hash is unchanged because the reset was rejected.
        assertEquals(EncryptUtils.encryptMD5ToString("abc123"), server.store().userByPhone("13800080212").password);
    }

    @Test
    public void changePhoneRules() {
        StubServer server = Backend.start();
        register("13800080213", "abc123");
        // One number is registered and a second is signed in, so the first can be tried as a taken
        // target.
        Session.signIn("13800080214");
        String token = MyApplication.getPref().token;
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(activity, R.id.et_phone, "13800080213");
        sendCode(activity);
        type(activity, R.id.et_code, server.store().smsCode("13800080213"));
        click(activity, R.id.login_btn);
        Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen is built so that the second attempt starts from empty fields and an idle
        // countdown.
        activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(activity, R.id.et_phone, "13800080215");
        sendCode(activity);
        type(activity, R.id.et_code, "000000".equals(server.store().smsCode("13800080215")) ? "111111" : "000000");
        click(activity, R.id.login_btn);
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Neither failed change touched the session token or the signed-in user's phone on the
        // server.
        assertEquals(token, MyApplication.getPref().token);
        assertEquals("13800080214", server.store().userByPhone("13800080214").phone);
    }

    /** Registers the phone with the password through the stand-in's commands. */
    private static void register(String phone, String password) {
        // A code is requested first, so that the store has one to read for this phone.
        Session.post(Constants.APP_URL + "queryAuthCodeForWX", "queryAuthCodeForWX",
                Session.params("mobile", phone), null, null);
        // The password is sent as its MD5 hash, the same form that the rule tests compare with the
        // stored password. The invite code is left empty.
        Session.post(Constants.APP_URL + "registForApp", "registForApp", Session.params("phone", phone,
                "authCode", Backend.server().store().smsCode(phone),
                "password", EncryptUtils.encryptMD5ToString(password), "inviteCode", ""), null, null);
    }

    private static LoginActivity signInWithCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_username_et, phone);
        sendCode(login);
        type(login, R.id.input_note_code, Backend.server().store().smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.login_btn);
        // Finishing the screen marks a successful sign-in. Without it, waitFor never sees its
        // condition become true.
        Backend.waitFor(login::isFinishing);
        return login;
    }

    private static LoginActivity signInWithPassword(String phone, String password) {
        LoginActivity login = passwordTab();
        type(login, R.id.input_username_et, phone);
        type(login, R.id.input_pwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.login_btn);
        Backend.waitFor(login::isFinishing);
        return login;
    }

    private static LoginActivity passwordTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen opens on code sign-in, and this click switches it to the password form.
        click(login, R.id.pwd_login);
        return login;
    }

    /** Taps "获取验证码" and waits until the code is sent and the countdown runs. */
    private static void sendCode(Activity activity) {
        View button = activity.findViewById(R.id.svd);
        button.performClick();
        Backend.waitFor(() -> !button.isEnabled());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run what the click posted. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.waitFor(() -> true);
    }
}
