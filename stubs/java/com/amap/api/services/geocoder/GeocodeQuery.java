/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): an address or
 * place name and the city to search in. The stand-in search finds every name at the fixed
 * location, so neither is kept. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    public GeocodeQuery(String locationName, String city) {
    }
}
