/* Stand-in for the Getui push SDK (com.igexin.sdk.GTIntentService): the base of the app's push
 * receiving service. PushManager creates the registered subclass itself, attaches it to the
 * application context and calls it on the main thread. */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * The device's push client id, once push is initialised.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    /**
     * A pass-through message pushed to this device. No push server runs here, so nothing calls it
     * but a caller standing in for one.
     */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    void attach(Context base) {
        attachBaseContext(base);
    }
}
