/* Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push server here. Initialising
 * gives the device a client id (random, made once and kept in this stand-in's own preferences) and,
 * once an intent service is registered too, hands the id to a new instance of it through
 * onReceiveClientId, posted to the main thread; each initialize call delivers it again. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Class<? extends GTIntentService> mIntentService;
    private boolean mInitialized;
    private boolean mDeliveryPosted;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        mContext = context.getApplicationContext();
        mInitialized = true;
        postDelivery();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mContext = context.getApplicationContext();
        mIntentService = intentServiceClass;
        postDelivery();
    }

    private void postDelivery() {
        if (mDeliveryPosted) {
            return;
        }
        mDeliveryPosted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDeliveryPosted = false;
                if (!mInitialized || mIntentService == null) {
                    return;
                }
                mInitialized = false;
                GTIntentService service;
                try {
                    service = mIntentService.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create " + mIntentService.getName(), e);
                }
                service.attach(mContext);
                service.onReceiveClientId(mContext, clientId(mContext));
            }
        });
    }

    private static String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
