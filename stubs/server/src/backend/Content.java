/*
 * Part of the backend stand-in (see StubServer): cities, ads, activities, system messages and
 * the invite rules, all from the seed and filtered or paged as asked.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Content {

    private Content() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // Hot cities first under letter "0" (shown as "#"), then the rest by letter.
        s.on("queryCityListForApp", req -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            groups.put("0", new JsonArray());
            List<JsonObject> cities = objects(store.seedList("cities"));
            cities.sort(Comparator.comparing(c -> Json.text(c, "letter")));
            for (JsonObject c : cities) {
                JsonObject info = Json.obj("cityCode", Json.text(c, "cityCode"), "cityId", Json.text(c, "cityId"),
                        "cityName", Json.text(c, "cityName"), "provinceId", Json.text(c, "provinceId"));
                if ("true".equals(Json.text(c, "hot"))) {
                    groups.get("0").add(info);
                }
                groups.computeIfAbsent(Json.text(c, "letter"), k -> new JsonArray()).add(info);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                list.add(Json.obj("letter", e.getKey(), "cityList", e.getValue()));
            }
            return Json.obj("currentCity1", null, "dataList", list);
        });

        s.on("queryAdList", req -> Json.obj("dataList", ads(store, "home", req.opt("cityCode"))));
        s.on("queryMyAdForApp", req -> Json.obj("dataList", ads(store, "mine", req.opt("cityCode"))));

        // The city's activities whose title holds the given text. sortType "1" most followed
        // first, "2" newest first, "3" nearest first. distance is in km from the caller.
        s.on("queryActivityList", req -> {
            String cityCode = req.opt("cityCode");
            String title = req.opt("title");
            double lat = Double.parseDouble(req.str("latitude") == null ? "0" : req.str("latitude"));
            double lng = Double.parseDouble(req.str("longitude") == null ? "0" : req.str("longitude"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : objects(store.seedList("activities"))) {
                if ((cityCode.isEmpty() || cityCode.equals(Json.text(a, "cityCode"))) && Json.text(a, "title").contains(title)) {
                    JsonObject item = a.deepCopy();
                    double km = lat == 0 && lng == 0 ? 0
                            : VehicleData.distance(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()) / 1000;
                    item.addProperty("distance", String.format(Locale.US, "%.1f", km));
                    found.add(item);
                }
            }
            switch (req.opt("sortType")) {
                case "2":
                    found.sort(Comparator.comparing((JsonObject a) -> Json.text(a, "activityTime")).reversed());
                    break;
                case "3":
                    found.sort(Comparator.comparingDouble(a -> Double.parseDouble(Json.text(a, "distance"))));
                    break;
                default:
                    found.sort(Comparator.comparingInt((JsonObject a) -> Integer.parseInt(Json.text(a, "attention"))).reversed());
                    break;
            }
            JsonObject page = page(found, req.num("pageNo", 1), req.num("onePageNum", 20));
            page.add("homeList", page.get("dataList"));
            return page;
        });

        // The messages of the status asked for ("1" system notices, "2" the user's own), or all.
        s.on("querySysMessageDetailList", req -> {
            req.user();
            String status = req.opt("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : objects(store.seedList("messages"))) {
                if (status.isEmpty() || status.equals(Json.text(m, "status"))) {
                    rows.add(m);
                }
            }
            return page(rows, req.num("pageNo", 1), req.num("onePageNum", 20));
        });

        s.on("queryInviteInfo", req -> {
            Store.User u = req.user();
            JsonObject invite = store.seed("invite").deepCopy();
            invite.addProperty("inviteCode", u.inviteCode);
            return invite;
        });
    }

    /** Ads for the place, for the city or for every city. */
    private static JsonArray ads(Store store, String place, String cityCode) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : objects(store.seedList("ads"))) {
            String city = Json.text(ad, "cityCode");
            if (place.equals(Json.text(ad, "place")) && (city == null || city.isEmpty() || city.equals(cityCode))) {
                out.add(ad);
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** One page (pageNo from 1) of the rows, with the page counts. */
    static JsonObject page(List<?> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(Json.tree(rows.get(i)));
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        return Json.obj("pageNo", String.valueOf(pageNo), "pages", String.valueOf(pages),
                "totalRecordNum", String.valueOf(rows.size()), "dataList", list);
    }
}
