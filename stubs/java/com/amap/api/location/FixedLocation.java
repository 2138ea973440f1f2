/* Stand-in for the AMap location service (com.amap.api.location): the one fixed point that the
 * stand-in reports as the device's location. Set it with the system properties amap.lat, amap.lng,
 * amap.city and amap.cityCode; it defaults to Jinan. Read on every call. */
package com.amap.api.location;

import android.location.Location;

public final class FixedLocation {

    private FixedLocation() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("amap.lat", "36.6512"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("amap.lng", "117.1201"));
    }

    public static String city() {
        return System.getProperty("amap.city", "济南市");
    }

    public static String cityCode() {
        return System.getProperty("amap.cityCode", "0531");
    }

    /**
     * The fixed point as a location fix with error code 0, city and city code.
     */
    public static AMapLocation toAMapLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude());
        location.setLongitude(longitude());
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.setCity(city());
        location.setCityCode(cityCode());
        return location;
    }

    /**
     * The fixed point as a plain android.location.Location, as the map's my-location layer reports it.
     */
    public static Location toLocation() {
        return new Location(toAMapLocation());
    }
}
