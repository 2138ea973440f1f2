/*
 * Drives the vehicle-info screen for a signed-in user with one bound car. It first checks the
 * plate, device id, brand and model that the server sends. It then picks a new brand and a new
 * model through BindCarTest.pick. After each pick it checks both the screen and the vehicle record
 * held in the server's store.
 */
package com.talrirex.chexiaochong.ui.activity;

import static com.talrirex.chexiaochong.ui.activity.BindCarTest.pick;
import static com.talrirex.chexiaochong.ui.activity.BindCarTest.text;
import static org.junit.Assert.assertEquals;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.testing.Backend;
import com.talrirex.chexiaochong.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoTest {

    @Test
    public void showTheBoundCarAndChangeItsBrandAndModel() {
        StubServer server = Backend.start();
        Session.signIn("13800100011");
        Session.bindCar("860000000000001", "鲁A10001");
        VehicleInfoActivity activity = Robolectric.buildActivity(VehicleInfoActivity.class).setup().get();
        // The plate arrives in the server's answer, so the test waits for it before reading the
        // other fields.
        Backend.waitFor(() -> "鲁A10001".equals(text(activity, R.id.tv_car_number)));
        assertEquals("860000000000001", text(activity, R.id.tv_cero_id));
        assertEquals("奥迪", text(activity, R.id.tv_brand));
        assertEquals("奥迪A4L", text(activity, R.id.tv_vehicle_model));

        pick(activity, R.id.ll_brand, "大众");
        // The Audi model goes with its brand: none is shown or kept until one of the new brand's.
        Store.Vehicle car = server.store().vehiclesOf(server.store().userByPhone("13800100011")).get(0);
        Backend.waitFor(() -> "4".equals(car.brandId));
        // An empty productId shows the model was cleared when the brand changed, before any new
        // model was picked.
        assertEquals("", car.productId);
        assertEquals("", text(activity, R.id.tv_vehicle_model));
        pick(activity, R.id.ll_vehicle_model, "途观L");

        Backend.waitFor(() -> "402".equals(car.productId));
        assertEquals("4", car.brandId);
        assertEquals("大众", text(activity, R.id.tv_brand));
        assertEquals("途观L", text(activity, R.id.tv_vehicle_model));
    }
}
