/* Stand-in for the AMap map SDK (com.amap.api.maps.AMap): the map of one TextureMapView. It keeps
 * markers, polylines, the camera, listeners and the my-location layer; camera updates apply at once
 * and are reported to the camera listener and the callback; the location layer reports the fixed
 * point (com.amap.api.location.FixedLocation) once each time it is enabled. */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.FixedLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    /**
     * Starts over Beijing at zoom 10, as the real map does before it is moved.
     */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMapLoadedListener mMapLoadedListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private boolean mMyLocationEnabled;
    private Location mMyLocation;
    private boolean mLoaded;

    AMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        runOnDrawFrame();
        return marker;
    }

    /**
     * A new list of the markers on the map, as the real map gives: changing it changes nothing on
     * the map; Marker.remove takes a marker off.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * The live list of markers (the stand-in's own; Marker.remove uses it).
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        runOnDrawFrame();
        return polyline;
    }

    /**
     * The live list of polylines (the stand-in's own; Polyline.remove uses it).
     */
    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        runOnDrawFrame();
    }

    /**
     * Redraws the map view.
     */
    public void runOnDrawFrame() {
        mView.postInvalidate();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /**
     * Applies the update at once, whatever the duration.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition next = update.apply(mCamera, mView.mapWidth(), mView.mapHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        LatLng target = next.target != null ? next.target : mCamera.target;
        mCamera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        runOnDrawFrame();
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCamera);
            mCameraChangeListener.onCameraChangeFinish(mCamera);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.mapWidth(), mView.mapHeight());
    }

    // ---- my location

    /**
     * The stand-in draws the location as a plain dot whatever the style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Enabling reports the fixed point once, posted to the main thread; disabling hides it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (!enabled) {
            runOnDrawFrame();
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mMyLocationEnabled) {
                    return;
                }
                mMyLocation = FixedLocation.toLocation();
                runOnDrawFrame();
                if (mMyLocationChangeListener != null) {
                    mMyLocationChangeListener.onMyLocationChange(new Location(mMyLocation));
                }
            }
        });
    }

    /**
     * The last fix while the location layer is on, else null.
     */
    public Location getMyLocation() {
        return mMyLocationEnabled ? mMyLocation : null;
    }

    // ---- listeners

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    /**
     * Called by the view once it is attached; the listener hears it only the first time.
     */
    void notifyLoaded() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        if (mMapLoadedListener != null) {
            mMapLoadedListener.onMapLoaded();
        }
    }

    /**
     * A tap from the view: on a marker (the topmost under the finger) it goes to the marker
     * listener, elsewhere the map listener gets the tapped point.
     */
    void notifyTap(Marker hit, LatLng point) {
        if (hit != null && mMarkerClickListener != null) {
            mMarkerClickListener.onMarkerClick(hit);
        } else if (hit == null && mMapClickListener != null) {
            mMapClickListener.onMapClick(point);
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
