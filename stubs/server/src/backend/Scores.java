/*
 * Part of the backend stand-in (see StubServer): scores (车游宝) and energy. A user's score log
 * holds the grants, transfers and redemptions the commands made, plus the driving credit computed
 * from the daily mileage of the devices bound to the user's vehicles (scoreRules.ownerScorePerKm).
 * acquireType: "1" driving, "2" VIP, "3" invitation, "7" city partner, "8" transfer, "9" redeem,
 * "0" grant. A phone listed in the seed's "phones" starts with its "scoreLog" entries (daysAgo,
 * acquireType, score, name). Energy comes from the "energyLog" of the seed devices bound to the
 * user's vehicles.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Scores {

    private Scores() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("queryUserScoreSummary", req -> {
            Store.User u = req.user();
            String today = VehicleData.format("yyyy-MM-dd", new Date());
            String yesterday = VehicleData.format("yyyy-MM-dd", VehicleData.daysAgo(1));
            double total = 0;
            double redeemed = 0;
            java.util.Map<String, Double> byDay = new java.util.HashMap<>();
            for (JsonObject e : log(store, u)) {
                double score = e.get("score").getAsDouble();
                if ("9".equals(Json.text(e, "acquireType"))) {
                    redeemed -= score;
                } else if (score > 0) {
                    total += score;
                    byDay.merge(day(e), score, Double::sum);
                }
            }
            double highest = 0;
            for (double v : byDay.values()) {
                highest = Math.max(highest, v);
            }
            return Json.obj("currentScore", num(current(store, u)), "todayScore", num(byDay.getOrDefault(today, 0.0)),
                    "totalScore", num(total), "highestScore", num(highest), "redeemTotal", num(redeemed),
                    "yesterdayTotal", num(byDay.getOrDefault(yesterday, 0.0)),
                    "yesterdayOwner", num(sum(store, u, yesterday, "1")), "yesterdayVip", num(sum(store, u, yesterday, "2")),
                    "yesterdayInvitation", num(sum(store, u, yesterday, "3")), "yesterdayCityCorp", num(sum(store, u, yesterday, "7")),
                    "yesterdayEnergy", num(energyScore(store, u, 1)), "isShowYesterdayOwnerDetail", "1");
        });

        // Users ranked by the score they earned on date ("yyyy-MM-dd"), or in all ("").
        s.on("queryScoreRank", req -> {
            Store.User self = req.user();
            String date = req.opt("date");
            List<Object[]> rows = new ArrayList<>();
            for (Store.User u : store.users()) {
                double earned = 0;
                for (JsonObject e : log(store, u)) {
                    double score = e.get("score").getAsDouble();
                    if (score > 0 && (date.isEmpty() || date.equals(day(e)))) {
                        earned += score;
                    }
                }
                rows.add(new Object[]{u, earned});
            }
            rows.sort(Comparator.comparingDouble((Object[] r) -> (Double) r[1]).reversed());
            JsonArray list = new JsonArray();
            String selfRank = "--";
            String selfScore = "0";
            for (int i = 0; i < rows.size(); i++) {
                Store.User u = (Store.User) rows.get(i)[0];
                String score = num((Double) rows.get(i)[1]);
                if (i < 10) {
                    list.add(Json.obj("rank", String.valueOf(i + 1), "name", u.nickName, "score", score,
                            "headImgURL", u.headImgURL));
                }
                if (u == self) {
                    selfRank = String.valueOf(i + 1);
                    selfScore = score;
                }
            }
            return Json.obj("selfRank", selfRank, "selfName", self.nickName, "selfScore", selfScore,
                    "selfHeadImgURL", self.headImgURL, "dataList", list);
        });

        // The day's entries of one kind; credit is their sum.
        s.on("queryCreditLogList", req -> {
            Store.User u = req.user();
            String date = req.need("date", "请选择日期");
            String type = req.opt("acquireType");
            List<JsonObject> rows = new ArrayList<>();
            double credit = 0;
            for (JsonObject e : log(store, u)) {
                if (date.equals(day(e)) && type.equals(Json.text(e, "acquireType"))) {
                    double score = e.get("score").getAsDouble();
                    credit += score;
                    rows.add(Json.obj("reaName", Json.text(e, "name"), "date", day(e),
                            "myCredit", score >= 0 ? "1" : "0", "credit", num(Math.abs(score))));
                }
            }
            JsonObject page = Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 15));
            page.addProperty("credit", num(credit));
            return page;
        });

        s.on("queryOwnerCreditLogList", req -> {
            Store.User u = req.user();
            String month = req.need("month", "请选择月份");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : log(store, u)) {
                if ("1".equals(Json.text(e, "acquireType")) && day(e).startsWith(month)) {
                    rows.add(Json.obj("acquireTime", day(e), "acquireCredit", num(e.get("score").getAsDouble()),
                            "giveCredit", "0"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject e) -> Json.text(e, "acquireTime")).reversed());
            return Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 35));
        });

        s.on("queryUserEnergyList", req -> {
            Store.User u = req.user();
            return Content.page(energyRows(store, u, req.need("month", "请选择月份"), false),
                    req.num("pageNo", 1), req.num("onePageNum", 15));
        });

        s.on("queryEnergyScoreList", req -> {
            Store.User u = req.user();
            return Content.page(energyRows(store, u, req.need("month", "请选择月份"), true),
                    req.num("pageNo", 1), req.num("onePageNum", 15));
        });

        s.on("queryTransferScoreDesc", req -> Json.obj("transferScoreDesc", Json.text(rules(store), "transferScoreDesc")));

        s.on("getRedeemTips", req -> Json.obj("redeemTips", Json.text(rules(store), "redeemTips")));

        s.on("queryUserRealName", req -> {
            Store.User u = store.userByPhone(req.need("mobile", "请输入手机号"));
            if (u == null) {
                throw new StubServer.Refusal("该用户不存在");
            }
            return Json.obj("realName", name(u), "userScore", num(current(store, u)));
        });

        // The code was sent to the sender's own phone.
        s.on("transferScore", req -> {
            Store.User from = req.user();
            Store.User to = store.userByPhone(req.need("mobile", "请输入对方手机号"));
            if (to == null) {
                throw new StubServer.Refusal("该用户不存在");
            }
            if (to == from) {
                throw new StubServer.Refusal("不能转让给自己");
            }
            if (!name(to).equals(req.opt("realName"))) {
                throw new StubServer.Refusal("姓名与手机号不匹配");
            }
            double score = amount(req.need("score", "请输入转让数量"));
            if (score > current(store, from)) {
                throw new StubServer.Refusal("车游宝不足");
            }
            if (!store.checkSms(from.phone, req.str("authCode"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            String now = now();
            from.scoreLog.add(entry(now, "8", -score, name(to)));
            to.scoreLog.add(entry(now, "8", score, name(from)));
            from.transfers.add(Json.obj("mobile", to.phone, "score", num(-score), "time", now, "month", now.substring(0, 7)));
            to.transfers.add(Json.obj("mobile", from.phone, "score", num(score), "time", now, "month", now.substring(0, 7)));
            // The receiver's notice (title, content: the amount), to the device it signed in on.
            if (!to.pushId.isEmpty()) {
                to.pushes.add(Json.obj("title", "车游宝转入", "content", num(score)).toString());
            }
            return null;
        });

        // Newest first: the transfers are kept in the order they were made.
        s.on("queryTransferScoreDetail", req -> {
            Store.User u = req.user();
            List<JsonObject> rows = new ArrayList<>(u.transfers);
            Collections.reverse(rows);
            return Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 100));
        });

        s.on("getLastRedeemScoreInfo", req -> {
            Store.User u = req.user();
            JsonObject rules = rules(store);
            JsonObject last = u.redemptions.isEmpty() ? new JsonObject() : u.redemptions.get(u.redemptions.size() - 1);
            return Json.obj("name", Json.text(last, "name"), "walletUrl", Json.text(last, "walletUrl"),
                    "yytUrl", Json.text(last, "yytUrl"), "userScore", num(current(store, u)),
                    "minRedemScore", Json.text(rules, "minRedemScore"), "maxRedemScore", Json.text(rules, "maxRedemScore"),
                    "yytMinRedemScore", Json.text(rules, "yytMinRedemScore"),
                    "hasTradePassword", u.tradePassword == null ? "0" : "1");
        });

        s.on("queryRedemScoreRuleConfig", req -> {
            Store.User u = req.user();
            JsonObject rules = rules(store);
            return Json.obj("minRedemScore", Json.text(rules, "minRedemScore"), "maxRedemScore", Json.text(rules, "maxRedemScore"),
                    "yytMinRedemScore", Json.text(rules, "yytMinRedemScore"), "totalRedemScore", num(current(store, u)),
                    "redemScoreNum", String.valueOf(u.redemptions.size()), "isBlack", 0);
        });

        // redeemptionMethod 1 to a wallet (walletUrl), 2 to the partner shop (yytUrl, its own minimum).
        s.on("redeemScore", req -> {
            Store.User u = req.user();
            if (u.tradePassword == null) {
                throw new StubServer.Refusal("请先设置交易密码");
            }
            if (!u.tradePassword.equalsIgnoreCase(req.opt("tradePassword"))) {
                throw new StubServer.Refusal("交易密码错误");
            }
            JsonObject rules = rules(store);
            double score = amount(req.need("score", "请输入兑换数量"));
            boolean shop = "2".equals(req.opt("redeemptionMethod"));
            double min = Double.parseDouble(Json.text(rules, shop ? "yytMinRedemScore" : "minRedemScore"));
            if (score < min) {
                throw new StubServer.Refusal("兑换数量不能少于" + num(min));
            }
            if (score > Double.parseDouble(Json.text(rules, "maxRedemScore"))) {
                throw new StubServer.Refusal("兑换数量不能超过" + Json.text(rules, "maxRedemScore"));
            }
            if (score > current(store, u)) {
                throw new StubServer.Refusal("车游宝不足");
            }
            String now = now();
            u.scoreLog.add(entry(now, "9", -score, "兑换"));
            u.redemptions.add(Json.obj("id", store.newId(), "score", num(score), "name", req.need("name", "请输入姓名"),
                    "status", "1", "phone", u.phone, "time", now, "walletUrl", req.opt("walletUrl"), "yytUrl", req.opt("yytUrl")));
            return null;
        });

        s.on("queryRedeemScoreList", req -> {
            Store.User u = req.user();
            String status = req.opt("status");
            List<JsonObject> rows = new ArrayList<>();
            double sum = 0;
            for (int i = u.redemptions.size() - 1; i >= 0; i--) {
                JsonObject r = u.redemptions.get(i);
                sum += r.get("score").getAsDouble();
                if (status.isEmpty() || status.equals(Json.text(r, "status"))) {
                    rows.add(r);
                }
            }
            JsonObject page = Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 20));
            page.addProperty("sumRedeemScore", num(sum));
            return page;
        });
    }

    /** A new user's grants and seeded entries, and the inviter's reward. */
    static void welcome(Store store, Store.User u) {
        JsonObject rules = rules(store);
        u.scoreLog.add(entry(now(), "0", rules.get("signupScore").getAsDouble(), "注册赠送"));
        JsonObject seeded = store.seededPhone(u.phone);
        for (JsonObject e : Content.objects(seeded.has("scoreLog") ? seeded.getAsJsonArray("scoreLog") : new JsonArray())) {
            u.scoreLog.add(entry(VehicleData.format("yyyy-MM-dd HH:mm:ss", VehicleData.daysAgo(e.get("daysAgo").getAsInt())),
                    Json.text(e, "acquireType"), e.get("score").getAsDouble(), Json.text(e, "name")));
        }
        for (Store.User inviter : store.users()) {
            if (inviter != u && !u.otherInvitedCode.isEmpty() && u.otherInvitedCode.equals(inviter.inviteCode)) {
                inviter.scoreLog.add(entry(now(), "3", rules.get("inviteScore").getAsDouble(), u.nickName));
            }
        }
    }

    /** The user's entries: the stored ones and the driving credit of the bound devices. */
    static List<JsonObject> log(Store store, Store.User u) {
        List<JsonObject> out = new ArrayList<>(u.scoreLog);
        double perKm = rules(store).get("ownerScorePerKm").getAsDouble();
        for (Store.Vehicle v : store.vehiclesOf(u)) {
            JsonObject device = store.device(v.deviceId);
            if (device == null || !device.has("daily")) {
                continue;
            }
            for (JsonElement e : device.getAsJsonArray("daily")) {
                JsonObject d = e.getAsJsonObject();
                String date = VehicleData.format("yyyy-MM-dd", VehicleData.daysAgo(d.get("daysAgo").getAsInt()));
                out.add(entry(date + " 23:59:59", "1", Math.floor(d.get("mile").getAsDouble() * perKm), v.lpno));
            }
        }
        return out;
    }

    static double current(Store store, Store.User u) {
        double sum = 0;
        for (JsonObject e : log(store, u)) {
            sum += e.get("score").getAsDouble();
        }
        return sum;
    }

    /** The energy logs of the devices bound to the user's vehicles, newest first. */
    private static List<JsonObject> energyLog(Store store, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Vehicle v : store.vehiclesOf(u)) {
            JsonObject device = store.device(v.deviceId);
            if (device != null && device.has("energyLog")) {
                out.addAll(Content.objects(device.getAsJsonArray("energyLog")));
            }
        }
        out.sort(Comparator.comparingInt(e -> e.get("daysAgo").getAsInt()));
        return out;
    }

    /** The energy after the user's energy log. */
    static double energy(Store store, Store.User u) {
        double energy = 0;
        for (JsonObject e : energyLog(store, u)) {
            energy += e.get("energyChange").getAsDouble();
        }
        return energy;
    }

    /** The score that the user's energy changes of the day (days before today) gave. */
    private static double energyScore(Store store, Store.User u, int daysAgo) {
        double score = 0;
        for (JsonObject e : energyLog(store, u)) {
            if (e.get("daysAgo").getAsInt() == daysAgo) {
                score += Double.parseDouble(Json.text(e, "energyScore"));
            }
        }
        return score;
    }

    /** The user's energy log in the month, newest first, with the energy after each change. */
    private static List<JsonObject> energyRows(Store store, Store.User u, String month, boolean withScore) {
        List<JsonObject> rows = new ArrayList<>();
        double after = 0;
        List<JsonObject> log = energyLog(store, u);
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject e = log.get(i);
            after += e.get("energyChange").getAsDouble();
            String time = VehicleData.format("yyyy-MM-dd HH:mm:ss", VehicleData.daysAgo(e.get("daysAgo").getAsInt()));
            if (!time.startsWith(month)) {
                continue;
            }
            JsonObject row = Json.obj("time", time, "energyChange", num(e.get("energyChange").getAsDouble()),
                    "afterEnergy", num(after));
            if (withScore) {
                row.addProperty("energyScore", Json.text(e, "energyScore"));
                row.addProperty("energyScorePrice", Json.text(e, "energyScorePrice"));
            } else {
                row.addProperty("changeTypeDesc", Json.text(e, "changeTypeDesc"));
                row.addProperty("costFee", Json.text(e, "costFee"));
                row.addProperty("costScore", Json.text(e, "costScore"));
            }
            rows.add(0, row);
        }
        return rows;
    }

    /** The day's ("yyyy-MM-dd") entries of the kind; with no kind (null), the day's earnings. */
    static double sum(Store store, Store.User u, String date, String type) {
        double sum = 0;
        for (JsonObject e : log(store, u)) {
            double score = e.get("score").getAsDouble();
            if (date.equals(day(e)) && (type == null ? score > 0 : type.equals(Json.text(e, "acquireType")))) {
                sum += score;
            }
        }
        return sum;
    }

    static JsonObject rules(Store store) {
        return store.seed("scoreRules");
    }

    private static String name(Store.User u) {
        return u.realName.isEmpty() ? u.nickName : u.realName;
    }

    private static double amount(String text) throws StubServer.Refusal {
        try {
            double v = Double.parseDouble(text);
            if (v <= 0) {
                throw new StubServer.Refusal("数量必须大于0");
            }
            return v;
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("请输入正确的数量");
        }
    }

    private static JsonObject entry(String time, String type, double score, String name) {
        return Json.obj("time", time, "acquireType", type, "score", score, "name", name);
    }

    private static String day(JsonObject e) {
        return Json.text(e, "time").substring(0, 10);
    }

    static String now() {
        return VehicleData.format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }
}
