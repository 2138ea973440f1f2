/* Stand-in for AMap location (com.amap.api.location.AMapLocation): a Location with the city, city
 * code and error code of a fix. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String city = "";
    private String cityCode = "";
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 0 for a good fix; the stand-in's fixes are always good.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
