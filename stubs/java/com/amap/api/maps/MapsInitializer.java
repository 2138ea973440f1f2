/* Stand-in for the AMap map SDK (com.amap.api.maps.MapsInitializer): keeps the application context,
 * which every map view hands in, for BitmapDescriptorFactory.fromResource. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static Context sContext;

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
