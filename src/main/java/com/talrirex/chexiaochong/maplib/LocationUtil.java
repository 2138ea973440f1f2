/*
 * Wraps the AMap location client to get single fixes. Builder takes a listener. create builds a
 * client that locates once and asks for an address, and turns each result into onLocation on
 * success (error code 0) or onFail otherwise. create must run before startLoc, stopLoc and
 * destroy, which all act on the client it built.
 */
package com.talrirex.chexiaochong.maplib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装：每次 startLoc 定位一次，成功回调 onLocation，失败回调 onFail
 */
public class LocationUtil {

    public interface LocationListener {
        /**
         * A good fix; cityName is the fix's city, which may be empty.
         */
        void onLocation(AMapLocation loc, String cityName);

        void onFail();
    }

    public static class Builder {
        private final Context mContext;
        private LocationListener mListener;
        private AMapLocationClient mClient;

        public Builder(Context context) {
            // Keeps the application context, so the client does not hold on to the activity or
            // fragment that built it.
            mContext = context.getApplicationContext();
        }

        public Builder setLocationListener(LocationListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Builds the location client; call before startLoc.
         */
        public Builder create() {
            mClient = new AMapLocationClient(mContext);
            mClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
            mClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // With no listener set, the result is dropped. setLocationListener may be
                    // called after create, because the callback reads the field each time.
                    if (mListener == null) {
                        return;
                    }
                    // A null result or any non-zero error code counts as a failure.
                    if (location != null && location.getErrorCode() == 0) {
                        mListener.onLocation(location, location.getCity());
                    } else {
                        mListener.onFail();
                    }
                }
            });
            return this;
        }

        public void startLoc() {
            // Throws NullPointerException if create has not been called.
            mClient.startLocation();
        }

        public void stopLoc() {
            mClient.stopLocation();
        }

        public void destroy() {
            mClient.onDestroy();
        }
    }
}
