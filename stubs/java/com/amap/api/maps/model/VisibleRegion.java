/* Stand-in for the AMap map SDK (com.amap.api.maps.model.VisibleRegion): the map's bottom-left
 * (nearLeft) and top-right (farRight) corners. */
package com.amap.api.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
    }
}
