package com.talrirex.chexiaochong.ui.fragment;

import com.amap.api.maps.TextureMapView;

/**
 * The live-position home screen under its older name: HomeFragment_ plus the map view that
 * MyCarFragment_ViewBinding sets. Nothing hosts it.
 */
public class MyCarFragment extends HomeFragment_ {

    TextureMapView mMapView;
}
