/*
 * Tests the main screen's home tab in three states: a signed-in user with a bound car, a guest,
 * and a user without a car. For the user with a car it covers the city, the activities list, the
 * ad dialog and banner, the car card and its map marker, the 30 s position poll, the shortcut
 * grid, and the link to the activities tab. Guests are sent to login, and users without a car are
 * asked to bind one. The static helpers showTab, click, next, text and close are shared by the
 * other tab tests. Each test keeps its controller in main, so tearDown can end the polls and clear
 * the city even after a failure.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.preference.UserPreference;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.activity.BindCarActivity;
import com.talrirex.chexiaochong.ui.activity.BindCarDialogActivity;
import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;
import com.talrirex.chexiaochong.ui.activity.QueryTrafficViolationActivity;
import com.talrirex.chexiaochong.ui.activity.SetMaintainActivity;
import com.talrirex.chexiaochong.view.LocationHelper;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Holds the current main screen; tests reassign it after each close so tearDown closes the
     * last one built.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        close(main);
    }

    @Test
    public void homeShowsTheCityAdsActivitiesAndTheCar() throws Exception {
        Backend.start();
        Session.signIn("13800120001");
        Session.bindCar("860000000000001", "鲁A12001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = showTab(main.get(), 0).getView();
        RecyclerView activities = home.findViewById(R.id.rv_hot_activities);
        BGABanner banner = home.findViewById(R.id.banner_guide_content);
        TextView address = home.findViewById(R.id.car_detail_address);
        // The activities, the banner and the car address are filled independently, so the wait
        // needs all three before any assert.
        Backend.waitFor(() -> activities.getAdapter().getItemCount() > 0 && banner.getItemCount() > 0
                && address.getText().length() > 0);

        assertEquals("济南市", text(home, R.id.tv_homeCityName));
        // the city's 22 activities, newest first, a page of 20
        assertEquals(20, activities.getAdapter().getItemCount());
        assertEquals("自驾西藏分享会", text(activities.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals("越野训练营", text(activities.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        // the ad dialog comes up with the first ads and closes
        Dialog ad = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.btn_close) != null).findFirst().get();
        ad.findViewById(R.id.btn_close).performClick();
        Backend.waitFor(() -> !ad.isShowing());
        // the ad for every city and the one for Jinan
        assertEquals(2, banner.getItemCount());
        banner.setCurrentItem(1);
        banner.getItemView(1).performClick();
        // next also checks that the banner click started JsBridgeMethodWebViewActivity before the
        // URL extra is read.
        assertEquals(com.talrirex.chexiaochong.Constants.APP_URL_WEB + "ad/club", next(main.get(), JsBridgeMethodWebViewActivity.class).getStringExtra("extras_url"));

        assertEquals("鲁A12001", text(home, R.id.car_number));
        assertEquals("运动 36KM/H", text(home, R.id.car_status));
        assertEquals("12680KM", text(home, R.id.car_mileage));
        assertEquals("济南市 (36.66830, 117.02090)附近", address.getText().toString());
        List<Marker> markers = ((TextureMapView) home.findViewById(R.id.textureMapView)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // Compares the latitude with a tolerance of 1e-6, because it is a double.
        assertEquals(36.6683, markers.get(0).getPosition().latitude, 1e-6);

        // The position came from the 30 s poll; its next run brings a newer fix.
        java.lang.reflect.Field field = HomeFragment.class.getDeclaredField("mTask");
        field.setAccessible(true);
        TimerTask poll = (TimerTask) field.get(showTab(main.get(), 0));
        // scheduledExecutionTime gives the start of the task's latest run, so a positive value
        // shows the poll has already run once.
        assertTrue(poll.scheduledExecutionTime() > 0);
        String time = text(home, R.id.car_time);
        // The second-long pause lets the next fix carry a later time, so the car_time text can
        // differ from the one saved.
        Thread.sleep(1100);
        // Calls run directly on the test thread instead of waiting 30 s for the timer.
        poll.run();
        Backend.waitFor(() -> !time.equals(text(home, R.id.car_time)));
        // The car's marker moves to the new fix: one marker still.
        assertEquals(1, ((TextureMapView) home.findViewById(R.id.textureMapView)).getMap().getMapScreenMarkers().size());
        // Back from another screen, the poll runs again.
        String polled = text(home, R.id.car_time);
        Thread.sleep(1100);
        // pause then resume mimics coming back from another screen, and the car time must change
        // again.
        main.pause().resume();
        Backend.waitFor(() -> !polled.equals(text(home, R.id.car_time)));

        // shortcut grid: 违章查询 and 车辆维保 open their screens
        GridView grid = home.findViewById(R.id.fixGridView);
        // performItemClick receives a null view, with the same value as both position and id.
        grid.performItemClick(null, 1, 1);
        next(main.get(), QueryTrafficViolationActivity.class);
        grid.performItemClick(null, 2, 2);
        next(main.get(), SetMaintainActivity.class);

        click(home, R.id.tv_wonderful_recommend);
        // The link changes the selected tab to 1, and the home fragment is hidden, not removed.
        assertEquals(1, ((TabLayout) main.get().findViewById(R.id.tab_main)).getSelectedTabPosition());
        Backend.waitFor(() -> tabFragment(main.get(), 1) instanceof ActivitiesFragment && tabFragment(main.get(), 1).isVisible());
        assertTrue(tabFragment(main.get(), 0).isHidden());
    }

    @Test
    public void guestSignsInFirstAndCarlessUserIsAskedToBind() {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = showTab(main.get(), 0).getView();
        GridView grid = home.findViewById(R.id.fixGridView);
        // Grid positions 0 and 2, the share gift and the car card each send a guest to
        // LoginActivity.
        grid.performItemClick(null, 0, 0);
        next(main.get(), LoginActivity.class);
        grid.performItemClick(null, 2, 2);
        next(main.get(), LoginActivity.class);
        click(home, R.id.iv_share_gift);
        next(main.get(), LoginActivity.class);
        click(home, R.id.car_layout);
        next(main.get(), LoginActivity.class);
        // The screen is closed before signing in, so the next MainActivity starts with the new
        // session.
        close(main);

        Session.signIn("13800120002");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = showTab(main.get(), 0).getView();
        // A user without a car sees "绑定设备" in place of a plate.
        assertEquals("绑定设备", text(home, R.id.car_number));
        ((GridView) home.findViewById(R.id.fixGridView)).performItemClick(null, 2, 2);
        assertEquals("您还没有绑定车辆,请先绑定车辆", ShadowToast.getTextOfLatestToast());
        click(home, R.id.car_layout);
        assertEquals("home_fragment", next(main.get(), BindCarDialogActivity.class).getStringExtra("from"));
        close(main);

        // A car stored on the phone that the server no longer lists.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("vehicleId", "1").putString("deviceId", "860000000000009").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> alert() != null);
        assertEquals("您还没有绑定车辆,请先绑定车辆",
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(main.get(), BindCarActivity.class);
    }

    /** The confirm dialog on show, among the loading dialogs. */
    private static AlertDialog alert() {
        // getShownDialogs also lists dialogs that are already closed, so only a showing
        // AlertDialog is returned; null lets waitFor poll.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Selects the main screen's tab and returns its fragment once its view is built. */
    public static Fragment showTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(index).select();
        // The fragment is found before its view is created, so both must be non-null.
        Backend.waitFor(() -> tabFragment(main, index) != null && tabFragment(main, index).getView() != null);
        return tabFragment(main, index);
    }

    private static Fragment tabFragment(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    /** Clicks a view bound by ButterKnife, whose clicks count once per main looper turn. */
    public static void click(View root, int id) {
        // Idling lets the once-per-looper-turn limit reset, so this click is taken even right
        // after another.
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
    }

    /** The screen the activity started last; fails unless it is the given one. */
    public static Intent next(Activity activity, Class<?> screen) {
        // Runs the work queued by the click before reading the started intent.
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only the class name is compared; if nothing was started the intent is null and the test
        // fails with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Ends the main screen, which stops its 30 s polls, and forgets the city, which the app keeps
     * for the life of the process. The answers on their way (the home ads, asked for on every
     * start) come in first.
     */
    public static void close(ActivityController<MainActivity> main) {
        // Skips a null controller (a test failed before building one) and one already destroyed,
        // so tearDown may call this again after a test's own close.
        if (main != null && !main.get().isDestroyed()) {
            Backend.waitForAnswers();
            main.pause().stop().destroy();
        }
        // The location and MyApplication's city fields are static, so they are reset even when no
        // screen was built.
        LocationHelper.setLocation(null);
        MyApplication.cityCode = null;
        MyApplication.cityName = null;
    }
}
