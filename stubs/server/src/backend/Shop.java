/*
 * Part of the backend stand-in (see StubServer): membership, rescue cards, oil cards, shop orders
 * and payments. Payments never complete here: the payment commands answer plain placeholders, no
 * order is ever marked paid, and so no member level, oil balance or paid order comes from them;
 * a phone's oil balance opens at its "oilBalance" in the seed's "phones".
 * Each new user gets the seed's sample shop orders ("orders"), which they can cancel or confirm.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Shop {

    private Shop() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("queryMyMemberLevelConfig", req -> {
            Store.User u = req.user();
            JsonObject out = level(store, u.topMember);
            out = out == null ? Json.obj("memberLevel", u.topMember, "memberName", "普通用户") : out.deepCopy();
            out.addProperty("endTime", u.memberEndTime);
            return out;
        });

        s.on("queryMemberLevelConfigActiveList", req -> Json.obj("dataList", store.seedList("memberLevels")));

        // The rescue cards that come with the user's member level, and those of level "0" that every
        // user gets, valid for a year from registration.
        s.on("queryMyRescueCardList", req -> {
            Store.User u = req.user();
            JsonArray cards = new JsonArray();
            for (JsonObject c : Content.objects(store.seedList("rescueCards"))) {
                String level = Json.text(c, "memberLevel");
                if ("0".equals(level) || level.equals(u.topMember)) {
                    JsonObject card = c.deepCopy();
                    card.addProperty("userId", u.userId);
                    card.addProperty("endTime", "0".equals(level) ? (Integer.parseInt(u.registTime.substring(0, 4)) + 1)
                            + u.registTime.substring(4, 10) : u.memberEndTime);
                    cards.add(card);
                }
            }
            return Json.obj("dataList", cards);
        });

        s.on("oilUserAccount", req -> {
            Store.User u = req.user();
            double cumulative = 0;
            for (JsonObject r : u.recharges) {
                cumulative += r.get("money").getAsDouble();
            }
            // storage (油卡储值): what the user has moved from the account onto oil cards.
            return Json.obj("balance", Scores.num(u.balance), "storage", Scores.num(cumulative),
                    "cumulative", Scores.num(cumulative), "openid", u.userId);
        });

        s.on("goodsGroup", req -> Json.obj("general", store.seedList("oilGroups")));

        s.on("goodsGroupDetail", req -> {
            String group = req.need("goodsId", "请选择商品");
            JsonArray list = new JsonArray();
            for (JsonObject g : goods(store)) {
                if (group.equals(Json.text(g, "group"))) {
                    list.add(g);
                }
            }
            return Json.obj("list", list);
        });

        s.on("oilGoodsList", req -> Json.obj("list", store.seedList("oilGoods")));

        s.on("oilGoodsDetail", req -> goodsById(store, req.need("id", "请选择商品")));

        // An unpaid order for the goods; its pay_url is a page of the stand-in.
        s.on("oilOrderCreate", req -> {
            Store.User u = req.user();
            JsonObject g = goodsById(store, req.need("uuid", "请选择商品"));
            String serial = "OIL" + store.newId();
            String now = Scores.now();
            u.oilOrders.add(0, Json.obj("serial_num", serial, "goods_name", Json.text(g, "title"), "paytime", "",
                    "exchangeMode", Json.text(g, "exchangeMode"), "paymoney", Json.text(g, "price"),
                    "numOfperiods", Json.text(g, "numOfperiods"), "originalPrice", Json.text(g, "originalPrice"),
                    "price", Json.text(g, "price"), "discount", Json.text(g, "discount"), "time", now, "status", "0"));
            return Json.obj("serial_num", serial, "time", now,
                    "pay_url", "http://127.0.0.1:" + s.port() + "/web/pay?serial_num=" + serial);
        });

        s.on("oilOrderList", req -> Content.page(req.user().oilOrders, req.num("pageNo", 1), req.num("onePageNum", 15)));

        // An unpaid order has nothing transferred yet: every period is pending ("0").
        s.on("oilOrderConvertPlan", req -> {
            Store.User u = req.user();
            String serial = req.need("serial_num", "订单不存在");
            for (JsonObject o : u.oilOrders) {
                if (serial.equals(Json.text(o, "serial_num"))) {
                    int periods = Integer.parseInt(Json.text(o, "numOfperiods"));
                    double amount = Double.parseDouble(Json.text(o, "originalPrice")) / periods;
                    List<JsonObject> rows = new ArrayList<>();
                    for (int i = 1; i <= periods; i++) {
                        rows.add(Json.obj("period", String.valueOf(i), "amount", Scores.num(amount), "status", "0",
                                "time", ""));
                    }
                    return Content.page(rows, 1, periods);
                }
            }
            throw new StubServer.Refusal("订单不存在");
        });

        s.on("getOilSMS", req -> {
            store.sendSms(req.user().phone);
            return null;
        });

        s.on("oilRecharge", req -> {
            Store.User u = req.user();
            double amount;
            try {
                amount = Double.parseDouble(req.need("amount", "请输入充值金额"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal("请输入正确的金额");
            }
            if (amount <= 0 || amount % 100 != 0) {
                throw new StubServer.Refusal("充值金额须为100的整数倍");
            }
            if (amount > u.balance) {
                throw new StubServer.Refusal("余额不足");
            }
            String company = req.need("card_company", "请选择石油公司");
            String card = req.need("card_code", "请输入油卡卡号");
            String name = req.need("card_name", "请输入持卡人姓名");
            if (!store.checkSms(u.phone, req.str("code"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            u.balance -= amount;
            u.recharges.add(0, Json.obj("serial_num", "REC" + store.newId(), "money", Scores.num(amount),
                    "oil_company", company, "oilcompany_name", companyName(store, company), "oil_cardnum", card,
                    "oil_name", name, "status", "1", "ctime", Scores.now()));
            return null;
        });

        s.on("oilRecRecord", req -> Json.obj("list", Json.array(req.user().recharges)));

        // status: one code or several, comma-separated; "" for all.
        s.on("queryOrderList", req -> {
            Store.User u = req.user();
            String status = req.opt("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : u.orders) {
                if (status.isEmpty() || ("," + status + ",").contains("," + Json.text(o, "status") + ",")) {
                    rows.add(o);
                }
            }
            return Content.page(rows, req.num("pageNo", 1), req.num("onePageNum", 20));
        });

        s.on("updateCancelOrderForApp", req -> setStatus(order(req), "1", "5", "已取消", "只有待付款的订单可以取消"));
        s.on("updateConfirmOrder", req -> setStatus(order(req), "3", "4", "已完成", "只有待收货的订单可以确认收货"));

        s.on("insertPayCost", req -> {
            JsonObject o = order(req);
            if (!"1".equals(Json.text(o, "status"))) {
                throw new StubServer.Refusal("该订单无需支付");
            }
            String payId = "PAY" + store.newId();
            o.addProperty("payId", payId);
            return Json.obj("payId", payId);
        });

        s.on("alipayStartPayment", req -> {
            req.user();
            return Json.obj("payInfo", "payId=" + req.need("payId", "支付单号不存在") + "&fee=" + req.opt("fee")
                    + "&title=" + req.opt("title"));
        });

        s.on("wxpayStartPayment", req -> {
            req.user();
            String payId = req.need("payId", "支付单号不存在");
            return Json.obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", payId,
                    "noncestr", Store.newToken(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "packages", "Sign=WXPay", "sign", Store.newToken());
        });
    }

    /** A new user's copy of the seed's sample orders, and the phone's opening oil balance in the seed. */
    static void welcome(Store store, Store.User u) {
        JsonObject seeded = store.seededPhone(u.phone);
        u.balance = seeded.has("oilBalance") ? seeded.get("oilBalance").getAsDouble() : 0;
        for (JsonObject o : Content.objects(store.seedList("orders"))) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("orderNo", "ORD" + store.newId());
            u.orders.add(copy);
        }
    }

    private static JsonObject order(Req req) throws StubServer.Refusal {
        String orderNo = req.need("orderNo", "订单不存在");
        for (JsonObject o : req.user().orders) {
            if (orderNo.equals(Json.text(o, "orderNo"))) {
                return o;
            }
        }
        throw new StubServer.Refusal("订单不存在");
    }

    private static Object setStatus(JsonObject o, String from, String to, String desc, String refusal)
            throws StubServer.Refusal {
        if (!from.equals(Json.text(o, "status"))) {
            throw new StubServer.Refusal(refusal);
        }
        o.addProperty("status", to);
        o.addProperty("statusDesc", desc);
        return Json.obj("status", to, "statusDesc", desc);
    }

    static JsonObject level(Store store, String memberLevel) {
        for (JsonObject l : Content.objects(store.seedList("memberLevels"))) {
            if (memberLevel.equals(Json.text(l, "memberLevel"))) {
                return l;
            }
        }
        return null;
    }

    private static List<JsonObject> goods(Store store) {
        return Content.objects(store.seedList("oilGoods"));
    }

    private static JsonObject goodsById(Store store, String id) throws StubServer.Refusal {
        for (JsonObject g : goods(store)) {
            if (id.equals(Json.text(g, "id"))) {
                return g;
            }
        }
        throw new StubServer.Refusal("商品不存在");
    }

    private static String companyName(Store store, String code) {
        for (JsonElement e : store.seedList("oilCompanies")) {
            if (code.equals(Json.text(e.getAsJsonObject(), "code"))) {
                return Json.text(e.getAsJsonObject(), "name");
            }
        }
        return code;
    }
}
