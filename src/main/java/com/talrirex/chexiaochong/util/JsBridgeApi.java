package com.talrirex.chexiaochong.util;

import android.webkit.JavascriptInterface;

import com.talrirex.chexiaochong.ui.activity.JsBridgeMethodWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import wendu.dsbridge.CompletionHandler;

/**
 * The methods that web pages call through DSBridge (registered without a namespace). Pages pass
 * one JSON object whose keys are the parameter names of the activity methods; each call is run on
 * the main thread, and the answers reach the page through the handler the activity keeps.
 */
public class JsBridgeApi {

    private final JsBridgeMethodWebViewActivity activity;

    public JsBridgeApi(JsBridgeMethodWebViewActivity activity) {
        this.activity = activity;
    }

    /** {name (payId), money, order (title), payType: "1" WeChat, "2" Alipay} */
    @JavascriptInterface
    public void pay(Object args, CompletionHandler<Object> handler) {
        JSONObject params = json(args);
        activity.runOnUiThread(() -> activity.pay(params.optString("name"), params.optString("money"), params.optString("order"),
                handler, params.optString("payType")));
    }

    /** {title, content, url, imgUrl}, with type "1".."4" for one platform, else the share sheet */
    @JavascriptInterface
    public void share(Object args) {
        JSONObject params = json(args);
        activity.runOnUiThread(() -> {
            if (params.has("type")) {
                activity.share(params.optString("type"), params.optString("title"), params.optString("content"), params.optString("url"),
                        params.optString("imgUrl"));
            } else {
                activity.share(params.optString("title"), params.optString("content"), params.optString("url"), params.optString("imgUrl"));
            }
        });
    }

    @JavascriptInterface
    public void needLogin(Object args, CompletionHandler<Object> handler) {
        activity.runOnUiThread(() -> activity.needLogin(handler));
    }

    /** {latitude, longitude} */
    @JavascriptInterface
    public void openNavi(Object args) {
        JSONObject params = json(args);
        activity.runOnUiThread(() -> activity.openNavi(params.optString("latitude"), params.optString("longitude")));
    }

    /** {title, message, needCancel, okButtonTitle} */
    @JavascriptInterface
    public void alert(Object args, CompletionHandler<Object> handler) {
        JSONObject params = json(args);
        activity.runOnUiThread(() -> activity.alert(params.optString("title"), params.optString("message"),
                params.optBoolean("needCancel"), params.optString("okButtonTitle"), handler));
    }

    /** {ids: [device ids]} */
    @JavascriptInterface
    public void setDispatch(Object args, CompletionHandler<Object> handler) {
        JSONArray ids = json(args).optJSONArray("ids");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            list.add(ids.optString(i));
        }
        activity.runOnUiThread(() -> activity.setDispatch(list, handler));
    }

    /** {code} */
    @JavascriptInterface
    public void gotoModule(Object args) {
        int code = json(args).optInt("code");
        activity.runOnUiThread(() -> activity.gotoModule(code));
    }

    /** {code} */
    @JavascriptInterface
    public void openPhotoAlbum(Object args, CompletionHandler<Object> handler) {
        String code = json(args).optString("code");
        activity.runOnUiThread(() -> activity.openPhotoAlbum(code, handler));
    }

    /** {path: a data URL of the image} */
    @JavascriptInterface
    public void save(Object args) {
        String path = json(args).optString("path");
        activity.runOnUiThread(() -> activity.save(path));
    }

    /** {code: 0 identity card, 1 driver's licence} */
    @JavascriptInterface
    public void authentication(Object args, CompletionHandler<Object> handler) {
        int code = json(args).optInt("code");
        activity.runOnUiThread(() -> activity.authentication(code, handler));
    }

    /** {phone} */
    @JavascriptInterface
    public void servicePhone(Object args) {
        String phone = json(args).optString("phone");
        activity.runOnUiThread(() -> activity.servicePhone(phone));
    }

    @JavascriptInterface
    public void openAccountSetting(Object args) {
        activity.runOnUiThread(activity::openAccountSetting);
    }

    private static JSONObject json(Object args) {
        return args instanceof JSONObject ? (JSONObject) args : new JSONObject();
    }
}
