package com.talrirex.chexiaochong.maplib;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.maplib.data.Mark;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;
import com.talrirex.chexiaochong.ui.fragment.BaseLazyLoadFragment;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;

/**
 * 地图 Fragment 基类：取得子类布局里的 TextureMapView 的 AMap，转发生命周期，
 * 负责定位权限和定位、镜头移动，以及把 MarkLayer 画到地图上
 */
public abstract class BaseAmapFragment extends BaseLazyLoadFragment
        implements AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {

    private static final int RC_LOCATION = 130;
    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Location dot updates every 30 s.
     */
    private static final int LOCATION_INTERVAL = 30 * 1000;

    protected int defaultMapZoom = 14;
    protected AMap aMap;
    /**
     * The last location fix, null until one arrives.
     */
    protected Location mLocation;
    /**
     * The map view whose lifecycle this fragment drives; null when a map fragment drives it.
     */
    private TextureMapView mMapView;
    /**
     * Set by rcLocation, so the next fix also runs onAfterLocation_.
     */
    private boolean mLocationRequested;

    protected abstract TextureMapView getTextureMapView();

    /**
     * The map is set up before the hooks run, so initViews, loadData and loadData_ may use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        aMap = createMap(savedInstanceState);
        initMap();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Takes the map of getTextureMapView() and drives that view's lifecycle from here on.
     */
    protected AMap createMap(Bundle savedInstanceState) {
        mMapView = getTextureMapView();
        mMapView.onCreate(savedInstanceState);
        return mMapView.getMap();
    }

    private void initMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationStyle(new MyLocationStyle().interval(LOCATION_INTERVAL).myLocationType(0));
    }

    public AMap getAMap() {
        return aMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The map view goes with the fragment's view (ButterKnife clears the subclass's field here).
     */
    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMapLoaded() {
    }

    // ---- location

    /**
     * Starts locating once the location permission is granted, asking for it first if needed. The
     * fix arrives in onMyLocationChange.
     */
    public void rcLocation() {
        if (aMap == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(mContext, LOCATION_PERMS)) {
            mLocationRequested = true;
            aMap.setMyLocationEnabled(true);
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取位置信息权限", RC_LOCATION, LOCATION_PERMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_LOCATION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        rcLocation();
    }

    /**
     * Keeps the fix here and in MyApplication.LAT/LNG. The first fix after rcLocation runs
     * onAfterLocation_, then every fix runs onAfterLocation.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null || !isAdded()) {
            return;
        }
        mLocation = location;
        MyApplication.LAT = location.getLatitude();
        MyApplication.LNG = location.getLongitude();
        if (mLocationRequested) {
            mLocationRequested = false;
            onAfterLocation_();
        }
        onAfterLocation();
    }

    /**
     * After each location fix.
     */
    protected void onAfterLocation() {
    }

    /**
     * After the first fix that follows rcLocation: centres the map on it at the default zoom.
     */
    protected void onAfterLocation_() {
        changeMyCamera(defaultMapZoom);
    }

    // ---- camera

    /**
     * Centres on the last fix; does nothing before one has arrived (0 counts as none).
     */
    public void changeMyCamera(float zoom) {
        if (mLocation != null && mLocation.getLatitude() != 0 && mLocation.getLongitude() != 0) {
            changeCamera(mLocation.getLatitude(), mLocation.getLongitude(), zoom);
        }
    }

    public void changeCamera(double lat, double lng, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).tilt(0).build()));
    }

    /**
     * One zoom step in (true) or out (false).
     */
    public void changeCamera(boolean zoomIn) {
        aMap.animateCamera(zoomIn ? CameraUpdateFactory.zoomIn() : CameraUpdateFactory.zoomOut());
    }

    // ---- marks

    /**
     * Draws every mark of the layer, each turned to its own direction.
     */
    public void printMarkLayer(MarkLayer layer) {
        for (Mark mark : layer.getMap().values()) {
            printMark(mark, mark.getDirection());
        }
    }

    /**
     * Draws every mark of the layer turned to rotateDeg (degrees clockwise from north).
     */
    public void printMarkLayer(MarkLayer layer, int rotateDeg) {
        for (Mark mark : layer.getMap().values()) {
            printMark(mark, rotateDeg);
        }
    }

    /**
     * Each mark gets one Marker: it is the mark's holder and carries the mark as its object.
     */
    private void printMark(Mark mark, int rotateDeg) {
        if (mark.getHolder() != null) {
            ((Marker) mark.getHolder()).remove();
        }
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(mark.getLat(), mark.getLng()))
                .icon(BitmapDescriptorFactory.fromBitmap(mark.getIcon()))
                .title(mark.getTitle()));
        // Marker angles turn counter-clockwise.
        marker.setRotateAngle((360 - rotateDeg) % 360);
        marker.setObject(mark);
        mark.setHolder(marker);
    }

    /**
     * Takes the layer's marks off the map and out of the layer.
     */
    public void clear(MarkLayer layer) {
        for (Mark mark : layer.getMap().values()) {
            if (mark.getHolder() != null) {
                ((Marker) mark.getHolder()).remove();
                mark.setHolder(null);
            }
        }
        layer.getMap().clear();
    }

    /**
     * The view drawn at its natural size into a bitmap, e.g. for a marker icon.
     */
    public Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
