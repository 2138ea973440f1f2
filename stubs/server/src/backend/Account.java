/*
 * Part of the backend stand-in (see StubServer): sign-in, registration, passwords, phone change,
 * push id and sign-out. SMS codes are random, kept per phone and printed on the console.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Account {

    private Account() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.on("queryAuthCodeForWX", req -> {
            String phone = req.need("mobile", "请输入手机号");
            store.sendSms(phone);
            return Json.obj("userFlag", store.userByPhone(phone) == null ? 0 : 1);
        });

        s.on("loginForApp", req -> {
            String phone = req.need("phone", "请输入手机号");
            Store.User user = store.userByPhone(phone);
            String token = req.str("token");
            String password = req.str("password");
            String authCode = req.str("authCode");
            if (token != null && !token.isEmpty()) {
                // Sign-in again with the stored session.
                if (user == null || !token.equals(user.token)) {
                    throw new StubServer.Refusal(2, "登录已失效，请重新登录");
                }
                return signin(user);
            }
            if (password != null && !password.isEmpty()) {
                if (user == null || user.password == null || !user.password.equalsIgnoreCase(password)) {
                    throw new StubServer.Refusal("手机号或密码错误");
                }
            } else {
                if (!store.checkSms(phone, authCode)) {
                    throw new StubServer.Refusal("验证码错误");
                }
                if (user == null) {
                    user = newUser(store, phone, req.opt("inviteCode"));
                }
            }
            user.token = Store.newToken();
            return signin(user);
        });

        s.on("registForApp", req -> {
            String phone = req.need("phone", "请输入手机号");
            if (!store.checkSms(phone, req.str("authCode"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            if (store.userByPhone(phone) != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            Store.User user = newUser(store, phone, req.opt("inviteCode"));
            user.password = req.need("password", "请输入密码");
            return signin(user);
        });

        // On /new/customer-service: the session of the body token gets its new-services token.
        s.on("synchronizeData", req -> {
            Store.User user = store.userByToken(req.token);
            if (user == null || !user.userId.equals(req.str("userId"))) {
                throw new StubServer.Refusal(2, "登录已失效，请重新登录");
            }
            user.newToken = Store.newToken();
            return Json.obj("userId", user.userId, "token", user.newToken);
        });

        s.on("forgetPassword", req -> {
            String phone = req.need("phone", "请输入手机号");
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                throw new StubServer.Refusal("该手机号未注册");
            }
            if (!store.checkSms(phone, req.str("authCode"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            String password = req.need("password", "请输入密码");
            if (!password.equals(req.str("confirmPassword"))) {
                throw new StubServer.Refusal("两次输入的密码不一致");
            }
            user.password = password;
            return null;
        });

        s.on("exchangeUserName", req -> {
            Store.User user = req.user();
            String phone = req.need("newUserName", "请输入新手机号");
            if (store.userByPhone(phone) != null) {
                throw new StubServer.Refusal("该手机号已注册");
            }
            if (!store.checkSms(phone, req.str("authCode"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            user.phone = phone;
            user.userName = phone;
            user.token = null;
            user.newToken = null;
            return null;
        });

        // The code was sent to the user's own phone.
        s.on("setTradePassword", req -> {
            Store.User user = req.user();
            if (!store.checkSms(user.phone, req.str("authCode"))) {
                throw new StubServer.Refusal("验证码错误");
            }
            user.tradePassword = req.need("tradePassword", "请输入交易密码");
            return null;
        });

        s.on("insertPushIdForApp", req -> {
            req.user().pushId = req.opt("pushId");
            return null;
        });

        // Sign-out: the push id and the session end.
        s.on("updateUserPushId", req -> {
            Store.User user = req.user();
            user.pushId = "";
            user.token = null;
            user.newToken = null;
            return null;
        });
    }

    private static Store.User newUser(Store store, String phone, String inviteCode) {
        Store.User user = store.addUser(phone);
        user.nickName = "车主" + phone.substring(Math.max(0, phone.length() - 4));
        user.inviteCode = "I" + user.userId;
        user.otherInvitedCode = inviteCode == null ? "" : inviteCode;
        user.registTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A phone that the seed lists under "phones" starts with its user type and fishpond level.
        JsonObject seeded = store.seededPhone(phone);
        user.userType = seeded.has("userType") ? Json.text(seeded, "userType") : user.userType;
        user.vipLevel = seeded.has("vipLevel") ? Json.text(seeded, "vipLevel") : user.vipLevel;
        Scores.welcome(store, user);
        Shop.welcome(store, user);
        return user;
    }

    static Object signin(Store.User u) {
        return Json.obj("userId", u.userId, "phone", u.phone, "token", u.token, "headImgURL", u.headImgURL,
                "userType", u.userType, "corpId", u.corpId, "corpName", u.corpName, "vipLevel", u.vipLevel,
                "userName", u.userName);
    }
}
