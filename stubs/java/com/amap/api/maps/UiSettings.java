/* Stand-in for the AMap map SDK (com.amap.api.maps.UiSettings): the stand-in map has no zoom
 * buttons and never rotates, so there is nothing to switch. */
package com.amap.api.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
