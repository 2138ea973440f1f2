/*
 * Tests the main screen's my-car tab, tab 4. For a bound car it checks plate, speed, address,
 * engine data and health score, and that each of four entries opens its screen. A guest is sent to
 * login. A user without a car sees "--" and is sent to bind one. Binding a car there through
 * BindCarActivity, filled with BindCarTest's type and pick, makes it appear on the home card and
 * on this tab. HomeTabTest's helpers open the tabs and check the started screens.
 */
package com.talrirex.chexiaochong.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;
import com.talrirex.chexiaochong.ui.activity.BindCarActivity;
import com.talrirex.chexiaochong.ui.activity.BindCarTest;
import com.talrirex.chexiaochong.ui.activity.CarDataActivity;
import com.talrirex.chexiaochong.ui.activity.CarDishBoardActivity;
import com.talrirex.chexiaochong.ui.activity.CarPathActivity;
import com.talrirex.chexiaochong.ui.activity.DetectionActivity;
import com.talrirex.chexiaochong.ui.activity.LoginActivity;
import com.talrirex.chexiaochong.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCarTabTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabTest.close(main);
    }

    @Test
    public void myCarTabShowsTheBoundCarAndOpensItsScreens() {
        Backend.start();
        Session.signIn("13800120301");
        Session.bindCar("860000000000001", "鲁A12301");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = HomeTabTest.showTab(main.get(), 4).getView();
        TextView address = tab.findViewById(R.id.car_address);
        // The address ends with "附近" only once it is filled, so waiting for that suffix ensures
        // the car data has arrived.
        Backend.waitFor(() -> address.getText().toString().endsWith("附近"));
        assertEquals("济南市", HomeTabTest.text(tab, R.id.tv_homeCityName));
        assertEquals("车牌号码： 鲁A12301", HomeTabTest.text(tab, R.id.car_number));
        assertEquals("当前车速： 36KM/H", HomeTabTest.text(tab, R.id.car_mileage));
        assertEquals("济南市 (36.66830, 117.02090)附近", address.getText().toString());
        assertEquals("1850", HomeTabTest.text(tab, R.id.tv_engine_rotate_speed));
        assertEquals("12680", HomeTabTest.text(tab, R.id.tv_total_distance));
        // three trouble codes, 3 points each
        assertEquals("91分", HomeTabTest.text(tab, R.id.tv_score));

        // entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.data_layout, R.id.trouble_layout, R.id.path_layout, R.id.car_detail_layout};
        Class<?>[] screens = {CarDataActivity.class, DetectionActivity.class, CarPathActivity.class, CarDishBoardActivity.class};
        for (int i = 0; i < entries.length; i++) {
            HomeTabTest.click(tab, entries[i]);
            HomeTabTest.next(main.get(), screens[i]);
        }
    }

    @Test
    public void guestSignsInFirstAndCarlessUserIsSentToBind() {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeTabTest.click(HomeTabTest.showTab(main.get(), 4).getView(), R.id.data_layout);
        HomeTabTest.next(main.get(), LoginActivity.class);
        HomeTabTest.close(main);

        Session.signIn("13800120302");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = HomeTabTest.showTab(main.get(), 4).getView();
        // "--" marks a signed-in user without a car once the tab has loaded.
        Backend.waitFor(() -> HomeTabTest.text(tab, R.id.car_number).equals("--"));
        assertEquals("--", HomeTabTest.text(tab, R.id.tv_score));
        HomeTabTest.click(tab, R.id.trouble_layout);
        Intent bind = HomeTabTest.next(main.get(), BindCarActivity.class);
        // The bind screen is started with the "from" extra "home_fragment".
        assertEquals("home_fragment", bind.getStringExtra("from"));

        // A car bound there shows on the home card (standing still) and on this tab.
        BindCarActivity form = Robolectric.buildActivity(BindCarActivity.class, bind).setup().get();
        BindCarTest.type(form, R.id.et_car_number, "鲁A12302");
        BindCarTest.type(form, R.id.et_cero_id, "860000000000013");
        BindCarTest.pick(form, R.id.tv_brand, "本田");
        BindCarTest.pick(form, R.id.tv_vehicle_model, "思域");
        form.findViewById(R.id.login_btn).performClick();
        // The form finishing shows the binding was accepted.
        Backend.waitFor(form::isFinishing);
        View home = HomeTabTest.showTab(main.get(), 0).getView();
        Backend.waitFor(() -> HomeTabTest.text(home, R.id.car_status).length() > 0);
        assertEquals("鲁A12302", HomeTabTest.text(home, R.id.car_number));
        // A car that has just been bound shows as standing still.
        assertEquals("静止 0km/h", HomeTabTest.text(home, R.id.car_status));
        // The tab's view captured earlier is read again, so the tab must keep that view across
        // switches and update its texts.
        HomeTabTest.showTab(main.get(), 4);
        Backend.waitFor(() -> HomeTabTest.text(tab, R.id.car_number).equals("车牌号码： 鲁A12302"));
    }
}
