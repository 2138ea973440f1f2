package com.talrirex.chexiaochong.testing;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.preference.UserPreference;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Test setup for jobs that need a signed-in user: signs a phone in on the stand-in with its SMS
 * code (registering it the first time) and stores the session and first car the way the sign-in
 * screens do.
 */
public final class Session {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Session() {
    }

    /** Signs the phone in and stores the session; returns the sign-in detail. */
    public static JsonObject signIn(String phone) {
        post(Constants.APP_URL + "queryAuthCodeForWX", "queryAuthCodeForWX", params("mobile", phone), null, null);
        String code = Backend.server().store().smsCode(phone);
        JsonObject detail = post(Constants.APP_URL + "loginForApp", "loginForApp",
                params("phone", phone, "authCode", code, "inviteCode", ""), null, null).getAsJsonObject("detail");
        String token = detail.get("token").getAsString();
        JsonObject sync = post(Constants.APP_NEW_URL + "customer-service/synchronizeData", "synchronizeData",
                params("userId", detail.get("userId").getAsString()), token, "").getAsJsonObject("detail");
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = UserPreference.getSharedPreferences(context).edit();
        for (String key : new String[]{"userId", "phone", "token", "headImgURL", "userType", "corpId", "corpName",
                "vipLevel", "userName"}) {
            editor.putString(key, detail.get(key).getAsString());
        }
        editor.putString("newToken", sync.get("token").getAsString());
        editor.commit();
        return detail;
    }

    /** Binds the device to a new car of the stored user and stores the car as the app does. */
    public static JsonObject bindCar(String deviceId, String lpno) {
        post("insertVehicleDeviceBind", params("deviceId", deviceId, "lpno", lpno, "vin", "", "engineNumber", "",
                "status", "1", "brandId", "1", "productId", "101"));
        JsonObject car = post("queryMyCars", params()).getAsJsonObject("detail").getAsJsonArray("dataList")
                .get(0).getAsJsonObject();
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lpno", car.get("lpno").getAsString())
                .putString("deviceId", car.get("deviceId").getAsString())
                .putString("vehicleId", car.get("vehicleId").getAsString())
                .commit();
        return car;
    }

    /** Posts a command the way the app does; returns the whole answer. */
    public static JsonObject post(String url, String cmd, JsonObject params, String token, String headerToken) {
        JsonObject body = new JsonObject();
        body.addProperty("cmd", cmd);
        body.add("params", params);
        if (token != null) {
            body.addProperty("token", token);
        }
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (headerToken != null) {
            request.header("token", headerToken);
        }
        try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Posts a command as the stored user. */
    public static JsonObject post(String cmd, JsonObject params) {
        String token = UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", null);
        return post(Constants.APP_URL + cmd, cmd, params, token, null);
    }

    public static JsonObject params(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
