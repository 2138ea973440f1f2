/*
 * Declares a service that cannot be bound: onBind returns null and nothing else is defined.
 */
package com.talrirex.chexiaochong.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务
 */
public class GetuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
