package com.talrirex.chexiaochong.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.GTIntentService;
import com.talrirex.chexiaochong.event.PushIdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 个推消息接收服务：收到 clientid 后保存，并通知首页和登录页上报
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
}
