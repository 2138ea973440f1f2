/* Stand-in for AMap location (com.amap.api.location.AMapLocationClientOption): the stand-in client
 * reports one fix per start whatever the options are, so the setters only chain. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}
