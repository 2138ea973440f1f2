/*
 * Gathers what one POST needs: target URL, JSON text or a prebuilt body, header values, the class
 * the reply is parsed into, and the callback. Builder collects these through chained calls
 * starting from Constants.APP_URL, and build() copies them into a NetBuilder that
 * NetUtils.addRequestPost reads. Since param(String) and param(RequestBody, String) append to url
 * while url(String) replaces it, url(String) must be called first or the appended path is lost.
 */
package com.talrirex.chexiaochong.net;

import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.util.TimeUtils;

import java.util.Date;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */

public class NetBuilder<T extends BaseBean> {

    public String url;
    public String param;
    public String token;
    public Long ts = TimeUtils.dateToLong(new Date());
    /**
     * A non-empty sign makes NetUtils send the token, sign, ts and appName headers; an empty one
     * sends a plain POST.
     */
    public String sign = "";
    public Class<T> clazz;
    public NetCallBack<T> callBack;
    public RequestBody requestBody;

    private NetBuilder(Builder builder) {
        this.url = builder.url;
        this.param = builder.param;
        this.token = builder.token;
        this.ts = builder.ts;
        this.sign = builder.sign;
        this.clazz = builder.clazz;
        this.callBack = builder.callBack;
        this.requestBody = builder.requestBody;
    }

    public static class Builder<T> {
        private String url = Constants.APP_URL;
        private String param;
        private String token;
        /**
         * Taken when the Builder is constructed, not when the request is sent, and sent as the ts
         * header.
         */
        private Long ts = TimeUtils.dateToLong(new Date());
        private String sign = "";
        private Class<T> clazz;
        private NetCallBack<T> callBack;
        private RequestBody requestBody;

        public Builder() {
        }

        public Builder url(String url) {
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            }
            this.url = url;
            return this;
        }

        /**
         * Stores the JSON text and appends its cmd value to url, so cmd "login" turns APP_URL into
         * APP_URL + "login". If the text is not JSON or has no cmd, the exception is printed and
         * an empty string is appended, leaving url as it was.
         */
        public Builder param(String param) {
            this.param = param;
            String cmd = "";
            try {
                JSONObject jsonObject = new JSONObject(param);
                cmd = (String) jsonObject.get("cmd");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.url += cmd;
            return this;
        }

        /**
         * Leaves url unchanged, unlike param(String), and sets token plus a non-empty sign, which
         * switches the request to the signed-header form.
         */
        public Builder param(String param, String token) {
            this.param = param;
            String cmd = "";
            try {
                JSONObject jsonObject = new JSONObject(param);
                cmd = (String) jsonObject.get("cmd");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.token = token;
            this.sign = "YOUR_SIGN_KEY";
            return this;
        }

        /**
         * path is appended to url, and NetUtils sends this body in place of param.
         */
        public Builder param(RequestBody requestBody, String path) {
            this.url += path;
            this.requestBody = requestBody;
            return this;
        }

        public Builder clazz(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder callback(NetCallBack<T> callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Nothing is checked here; NetUtils dereferences callBack and clazz without null checks,
         * and needs param or requestBody.
         */
        public NetBuilder build() {
            return new NetBuilder(this);
        }
    }

}
