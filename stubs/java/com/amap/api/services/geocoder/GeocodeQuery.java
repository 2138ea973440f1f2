/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): an address or
 * place name and the city to search in (a city name or area code; empty for the whole country). */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
