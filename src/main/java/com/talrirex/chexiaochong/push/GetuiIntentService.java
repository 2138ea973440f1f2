package com.talrirex.chexiaochong.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talrirex.chexiaochong.event.PushIdEvent;
import com.talrirex.chexiaochong.ui.activity.AssignmentIntegralDailogActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 个推消息接收服务：收到 clientid 后保存，并通知首页和登录页上报；透传消息是车游宝转入通知
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Stored under "clientid" in "init_phone", where HomeFragment and the login screens read it
        // when they send the push id to the server.
        SharedPreferences sp = context.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        sp.edit().putString("clientid", clientid).apply();
        EventBus.getDefault().post(new PushIdEvent());
    }

    /**
     * The payload is JSON with "title" and "content" (the amount received), the extras that
     * AssignmentIntegralDailogActivity shows; a payload that isn't JSON is dropped.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        try {
            JSONObject payload = new JSONObject(new String(msg.getPayload(), StandardCharsets.UTF_8));
            Intent intent = new Intent(context, AssignmentIntegralDailogActivity.class);
            intent.putExtra("title", payload.optString("title"));
            intent.putExtra("content", payload.optString("content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
