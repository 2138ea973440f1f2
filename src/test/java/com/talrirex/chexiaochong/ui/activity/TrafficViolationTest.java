/*
 * Tests the traffic-violation query form and its results list. The fill helper types plate, VIN
 * and engine number and clicks submit. The submit helper also waits until the query screen starts
 * the next activity, then builds TrafficViolationActivity from that intent. The stub backend
 * returns two records for 鲁A12345 and none for 鲁B67890.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrafficViolationTest {

    @Test
    public void thePlatesViolationsAreListed() {
        Backend.start();
        Session.signIn("13800110006");
        QueryTrafficViolationActivity query = Robolectric.buildActivity(QueryTrafficViolationActivity.class).setup().get();

        TrafficViolationActivity list = submit(query, "鲁A12345", "LSVAU2180N2183294", "183294");
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Both records are laid out as child rows, so child index 0 and 1 match the first and
        // second records.
        assertEquals(2, rows.getChildCount());
        assertEquals("机动车不按交通信号灯规定通行", text(rows, 0, R.id.tv_behaviour));
        assertEquals("罚款：200元", text(rows, 0, R.id.tv_fine));
        assertEquals("未处理", text(rows, 0, R.id.tv_status));
        assertEquals("济南市二环东路", text(rows, 1, R.id.tv_address));
        assertEquals("扣分：3分", text(rows, 1, R.id.tv_score));
        assertEquals("已处理", text(rows, 1, R.id.tv_status));

        // The next query starts from what was sent.
        QueryTrafficViolationActivity again = Robolectric.buildActivity(QueryTrafficViolationActivity.class).setup().get();
        // Plate and engine number are checked here; the VIN field is not.
        assertEquals("鲁A12345", ((EditText) again.findViewById(R.id.et_lpno)).getText().toString());
        assertEquals("183294", ((EditText) again.findViewById(R.id.et_engine_number)).getText().toString());
    }

    @Test
    public void theFormNamesWhatIsMissingAndAnotherPlateHasNone() {
        Backend.start();
        Session.signIn("13800110006");
        QueryTrafficViolationActivity query = Robolectric.buildActivity(QueryTrafficViolationActivity.class).setup().get();

        fill(query, "", "LSVAU2180N2183294", "183294");
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        fill(query, "12345", "LSVAU2180N2183294", "183294");
        // "12345" is not empty but lacks the plate format, so it gets the second plate message.
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        fill(query, "鲁B67890", "", "183294");
        // The expected message ends with a colon exactly as the screen shows it.
        assertEquals("请输入车辆识别代码:", ShadowToast.getTextOfLatestToast());
        fill(query, "鲁B67890", "LSVAU2180N2183294", "");
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        // None of the four rejected submits started an activity.
        assertEquals(null, Shadows.shadowOf(query).getNextStartedActivity());

        RecyclerView rows = submit(query, "鲁B67890", "LSVAU2180N2183294", "183294").findViewById(R.id.rv_list);
        ArrayList<View> empty = new ArrayList<>();
        rows.findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, empty.size());
        // With no records the list shows one row carrying 暂无数据.
        assertEquals(1, rows.getChildCount());
    }

    private static void fill(QueryTrafficViolationActivity query, String lpno, String vin, String engineNumber) {
        ((EditText) query.findViewById(R.id.et_lpno)).setText(lpno);
        ((EditText) query.findViewById(R.id.et_identify_number)).setText(vin);
        ((EditText) query.findViewById(R.id.et_engine_number)).setText(engineNumber);
        query.findViewById(R.id.btn_submit).performClick();
    }

    private static TrafficViolationActivity submit(QueryTrafficViolationActivity query, String lpno, String vin, String engineNumber) {
        fill(query, lpno, vin, engineNumber);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        Backend.waitFor(() -> Shadows.shadowOf(query).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(query).getNextStartedActivity();
        return Robolectric.buildActivity(TrafficViolationActivity.class, next).setup().get();
    }

    private static String text(RecyclerView rows, int row, int id) {
        // getChildAt indexes attached views, so row matches the data position only while the list
        // is unscrolled.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
