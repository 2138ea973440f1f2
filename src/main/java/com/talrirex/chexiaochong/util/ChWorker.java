/*
 * Posts the version-check JSON to the URL in the CheckEntity using one shared OkHttp client, and
 * returns the body text unparsed. Any network or status failure is thrown out of check.
 */
package com.talrirex.chexiaochong.util;

import com.talrirex.chexiaochong.net.PackagePostData;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 检查新版本的请求：把 updateCheckAppVersion 以 JSON 发到更新地址（Constants.APP_URL +
 * "updateCheckAppVersion"），返回服务器的原始应答，由 SettingActivity 的 UpdateParser 解析。
 * The update library creates it through its no-argument constructor and calls check off the main
 * thread.
 */
public class ChWorker extends CheckWorker {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    /**
     * One client serves every check; connect, write and read each time out after 10 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    @Override
    public String check(CheckEntity entity) throws Exception {
        Request request = new Request.Builder()
                .url(entity.getUrl())
                .post(RequestBody.create(JSON, PackagePostData.updateCheckAppVersion()))
                .build();
        // The try-with-resources block closes the response, freeing its connection, even when the
        // status check throws.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status becomes an IOException carrying the code, such as "HTTP 500", so an
            // error page is never returned as an answer.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
