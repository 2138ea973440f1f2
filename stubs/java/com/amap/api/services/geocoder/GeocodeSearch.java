/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): there is no
 * geocoding server, so a point becomes a plain address text, "<city> (lat, lng)" with the fixed
 * location's city when the point lies within 50 km of it and the coordinates alone otherwise
 * (com.amap.api.location.FixedLocation); a name is found only for the cities of the backend
 * stand-in's city list (stubs/server/seed.json), at their own coordinates with their cityId as the
 * area code, and only inside the query's city (its name or area code) when one is given; any other
 * name finds nothing. Answers come with code 1000, posted to the main thread. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.FixedLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** The seed's cities: name, latitude, longitude, area code. */
    private static final String[][] CITIES = {
            {"济南市", "36.6512", "117.1201", "370100"}, {"青岛市", "36.0671", "120.3826", "370200"},
            {"北京市", "39.9042", "116.4074", "110100"}, {"上海市", "31.2304", "121.4737", "310100"},
            {"烟台市", "37.4638", "121.4479", "370600"}, {"威海市", "37.5131", "122.1204", "371000"},
            {"泰安市", "36.2003", "117.0874", "370900"}, {"济宁市", "35.4149", "116.5872", "370800"},
            {"广州市", "23.1291", "113.2644", "440100"}, {"杭州市", "30.2741", "120.1551", "330100"},
            {"成都市", "30.5728", "104.0668", "510100"}, {"海口市", "20.044", "110.1999", "460100"}};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String text = String.format(Locale.US, "(%.5f, %.5f)", point.getLatitude(), point.getLongitude());
        float fromFixed = AMapUtils.calculateLineDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                new LatLng(FixedLocation.latitude(), FixedLocation.longitude()));
        if (fromFixed <= 50000) {
            text = FixedLocation.city() + " " + text;
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(text));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String scope = query.getCity() == null ? "" : query.getCity();
        for (String[] city : CITIES) {
            if (city[0].equals(query.getLocationName())
                    && (scope.isEmpty() || scope.equals(city[0]) || scope.equals(city[3]))) {
                found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(city[1]), Double.parseDouble(city[2])), city[3]));
            }
        }
        final GeocodeResult result = new GeocodeResult(found);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
