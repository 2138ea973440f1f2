/*
 * Part of the backend stand-in (see StubServer): the user's profile and the verification of
 * identity, driver's licence and vehicle licence. A submission stays under review ("1"); the
 * reviewer, an outside service, is not part of the stand-in, so the phones that the seed lists
 * under "reviewedPhones" pass ("2") as soon as they submit.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Locale;

final class Profile {

    private Profile() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("queryPersonalInfo", req -> {
            Store.User u = req.user();
            List<Store.Vehicle> cars = store.vehiclesOf(u);
            Store.Vehicle v = cars.isEmpty() ? new Store.Vehicle() : cars.get(0);
            JsonObject brand = Cars.brand(store, v.brandId);
            JsonObject product = Cars.product(store, v.brandId, v.productId);
            JsonArray members = new JsonArray();
            for (JsonElement e : store.seedList("memberLevels")) {
                JsonObject level = e.getAsJsonObject();
                String memberLevel = Json.text(level, "memberLevel");
                members.add(Json.obj("memberName", Json.text(level, "memberName"), "memberLevel", memberLevel,
                        "isBuy", u.topMember.compareTo(memberLevel) >= 0 ? "1" : "0"));
            }
            return Json.obj("userName", u.userName, "nickName", u.nickName, "headImgURL", u.headImgURL,
                    "registTime", v.registTime == null ? u.registTime : v.registTime,
                    "lpno", v.lpno, "vin", v.vin, "engineNumber", v.engineNumber, "deviceId", v.deviceId,
                    "brandId", v.brandId, "productId", v.productId,
                    "brandName", Json.text(brand, "brandName"), "productName", Json.text(product, "productName"),
                    "vipLevel", u.vipLevel, "vipLevelDesc", vipLevelDesc(u.vipLevel), "topMember", u.topMember,
                    "invitationCode", u.inviteCode, "otherInvitedCode", u.otherInvitedCode,
                    "isIdCardAuthStatus", u.idCardStatus, "noPassReason", u.noPassReason,
                    "balance", money(u.balance), "energy", money(Scores.energy(store, u)),
                    "energyAll", money(Scores.energy(store, u)), "historyEnergy", money(Scores.energy(store, u)),
                    "credit", money(Scores.current(store, u)), "allCredit", money(Scores.current(store, u)),
                    "yesterdayCredit", money(Scores.sum(store, u, VehicleData.format("yyyy-MM-dd", VehicleData.daysAgo(1)), null)),
                    "count", String.valueOf(store.invitedBy(u).size()),
                    "energyScore", "0", "couponCount", "0", "taskNum", "0", "memberList", members);
        });

        // Empty fields are left as they are; vehicle fields go to the vehicle named by vehicleId.
        // A new brand drops the former brand's model unless the request names one.
        s.on("updatePersonalInfo", req -> {
            Store.User u = req.user();
            if (!req.opt("nickName").isEmpty()) {
                u.nickName = req.opt("nickName");
            }
            if (!req.opt("headImgURL").isEmpty()) {
                u.headImgURL = req.opt("headImgURL");
            }
            String[] vehicleFields = {"lpno", "vin", "engineNumber", "brandId", "productId"};
            for (String field : vehicleFields) {
                if (!req.opt(field).isEmpty()) {
                    Store.Vehicle v = Cars.ownVehicle(store, req);
                    String value = req.opt(field);
                    switch (field) {
                        case "lpno": v.lpno = value.toUpperCase(); break;
                        case "vin": v.vin = value.toUpperCase(); break;
                        case "engineNumber": v.engineNumber = value.toUpperCase(); break;
                        case "brandId":
                            if (!value.equals(v.brandId)) {
                                v.productId = "";
                            }
                            v.brandId = value;
                            break;
                        default: v.productId = value; break;
                    }
                }
            }
            return null;
        });

        s.on("queryUserAuthStatus", req -> {
            Store.User u = req.user();
            return Json.obj("isIdCardAuthStatus", u.idCardStatus, "isDriverLicenseAuthStatus", u.driverLicenseStatus);
        });

        s.on("queryUserIdentityInfo", req -> {
            Store.User u = req.user();
            JsonObject out = u.driverLicense.deepCopy();
            out.addProperty("phone", u.phone);
            out.addProperty("realName", u.realName);
            out.addProperty("idCard", u.idCard);
            out.addProperty("idInHeadUrl", u.idInHeadUrl);
            out.addProperty("backIdInHeadUrl", u.backIdInHeadUrl);
            for (String key : new String[]{"driverLicense", "driverType", "driverLicenseOn", "driverLicenseOff"}) {
                if (!out.has(key)) {
                    out.addProperty(key, "");
                }
            }
            return out;
        });

        s.on("idCardInfoStorage", req -> {
            Store.User u = req.user();
            if ("1".equals(u.idCardStatus) || "2".equals(u.idCardStatus)) {
                throw new StubServer.Refusal("身份信息已提交，请勿重复提交");
            }
            u.idInHeadUrl = req.need("idInHeadUrl", "请上传身份证正面照片");
            u.backIdInHeadUrl = req.need("backIdInHeadUrl", "请上传身份证反面照片");
            u.realName = req.need("realName", "请输入姓名");
            u.idCard = req.need("idCard", "请输入身份证号");
            u.idCardStatus = newStatus(store, u);
            u.noPassReason = "";
            return null;
        });

        s.on("driverLicenseStorage", req -> {
            Store.User u = req.user();
            JsonObject d = new JsonObject();
            d.addProperty("driverLicense", req.need("driverLicense", "请输入驾驶证号"));
            for (String key : new String[]{"driverType", "getDriverLicenseDate", "years", "driverLicenseOn",
                    "driverLicenseOff", "driverLicenseFontUrl", "driverLicenseBackUrl"}) {
                d.addProperty(key, req.opt(key));
            }
            u.driverLicense = d;
            u.driverLicenseStatus = newStatus(store, u);
            u.noPassReason = "";
            return null;
        });

        s.on("insertUserDriving", req -> {
            Store.User u = req.user();
            JsonObject d = new JsonObject();
            d.addProperty("plateNo", req.need("plateNo", "请输入车牌号"));
            for (String key : new String[]{"vehicleType", "owner", "vin", "engineNo", "registerDate", "fontUrl", "backUrl"}) {
                d.addProperty(key, req.opt(key));
            }
            u.driving = d;
            return null;
        });

        // result 0 only for a verified identity.
        s.on("oilUserAuthCheck", req -> {
            Store.User u = req.user();
            if (!"2".equals(u.idCardStatus)) {
                throw new StubServer.Refusal("1".equals(u.idCardStatus) ? "身份信息审核中" : "请先完成实名认证");
            }
            return Json.obj("status", u.idCardStatus, "describe", "已认证");
        });
    }

    /** The status of a new submission: "2" passed for the seed's reviewed phones, else "1" under review. */
    private static String newStatus(Store store, Store.User u) {
        return store.seedList("reviewedPhones").contains(new JsonPrimitive(u.phone)) ? "2" : "1";
    }

    static String vipLevelDesc(String vipLevel) {
        switch (vipLevel) {
            case "2": return "商户";
            case "3": return "合伙人";
            case "4": return "鲸鱼";
            default: return "普通用户";
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
