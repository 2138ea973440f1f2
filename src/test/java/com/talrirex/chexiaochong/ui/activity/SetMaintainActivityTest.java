/*
 * Robolectric tests of the maintenance-settings screen, run against a stub backend. Each test
 * starts the stub server, signs in a user and binds a car through Session, then builds
 * SetMaintainActivity. It fills the form with type and pickToday and clicks submit. The first test
 * waits for the activity to finish and then reads what the server stored for the device. The
 * second test checks the toast after each incomplete submit and that nothing was stored.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetMaintainActivityTest {

    @Test
    public void theServiceDateMileageAndIntervalsAreStoredForTheCar() {
        StubServer server = Backend.start();
        Session.signIn("13800110005");
        Session.bindCar("860000000000001", "鲁A12345");
        SetMaintainActivity activity = Robolectric.buildActivity(SetMaintainActivity.class).setup().get();

        // The date is picked first so that only the other three fields are left to fill before the
        // single submit.
        pickToday(activity);
        type(activity, R.id.et_maintain_miles, "12000");
        type(activity, R.id.et_interval_days, "180");
        type(activity, R.id.et_interval_miles, "5000");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submission runs asynchronously, so the store is read only after the activity has
        // finished.
        Backend.waitFor(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject maintain = server.store().vehicleByDevice("860000000000001").maintain;
        // The expected value comes from the clock at assert time, so it matches only because
        // pickToday confirms the day the picker offers, today, in the same format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), maintain.get("maintainDate").getAsString());
        assertEquals("12000", maintain.get("maintainMiles").getAsString());
        assertEquals("180", maintain.get("maintainIntervalDays").getAsString());
        assertEquals("5000", maintain.get("maintainIntervalMiles").getAsString());
    }

    @Test
    public void eachEmptyFieldIsNamedInScreenOrder() {
        StubServer server = Backend.start();
        Session.signIn("13800110005");
        Session.bindCar("860000000000001", "鲁A12345");
        SetMaintainActivity activity = Robolectric.buildActivity(SetMaintainActivity.class).setup().get();
        View submit = activity.findViewById(R.id.tv_submit);

        // Mileage is filled but the date is not, so the first toast shows that the date is checked
        // before mileage.
        type(activity, R.id.et_maintain_miles, "12000");
        submit.performClick();
        assertEquals("请选择上次保养日期", ShadowToast.getTextOfLatestToast());
        pickToday(activity);
        // A single space is rejected like an empty field, so the check ignores blank input, not
        // just zero-length input.
        type(activity, R.id.et_maintain_miles, " ");
        submit.performClick();
        assertEquals("请输入上次保养里程", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_maintain_miles, "12000");
        submit.performClick();
        assertEquals("请输入保养间隔天数", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_interval_days, "180");
        submit.performClick();
        assertEquals("请输入保养间隔里程", ShadowToast.getTextOfLatestToast());
        // All four submits were rejected before reaching the server, so maintain stays null.
        assertNull(server.store().vehicleByDevice("860000000000001").maintain);
    }

    /** Opens the date picker and confirms the day it offers, today. */
    private static void pickToday(SetMaintainActivity activity) {
        activity.findViewById(R.id.tv_maintain_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The confirm button is found by its visible text rather than by id, and get(0) throws if
        // no view carries that text.
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Replaces the field's whole text at once; no key events are sent.
     */
    private static void type(SetMaintainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
