/* Stand-in for the AMap map SDK (com.amap.api.maps.model.MyLocationStyle): the stand-in map
 * reports one fix each time its location layer is enabled, whatever the style says, so the
 * setters only chain. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
