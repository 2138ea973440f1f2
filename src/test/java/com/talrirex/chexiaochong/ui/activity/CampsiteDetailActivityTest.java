/*
 * Robolectric tests for the place detail screen against the stub backend. open starts
 * CampsiteDetailActivity with the id, type and isShow extras and waits until the title shows,
 * which marks the detail as loaded. publish posts a new station for the signed-in user straight to
 * the backend through Session.post and returns the new id, so a test can open its own station,
 * page its pictures into the gallery and delete it through the operations popup. Other tests check
 * a seeded campsite with one picture and no operation icon, and a tap on edit made while the
 * detail cannot load.
 */
package com.talrirex.chexiaochong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.tweet.ImageGalleryActivity;
import com.talrirex.chexiaochong.ui.fragment.RoadFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CampsiteDetailActivityTest {

    @Test
    public void ownStationShowsItsPicturesAndIsDeleted() {
        StubServer server = Backend.start();
        Session.signIn("13800150301");
        // The comma-separated picture list becomes two banner items.
        String id = publish("泉城驿站", "http://127.0.0.1/files/a.jpg,http://127.0.0.1/files/b.jpg");
        CampsiteDetailActivity detail = open(id, "2", true);
        assertEquals("驿站详情", detail.tvHeader.getText().toString());

        assertEquals(2, detail.bannerGuideContent.getItemCount());
        // Tapping the second banner image opens the gallery at that picture, shown as 2/2.
        detail.bannerGuideContent.setCurrentItem(1);
        detail.bannerGuideContent.getItemImageView(1).performClick();
        Intent gallery = Shadows.shadowOf(detail).getNextStartedActivity();
        ImageGalleryActivity images = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
        assertEquals("2/2", ((TextView) images.findViewById(R.id.tv_index)).getText().toString());

        assertEquals(View.VISIBLE, detail.ivOperation.getVisibility());
        detail.ivOperation.performClick();
        // Delete asks for confirmation; only the dialog's positive button sends the request.
        RoadFragmentTest.row(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted station must be gone from the stub store's places, matched by id.
        assertFalse(server.store().places().stream().anyMatch(p -> id.equals(p.get("id").getAsString())));
    }

    @Test
    public void aCampsiteWithOnePictureShowsItButNoOperations() {
        Backend.start();
        Session.signIn("13800150302");
        // Type 1 gives the campsite header and type 2 the station header; opened with isShow
        // false, the operation icon is GONE.
        CampsiteDetailActivity detail = open("P1", "1", false);
        assertEquals("营地详情", detail.tvHeader.getText().toString());
        assertEquals("山东省济南市南部山区森林营地", detail.tvAddress.getText().toString());
        assertEquals(1, detail.bannerGuideContent.getItemCount());
        assertEquals(View.GONE, detail.ivOperation.getVisibility());
    }

    @Test
    public void editingBeforeTheDetailArrivesOpensNothing() {
        Backend.start();
        Session.signIn("13800150303");
        // Going offline before the screen is built means its detail never arrives.
        Backend.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampsiteDetailActivity.class)
                .putExtra("id", "P1").putExtra("type", "1").putExtra("isShow", true);
        CampsiteDetailActivity detail = Robolectric.buildActivity(CampsiteDetailActivity.class, intent).setup().get();
        detail.ivOperation.performClick();
        RoadFragmentTest.row(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑").performClick();
        // Back online after the tap: the earlier edit tap must not have started anything
        // meanwhile.
        Backend.online();
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /** The detail screen of the place, once its name shows. */
    private static CampsiteDetailActivity open(String id, String type, boolean isShow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampsiteDetailActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("isShow", isShow);
        CampsiteDetailActivity detail = Robolectric.buildActivity(CampsiteDetailActivity.class, intent).setup().get();
        // The title stays empty until the detail request returns.
        Backend.waitFor(() -> detail.tvTitle.getText().length() > 0);
        return detail;
    }

    /** Publishes a station in Jinan as the signed-in user; returns its id. */
    public static String publish(String name, String pictures) {
        // userId, token and newToken come from the signed-in user's saved preferences, each
        // defaulting to an empty string.
        android.content.SharedPreferences pref = UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication());
        JsonObject params = Session.params("userId", pref.getString("userId", ""), "stationPicUrls", pictures,
                "stationName", name, "stationTheme", "5", "stationAddress", "山东省济南市" + name,
                "stationLongitude", "117.02", "stationLatitude", "36.66", "supportService", "2,4",
                "stationDetails", "<p>" + name + "</p>", "cityId", "0531", "mapType", "1");
        // The reply's detail.stationId is the id that open and the store lookups use.
        return Session.post(Constants.APP_NEW_URL + "community-service/insertStationInfoForApp", "insertStationInfoForApp",
                params, pref.getString("token", ""), pref.getString("newToken", ""))
                .getAsJsonObject("detail").get("stationId").getAsString();
    }
}
