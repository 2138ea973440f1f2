/*
 * Lets the user pick a point on a map and returns it to the calling activity. loadData registers
 * this fragment as the camera listener and starts locating, and onAfterLocation_ moves the camera
 * to the located spot at the current zoom. Every finished camera move records the map centre in
 * mLatLng. The confirm button puts it in the result with Activity.RESULT_OK and closes the host
 * activity.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.maplib.BaseAmapFragment;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

/**
 * 选择地址页面
 */
public class SelectAddressFragment extends BaseAmapFragment implements AMap.OnMarkerClickListener,AMap.OnCameraChangeListener {
    @BindView(R.id.app_bar)
    NavigationView appBar;

    @BindView(R.id.mapView)
    TextureMapView mapView;

    private PoiItem mPoiItem;
    /**
     * Null until the first camera move finishes; confirming before then returns a null point.
     */
    private LatLng mLatLng;
    private CameraPosition mCameraPosition;


    @Override
    protected TextureMapView getTextureMapView() {
        return mapView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address_map;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择驿站位置");
        // Confirm returns the chosen POI and point under "poiItem" and "latLng" with
        // Activity.RESULT_OK. It then closes the host activity.
        appBar.setNavigationRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("poiItem",mPoiItem);
                intent.putExtra("latLng",mLatLng);
                mContext.setResult(Activity.RESULT_OK,intent);
                mContext.finish();
            }
        });
    }

    @Override
    public void loadData() {
        // The map's centre is the chosen point, kept as the camera moves.
        getAMap().setOnCameraChangeListener(this);
        // Locating is started only after the listener is set, so the camera move that follows
        // locating is recorded.
        rcLocation();
    }

    @Override
    protected void onAfterLocation_() {
      // Passes the map's present zoom, so only the position changes and the user's zoom level is
      // kept.
      changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
        // The target is the map's centre point, which becomes the chosen location.
        mLatLng = cameraPosition.target;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map carry out its default marker-click handling.
        return false;
    }
}
