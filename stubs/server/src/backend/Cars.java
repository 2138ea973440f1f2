/*
 * Part of the backend stand-in (see StubServer): the user's vehicles, binding and exchanging the
 * in-car device, brands and models. A device can be bound only when the seed's "devices" section
 * knows its id and no vehicle holds it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Cars {

    private Cars() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("queryMyCars", req -> {
            List<Store.Vehicle> mine = store.vehiclesOf(req.user());
            JsonArray list = new JsonArray();
            for (Store.Vehicle v : mine) {
                JsonObject brand = brand(store, v.brandId);
                JsonObject product = product(store, v.brandId, v.productId);
                list.add(Json.obj("vehicleId", v.vehicleId, "deviceId", v.deviceId, "lpno", v.lpno,
                        "vehBrandName", Json.text(brand, "brandName"), "vehBrandUrl", Json.text(brand, "imageUrl"),
                        "vehProductName", Json.text(product, "productName"), "vehStyleName", Json.text(product, "productName"),
                        "beSelected", list.size() == 0 ? "1" : "0"));
            }
            return Json.obj("pageNo", "1", "pages", "1", "totalRecordNum", String.valueOf(mine.size()), "dataList", list);
        });

        // A new vehicle with the device bound to it.
        s.on("insertVehicleDeviceBind", req -> {
            Store.User user = req.user();
            String deviceId = freeDevice(store, req.need("deviceId", "请输入设备号"));
            String lpno = req.need("lpno", "请输入车牌号");
            Store.Vehicle v = store.addVehicle(user);
            v.deviceId = deviceId;
            v.lpno = lpno.toUpperCase();
            v.vin = req.opt("vin").toUpperCase();
            v.engineNumber = req.opt("engineNumber").toUpperCase();
            v.brandId = req.opt("brandId");
            v.productId = req.opt("productId");
            v.registTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            return null;
        });

        // status "0" unbinds the device from the vehicle, "1" binds it.
        s.on("insertDeviceBind", req -> {
            Store.Vehicle v = ownVehicle(store, req);
            String deviceId = req.need("deviceId", "请输入设备号");
            if ("0".equals(req.str("status"))) {
                if (!deviceId.equals(v.deviceId)) {
                    throw new StubServer.Refusal("该车辆未绑定此设备");
                }
                v.deviceId = "";
            } else {
                v.deviceId = freeDevice(store, deviceId);
                store.touch(v);
            }
            return null;
        });

        s.on("exchangeDevice", req -> {
            Store.Vehicle v = ownVehicle(store, req);
            v.deviceId = freeDevice(store, req.need("newDeviceId", "请输入新设备号"));
            return null;
        });

        // Hands the vehicles that hold the given devices (comma-separated) to the user with that
        // phone; customerType "1" a company, "0" a person.
        s.on("updateDeviceOwnerByPhone", req -> {
            Store.User user = req.user();
            Store.User to = store.userByPhone(req.need("customer", "请输入对方手机号"));
            if (to == null) {
                throw new StubServer.Refusal("该用户不存在");
            }
            List<Store.Vehicle> moving = new java.util.ArrayList<>();
            for (String deviceId : req.need("deviceId", "请选择设备").split(",")) {
                Store.Vehicle v = store.vehicleByDevice(deviceId.trim());
                if (v == null || !v.userId.equals(user.userId)) {
                    throw new StubServer.Refusal("设备" + deviceId + "不属于您");
                }
                moving.add(v);
            }
            for (Store.Vehicle v : moving) {
                v.userId = to.userId;
                store.touch(v);
            }
            return null;
        });

        s.on("queryVehicleBrandListForApp", req -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonElement e : store.seedList("brands")) {
                JsonObject b = e.getAsJsonObject();
                byLetter.computeIfAbsent(Json.text(b, "letter"), k -> new JsonArray())
                        .add(Json.obj("brandId", Json.text(b, "brandId"), "brandName", Json.text(b, "brandName")));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
                list.add(Json.obj("letter", e.getKey(), "brandList", e.getValue()));
            }
            return Json.obj("dataList", list);
        });

        s.on("queryVehicleProductList", req -> {
            JsonObject brand = brand(store, req.need("brandId", "请选择品牌"));
            if (brand == null) {
                throw new StubServer.Refusal("品牌不存在");
            }
            return Json.obj("dataList", brand.getAsJsonArray("products"));
        });
    }

    /** The caller's vehicle named by the vehicleId param. */
    static Store.Vehicle ownVehicle(Store store, Req req) throws StubServer.Refusal {
        Store.User user = req.user();
        String vehicleId = req.str("vehicleId");
        for (Store.Vehicle v : store.vehiclesOf(user)) {
            if (v.vehicleId.equals(vehicleId)) {
                return v;
            }
        }
        throw new StubServer.Refusal("车辆不存在");
    }

    private static String freeDevice(Store store, String deviceId) throws StubServer.Refusal {
        if (store.device(deviceId) == null) {
            throw new StubServer.Refusal("设备号不存在");
        }
        if (store.vehicleByDevice(deviceId) != null) {
            throw new StubServer.Refusal("该设备已被绑定");
        }
        return deviceId;
    }

    static JsonObject brand(Store store, String brandId) {
        for (JsonElement e : store.seedList("brands")) {
            if (e.getAsJsonObject().get("brandId").getAsString().equals(brandId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject product(Store store, String brandId, String productId) {
        JsonObject brand = brand(store, brandId);
        if (brand != null) {
            for (JsonElement e : brand.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
