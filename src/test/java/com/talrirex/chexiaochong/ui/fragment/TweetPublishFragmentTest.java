/*
 * Robolectric tests for the station publishing form, run against the stub backend. The first test
 * stores a complete new station with its author, theme, service and two pictures, and finds it
 * listed first in the user's publishes. The second shows that submits with missing fields are
 * refused in a fixed order. The third edits the user's own station from its detail page, which
 * loads the stored values and saves a changed name. Each test starts the backend and signs in its
 * own phone number first, and chooseTheme and pickPicture drive the theme dialog and a full
 * photo-picker round trip.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.activity.CampsiteDetailActivity;
import com.talrirex.chexiaochong.ui.activity.CampsiteDetailActivityTest;
import com.talrirex.chexiaochong.ui.activity.MinePublishActivity;
import com.talrirex.chexiaochong.ui.activity.TweetPublishActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TweetPublishFragmentTest {

    @Test
    public void aPublishedStationWaitsForReviewInMyPublishes() {
        StubServer server = Backend.start();
        String userId = Session.signIn("13800150401").get("userId").getAsString();
        // Publishes an earlier station for this user, so the user's publishes later hold two
        // entries.
        CampsiteDetailActivityTest.publish("大明湖驿站", "");
        // Granted before the form is built, for the photo picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TweetPublishActivity form = Robolectric.buildActivity(TweetPublishActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("千佛山下驿站");
        ((EditText) form.findViewById(R.id.et_address)).setText("山东省济南市历下区千佛山路");
        ((EditText) form.findViewById(R.id.et_content)).setText("可停房车");
        chooseTheme(form, 3);
        ((GridView) form.findViewById(R.id.ev_gridview)).performItemClick(null, 2, 2);
        pickPicture(form);
        pickPicture(form);
        ViewGroup pictures = form.findViewById(R.id.ll_pictures);
        // Two picks leave three children in the pictures row.
        Backend.waitFor(() -> pictures.getChildCount() == 3);

        form.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject station = server.store().places().stream()
                .filter(p -> "千佛山下驿站".equals(p.get("name").getAsString())).findFirst().get();
        assertEquals(userId, station.get("createBy").getAsString());
        // Theme index 3 from the dialog is stored as "3".
        assertEquals("3", station.get("theme").getAsString());
        assertEquals("2", station.get("supportService").getAsString());
        // Pictures are stored as one comma-joined string.
        assertEquals(2, station.get("picture").getAsString().split(",").length);
        // A new station is stored with onlineStatus 0, yet it still appears in its owner's list
        // below.
        assertEquals("0", station.get("onlineStatus").getAsString());

        MinePublishActivity mine = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // Newest first: the station just submitted comes before the one published at the start.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("千佛山下驿站", ActivitiesFragmentTest.titleAt(list, 0));
        // Theme 3 is shown with the label 海滨.
        assertEquals("海滨", ((TextView) ActivitiesFragmentTest.rowAt(list, 0).findViewById(R.id.tv_type))
                .getText().toString());
        assertEquals("大明湖驿站", ActivitiesFragmentTest.titleAt(list, 1));
    }

    @Test
    public void anIncompleteFormIsRefused() {
        StubServer server = Backend.start();
        Session.signIn("13800150402");
        TweetPublishActivity form = Robolectric.buildActivity(TweetPublishActivity.class).setup().get();
        // Each submit reports the first missing field in the order name, then address, then theme.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入驿站名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("千佛山下驿站");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入驿站地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address)).setText("山东省济南市历下区千佛山路");
        Backend.waitFor(() -> ((TextView) form.findViewById(R.id.tv_location)).getText().toString().startsWith("经纬度"));
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择驿站主题", ShadowToast.getTextOfLatestToast());
        // No refused submit adds a place, so the store still holds nine.
        assertEquals(9, server.store().places().size());
    }

    @Test
    public void editingOwnStationFromItsPageUpdatesIt() {
        StubServer server = Backend.start();
        Session.signIn("13800150403");
        String id = CampsiteDetailActivityTest.publish("大明湖驿站", "http://127.0.0.1/files/a.jpg");
        JsonObject station = server.store().places().stream().filter(p -> id.equals(p.get("id").getAsString()))
                .findFirst().get();
        // Gives the stored station paragraph markup, so the form's turning of HTML content into
        // lines is exercised.
        station.addProperty("content", "<p>湖畔</p><p>可停房车</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampsiteDetailActivity.class)
                .putExtra("id", id).putExtra("type", "2").putExtra("isShow", true);
        CampsiteDetailActivity detail = Robolectric.buildActivity(CampsiteDetailActivity.class, intent).setup().get();
        // The operation icon is polled for because the detail page loads asynchronously.
        Backend.waitFor(() -> detail.findViewById(R.id.iv_operation).isShown());
        detail.findViewById(R.id.iv_operation).performClick();
        // Its popup is the latest one the application shadow recorded, and its 编辑 row starts the
        // form.
        RoadFragmentTest.row(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "编辑").performClick();

        // The form is built from the intent the detail page started, so it opens with that
        // station's data.
        TweetPublishActivity form = Robolectric.buildActivity(TweetPublishActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        assertEquals("大明湖驿站", name.getText().toString());
        assertEquals("湖畔", ((TextView) form.findViewById(R.id.tv_theme)).getText().toString());
        // Each <p> paragraph becomes one line in the content field.
        assertEquals("湖畔\n可停房车", ((EditText) form.findViewById(R.id.et_content)).getText().toString());
        name.setText("大明湖北岸驿站");
        form.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(form::isFinishing);
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // station is the store's own object, so the edit shows in it directly.
        assertEquals("大明湖北岸驿站", station.get("name").getAsString());
        // Untouched fields keep their stored form: the content stays as markup and the picture
        // keeps its single URL.
        assertEquals("<p>湖畔</p><p>可停房车</p>", station.get("content").getAsString());
        assertEquals("http://127.0.0.1/files/a.jpg", station.get("picture").getAsString());
    }

    private static void chooseTheme(TweetPublishActivity form, int theme) {
        form.findViewById(R.id.tv_theme).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index and id are both the theme number, which becomes the stored theme.
        dialog.getListView().performItemClick(null, theme, theme);
    }

    /** Adds the picker's photo: picks it there and hands the result back to the form. */
    private static void pickPicture(TweetPublishActivity form) {
        form.findViewById(R.id.tv_add_picture).performClick();
        ShadowActivity shadow = Shadows.shadowOf(form);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the form started for a result, so the result
        // can be returned against that same intent.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The photo is clicked by position, as the second child of the picker's root view, so this
        // depends on that layout's child order.
        root.getChildAt(1).performClick();
        shadow.receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }
}
