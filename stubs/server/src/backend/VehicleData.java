/*
 * Part of the backend stand-in (see StubServer): what the in-car device reports. The device's
 * telemetry comes from the seed's "devices" section, keyed by device id, and is shown for the
 * vehicle bound to that device. Track points and daily rows are given in days before today, so
 * the data is always recent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class VehicleData {

    private VehicleData() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // Without a device the answer has no fix (0, 0).
        s.on("queryVehiclePositionForXYAPP", req -> {
            Store.Vehicle v = Cars.ownVehicle(store, req);
            JsonObject device = store.device(v.deviceId);
            JsonObject out = device == null ? new JsonObject() : device.getAsJsonObject("position").deepCopy();
            String now = format("yyyy-MM-dd HH:mm:ss", new Date());
            out.addProperty("vehicleId", v.vehicleId);
            out.addProperty("lpno", v.lpno);
            out.addProperty("deviceId", v.deviceId);
            if (device == null) {
                out.addProperty("latitude", 0);
                out.addProperty("longitude", 0);
                out.addProperty("travelStatus", "0");
            } else {
                out.addProperty("gpsTime", now);
                out.addProperty("sampleTime", now);
            }
            return out;
        });

        s.on("queryVehicleCurrentTroubleCode", req -> {
            JsonObject device = store.device(Cars.ownVehicle(store, req).deviceId);
            JsonArray codes = device == null || !device.has("troubleCodes") ? new JsonArray() : device.getAsJsonArray("troubleCodes");
            return Json.obj("count", codes.size(), "dataList", codes);
        });

        // Points [lon, lat, speed, time, dir] between startTime and endTime ("yyyy-MM-dd HH:mm"),
        // with the distance along them and the fuel at the device's consumption.
        s.on("queryVehicleTrack", req -> {
            JsonObject device = store.device(Cars.ownVehicle(store, req).deviceId);
            Date start = parse("yyyy-MM-dd HH:mm", req.need("startTime", "请选择开始时间"));
            Date end = parse("yyyy-MM-dd HH:mm", req.need("endTime", "请选择结束时间"));
            JsonArray points = new JsonArray();
            double metres = 0;
            double lastLat = 0;
            double lastLng = 0;
            if (device != null && device.has("track")) {
                for (JsonElement e : device.getAsJsonArray("track")) {
                    JsonObject p = e.getAsJsonObject();
                    String time = format("yyyy-MM-dd", daysAgo(p.get("daysAgo").getAsInt())) + " " + p.get("time").getAsString();
                    Date at = parse("yyyy-MM-dd HH:mm:ss", time);
                    // end is a minute such as 23:59, so the whole minute counts.
                    if (at.before(start) || at.getTime() >= end.getTime() + 60000) {
                        continue;
                    }
                    double lat = p.get("lat").getAsDouble();
                    double lng = p.get("lng").getAsDouble();
                    if (points.size() > 0) {
                        metres += distance(lastLat, lastLng, lat, lng);
                    }
                    lastLat = lat;
                    lastLng = lng;
                    JsonArray point = new JsonArray();
                    point.add(lng);
                    point.add(lat);
                    point.add(p.get("speed"));
                    point.add(time);
                    point.add(p.get("dir"));
                    points.add(point);
                }
            }
            double km = metres / 1000;
            double fuel = km * rate(device) / 100;
            return Json.obj("trackMile", String.format(Locale.US, "%.1f", km),
                    "trackFuel", String.format(Locale.US, "%.1f", fuel), "pointdata", points);
        });

        // Daily mileage (km) and fuel (L) for startDate..endDate ("yyyy-MM-dd"), oldest first, with
        // the total distance and the average consumption (L/100km) of the range.
        s.on("queryVehicleMileFuleList", req -> {
            JsonObject device = store.device(Cars.ownVehicle(store, req).deviceId);
            String from = req.need("startDate", "请选择开始日期");
            String to = req.need("endDate", "请选择结束日期");
            JsonArray rows = new JsonArray();
            double mile = 0;
            double fuel = 0;
            if (device != null && device.has("daily")) {
                for (int i = device.getAsJsonArray("daily").size() - 1; i >= 0; i--) {
                    JsonObject d = device.getAsJsonArray("daily").get(i).getAsJsonObject();
                    String date = format("yyyy-MM-dd", daysAgo(d.get("daysAgo").getAsInt()));
                    if (date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                        continue;
                    }
                    double m = d.get("mile").getAsDouble();
                    double f = d.get("fule").getAsDouble();
                    mile += m;
                    fuel += f;
                    rows.add(Json.obj("date", date, "mile", String.valueOf(m), "fule", String.valueOf(f),
                            "averageFuel", String.format(Locale.US, "%.1f", m == 0 ? 0 : f * 100 / m)));
                }
            }
            return Json.obj("sumRentFee", String.format(Locale.US, "%.1f", mile),
                    "averageRentFee", String.format(Locale.US, "%.1f", mile == 0 ? 0 : fuel * 100 / mile), "dataList", rows);
        });

        s.on("insertVehicleMaintainForWeb", req -> {
            Store.Vehicle v = Cars.ownVehicle(store, req);
            v.maintain = Json.obj("maintainDate", req.need("maintainDate", "请选择上次保养日期"),
                    "maintainMiles", req.need("maintainMiles", "请输入上次保养里程"),
                    "maintainIntervalDays", req.need("maintainIntervalDays", "请输入保养间隔天数"),
                    "maintainIntervalMiles", req.need("maintainIntervalMiles", "请输入保养间隔里程"));
            return null;
        });

        // The seed's violations of the plate; a plate it does not list has none.
        s.on("queryVehiclePeccancyList", req -> {
            String lpno = req.need("lpno", "请输入车牌号");
            req.need("vin", "请输入车架号");
            req.need("engineNumber", "请输入发动机号");
            JsonArray items = new JsonArray();
            for (JsonElement e : store.seedList("violations")) {
                if (lpno.equalsIgnoreCase(Json.text(e.getAsJsonObject(), "lpno"))) {
                    items = e.getAsJsonObject().getAsJsonArray("items");
                }
            }
            return Json.obj("dataList", items);
        });

        s.on("getVehiclePositionDesc", req -> {
            JsonObject descs = store.seed("descriptions");
            String key = req.str("key");
            return Json.obj("desc", Json.text(descs, key != null && descs.has(key) ? key : "default"));
        });
    }

    /** Litres per 100 km of the device. */
    private static double rate(JsonObject device) {
        return device == null || !device.has("fuelRate") ? 8 : device.get("fuelRate").getAsDouble();
    }

    static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static Date parse(String pattern, String text) throws StubServer.Refusal {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new StubServer.Refusal("时间格式错误: " + text);
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
