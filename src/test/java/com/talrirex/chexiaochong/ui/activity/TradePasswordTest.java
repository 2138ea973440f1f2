package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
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

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    @Test
    public void setTradePasswordWithTheSmsCode() {
        StubServer server = Backend.start();
        Session.signIn("13800000011");
        SetPassActivity activity = Robolectric.buildActivity(SetPassActivity.class).setup().get();

        activity.findViewById(R.id.svd).performClick();
        Backend.waitFor(() -> server.store().smsCode("13800000011") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.store().smsCode("13800000011"));
        ((EditText) activity.findViewById(R.id.et_pass)).setText("abc123");
        activity.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(EncryptUtils.encryptMD5ToString("abc123"), server.store().userByPhone("13800000011").tradePassword);
    }
}
