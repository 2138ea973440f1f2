/*
 * Part of the backend stand-in (see StubServer): campsites, stations and RV spots on the map
 * (dataType 1 campsite, 2 station, 3 RV), from the seed plus the stations users publish. A
 * published station waits for review (onlineStatus 0) and stays off the map and the lists until
 * then; the reviewer is not part of the stand-in. Theme codes: 0 森林 … 5 湖畔.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Places {

    private Places() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // Online places of the type ("0" all) inside the visible region.
        s.on("queryList", req -> {
            double lat1 = Double.parseDouble(req.need("leftLat", "缺少范围"));
            double lng1 = Double.parseDouble(req.need("leftLng", "缺少范围"));
            double lat2 = Double.parseDouble(req.need("rightLat", "缺少范围"));
            double lng2 = Double.parseDouble(req.need("rightLng", "缺少范围"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : online(store, req.opt("dataType"))) {
                double lat = p.get("lat").getAsDouble();
                double lng = p.get("lng").getAsDouble();
                if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                        && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)) {
                    found.add(p);
                }
            }
            return Json.obj("dataList", Json.array(found));
        });

        // Online places of the type in the city (cityId carries the city code), nearest first;
        // distence in km.
        s.on("queryListForSort", req -> {
            String city = req.opt("cityId");
            double lat = Double.parseDouble(req.str("userLat") == null ? "0" : req.str("userLat"));
            double lng = Double.parseDouble(req.str("userLng") == null ? "0" : req.str("userLng"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : online(store, req.opt("dataType"))) {
                if (city.isEmpty() || city.equals(Json.text(p, "cityCode"))) {
                    JsonObject item = p.deepCopy();
                    double km = lat == 0 && lng == 0 ? 0
                            : VehicleData.distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) / 1000;
                    item.addProperty("distence", String.format(Locale.US, "%.1f", km));
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingDouble(p -> Double.parseDouble(Json.text(p, "distence"))));
            return Json.obj("dataList", Json.array(found));
        });

        s.on("queryCampStationDetails", req -> detail(find(store, req.need("id", "地点不存在"))));

        s.on("queryCampInfoDetails", req -> detail(find(store, req.need("campId", "营地不存在"))));

        s.on("deleteStationInfo", req -> {
            JsonObject p = own(store, req, req.need("stationId", "驿站不存在"));
            store.unpublish(p);
            return null;
        });

        s.on("deleteCampInfo", req -> {
            own(store, req, req.need("campId", "营地不存在"));
            throw new StubServer.Refusal("无权删除");
        });

        // The user's stations, newest first; stationTheme counts from 1 here.
        s.on("queryMyStation", req -> {
            Store.User u = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : store.places()) {
                if (u.userId.equals(Json.text(p, "createBy"))) {
                    String pictures = Json.text(p, "picture");
                    rows.add(Json.obj("stationId", Json.text(p, "id"), "stationName", Json.text(p, "name"),
                            "stationTheme", String.valueOf(Integer.parseInt(Json.text(p, "theme").split(",")[0]) + 1),
                            "stationPicUrls", pictures.split(",")[0], "createDate", Json.text(p, "createDate"),
                            "onlineStatus", Integer.parseInt(Json.text(p, "onlineStatus"))));
                }
            }
            return Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 15));
        });

        s.on("insertStationInfoForApp", req -> {
            Store.User u = req.user();
            JsonObject p = new JsonObject();
            p.addProperty("id", "S" + store.newId());
            p.addProperty("dataType", 2);
            p.addProperty("createBy", u.userId);
            p.addProperty("createDate", Scores.now());
            fill(p, req);
            store.publish(p);
            return Json.obj("stationId", Json.text(p, "id"));
        });

        s.on("updateStationInfoForApp", req -> {
            fill(own(store, req, req.need("stationId", "驿站不存在")), req);
            return null;
        });
    }

    private static void fill(JsonObject p, Req req) throws StubServer.Refusal {
        p.addProperty("name", req.need("stationName", "请输入驿站名称"));
        p.addProperty("address", req.need("stationAddress", "请选择驿站位置"));
        p.addProperty("lat", Double.parseDouble(req.need("stationLatitude", "请选择驿站位置")));
        p.addProperty("lng", Double.parseDouble(req.need("stationLongitude", "请选择驿站位置")));
        p.addProperty("theme", req.need("stationTheme", "请选择主题"));
        p.addProperty("supportService", req.opt("supportService"));
        p.addProperty("content", req.opt("stationDetails"));
        p.addProperty("picture", req.opt("stationPicUrls"));
        p.addProperty("cityCode", req.opt("cityId"));
        p.addProperty("cityId", req.opt("cityId"));
        p.addProperty("onlineStatus", "0");
    }

    private static List<JsonObject> online(Store store, String dataType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.places()) {
            if ("1".equals(Json.text(p, "onlineStatus"))
                    && (dataType.isEmpty() || "0".equals(dataType) || dataType.equals(Json.text(p, "dataType")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject find(Store store, String id) throws StubServer.Refusal {
        for (JsonObject p : store.places()) {
            if (id.equals(Json.text(p, "id"))) {
                return p;
            }
        }
        throw new StubServer.Refusal("地点不存在");
    }

    private static JsonObject own(Store store, Req req, String id) throws StubServer.Refusal {
        JsonObject p = find(store, id);
        if (!req.user().userId.equals(Json.text(p, "createBy"))) {
            throw new StubServer.Refusal("无权操作");
        }
        return p;
    }

    /** The place with its content URL-encoded, as the detail screen decodes it. */
    private static JsonObject detail(JsonObject p) {
        JsonObject out = p.deepCopy();
        try {
            out.addProperty("content", URLEncoder.encode(Json.text(p, "content") == null ? "" : Json.text(p, "content"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (!out.has("createBy")) {
            out.addProperty("createBy", "");
        }
        return out;
    }
}
