/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): an address or
 * place name and the city to search in. The stand-in search looks up the name alone, so the city
 * is not kept. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
