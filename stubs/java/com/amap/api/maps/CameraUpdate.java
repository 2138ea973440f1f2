/* Stand-in for the AMap map SDK (com.amap.api.maps.CameraUpdate): a change of the camera, made by
 * CameraUpdateFactory and applied by AMap. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /**
     * The camera after this update, from the current one and the map view's size in pixels.
     */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
