/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): there is no
 * geocoding server, so a point becomes a plain address text, "<city> (lat, lng)" with the fixed
 * location's city when the point lies within 50 km of it and the coordinates alone otherwise, and
 * any name is found at the fixed location (com.amap.api.location.FixedLocation), with the
 * configured city code as its area code. Answers come with code 1000, posted to the main thread. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.FixedLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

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
        GeocodeAddress address = new GeocodeAddress(
                new LatLonPoint(FixedLocation.latitude(), FixedLocation.longitude()), FixedLocation.cityCode());
        final GeocodeResult result = new GeocodeResult(Collections.singletonList(address));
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
