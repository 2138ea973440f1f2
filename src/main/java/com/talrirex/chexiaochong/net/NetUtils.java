/*
 * Sends requests through one OkHttp client, built once inside a lazily created singleton, with
 * 10-second connect, write and read timeouts and basic logging. addRequestPost turns a NetBuilder
 * into an asynchronous POST and drives the builder's callback: onStart, then onResponse or
 * onFauile, then onFinish. Replies are parsed with Gson into the builder's class, or handed on as
 * raw text when that class is String. Each request carries a caller-supplied tag so cancleAll can
 * cancel the queued and running calls that share it.
 */
package com.talrirex.chexiaochong.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求工具类
 */

public class NetUtils<T extends BaseBean> {
    private final Gson gson;
    OkHttpClient client;
    HttpLoggingInterceptor logging;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    static volatile NetUtils mInstance;

    private NetUtils() {
        gson = new Gson();
        logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("OKhttp", message);
            }
        });
        // BASIC keeps the token and sign headers out of the log
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    public static NetUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetUtils.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two clients.
                if (mInstance == null) {
                    mInstance = new NetUtils();
                }
            }
        }
        return mInstance;
    }

    public void addRequestPost(Object tag, final NetBuilder<T> builder) {
        // Called synchronously before the call is queued; the later callbacks come on OkHttp
        // dispatcher threads.
        builder.callBack.onStart();
        RequestBody body;
        if (builder.requestBody != null) {
            body = builder.requestBody;
        } else {
            // Without a prebuilt body, param is sent as JSON text.
            body = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"), builder.param);
        }
        Request request;
        // A non-empty sign adds the header set; ts is the time the Builder was created.
        if (!TextUtils.isEmpty(builder.sign)) {
            request = new Request.Builder()
                    .url(builder.url)
                    .post(body)
                    .tag(tag)
                    .addHeader("token", builder.token)
                    .addHeader("sign", builder.sign)
                    .addHeader("ts", String.valueOf(builder.ts))
                    .addHeader("appName", "chexiaochong")
                    .build();
        } else {
            request = new Request.Builder()
                    .url(builder.url)
                    .post(body)
                    .tag(tag)
                    .build();
        }

        // Errors before a response arrives, such as connection failures, timeouts or cancellation,
        // come through onFailure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                builder.callBack.onFauile(e);
                builder.callBack.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be read only once. A body that
                // fails while it is read is a failure like any other.
                String res;
                try {
                    // string() reads and closes the body, so it can be read only once.
                    res = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                try {
                    // The raw NetCallBack cast lets unparsed text reach a callback whose T is
                    // String, which the BaseBean bound on T would otherwise rule out.
                    if (builder.clazz.equals(String.class)) {
                        ((NetCallBack) builder.callBack).onResponse(res);
                    } else {
                        T result = gson.fromJson(res, builder.clazz);
                        builder.callBack.onResponse(result);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON skips onResponse and is reported as a failure; onFinish still
                    // runs.
                    e.printStackTrace();
                    builder.callBack.onFauile(e);
                }
                builder.callBack.onFinish();
            }
        });
    }

    /**
     * Both lists are scanned because a tagged call may still be waiting or already running;
     * cancelled calls then report an IOException to onFailure. tag must not be null.
     */
    public void cancleAll(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

    }
}
