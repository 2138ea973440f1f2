/*
 * Tests of the trade-password screens against the stub backend. The set and change tests request
 * an SMS code with the svd view and read that code back from the store. They then type the code
 * and a password, submit, and check that the result is RESULT_OK and that the store holds the MD5
 * hex of the password. The rules test checks the order of client-side validation messages and a
 * server-side rejection of a wrong code.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.util.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    @Test
    public void setTradePasswordWithTheSmsCode() {
        StubServer server = Backend.start();
        Session.signIn("13800000011");
        SetPassActivity activity = Robolectric.buildActivity(SetPassActivity.class).setup().get();

        activity.findViewById(R.id.svd).performClick();
        // The wait ends when the stub store holds a code for the phone, so the code is read only
        // after the request arrives.
        Backend.waitFor(() -> server.store().smsCode("13800000011") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.store().smsCode("13800000011"));
        ((EditText) activity.findViewById(R.id.et_pass)).setText("abc123");
        activity.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The stored value equals EncryptUtils' MD5 of the plain text, so the stored value is the
        // hash rather than the password.
        assertEquals(EncryptUtils.encryptMD5ToString("abc123"), server.store().userByPhone("13800000011").tradePassword);
    }

    @Test
    public void changeTradePasswordWithTheSmsCode() {
        StubServer server = Backend.start();
        Session.signIn("13800080301");
        // This sets an initial password through the API, so the screen below changes an existing
        // one; the code requested here is passed to setTradePassword.
        Session.post("queryAuthCodeForWX", Session.params("mobile", "13800080301"));
        Session.post("setTradePassword", Session.params("tradePassword", EncryptUtils.encryptMD5ToString("abc123"),
                "authCode", server.store().smsCode("13800080301")));
        ModifyPassActivity activity = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        // The phone field is pre-filled with the signed-in user's number.
        assertEquals("13800080301", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());

        activity.findViewById(R.id.svd).performClick();
        // Here the wait is on svd becoming disabled after the click, rather than on the store.
        Backend.waitFor(() -> !activity.findViewById(R.id.svd).isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.store().smsCode("13800080301"));
        ((EditText) activity.findViewById(R.id.et_pass)).setText("xyz789");
        activity.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(EncryptUtils.encryptMD5ToString("xyz789"), server.store().userByPhone("13800080301").tradePassword);
    }

    @Test
    public void tradePasswordRules() {
        StubServer server = Backend.start();
        Session.signIn("13800080302");
        ModifyPassActivity activity = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_code);
        EditText pass = activity.findViewById(R.id.et_pass);

        pass.setText("xyz789");
        click(activity, R.id.login_btn);
        // The password is valid but the code is empty, so the code message comes first.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        pass.setText("xyz78");
        click(activity, R.id.login_btn);
        // Five characters, one short of the 6 to 12 range.
        assertEquals("请输入6到12位数字和字母", ShadowToast.getTextOfLatestToast());
        pass.setText("xyz_789");
        click(activity, R.id.login_btn);
        // Seven characters fits the length, but the underscore breaks the letters-and-digits rule,
        // giving the same message.
        assertEquals("请输入6到12位数字和字母", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.svd).performClick();
        Backend.waitFor(() -> !activity.findViewById(R.id.svd).isEnabled());
        // Picks a six-digit code that differs from the real one: if the store holds 000000 it
        // types 111111, otherwise 000000.
        code.setText("000000".equals(server.store().smsCode("13800080302")) ? "111111" : "000000");
        pass.setText("xyz789");
        click(activity, R.id.login_btn);
        // A wrong code passes the client checks and is rejected by the server, whose toast arrives
        // asynchronously.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the rejection the screen stays open and no trade password is stored.
        assertNull(server.store().userByPhone("13800080302").tradePassword);
    }

    /** Clicks and lets the main looper run what the click posted. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.waitFor(() -> true);
    }
}
