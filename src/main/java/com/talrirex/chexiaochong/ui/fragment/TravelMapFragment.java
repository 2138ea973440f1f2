/*
 * Shows server-supplied points on a map, using one of three icon kinds according to dataType 1, 2
 * or 3, for the region currently visible. Each finished camera move records the visible corners
 * and zoom and calls queryListForSort, whose reply replaces all markers in markLayer. Clicking a
 * marker opens a detail popup and swaps in a selected icon; dismissing the popup restores the
 * normal icon on mMarker. The deactiveSearch flag makes the listener skip one camera finish after
 * a marker click or a drawn reply. queryListForSort reads the region corners, so it needs a camera
 * finish to have set them first.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.VisibleRegion;
import com.talrirex.chexiaochong.Constants;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.data.bean.MapListBean;
import com.talrirex.chexiaochong.maplib.BaseAmapFragment;
import com.talrirex.chexiaochong.maplib.data.Mark;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.view.MarkDetalWindow;

public class TravelMapFragment extends BaseAmapFragment {


    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.ll_filter_)
    LinearLayout llFilter_;

    /**
     * Holds the drawn markers keyed by item id. It is emptied and refilled on every reply.
     */
    MarkLayer markLayer = new MarkLayer();

    /**
     * The last sort type requested; camera-driven re-queries reuse it.
     */
    private String mSelectType = "0";
    /**
     * Corners of the visible region. They stay null until the first camera finish sets them, and
     * queryListForSort reads their latitudes and longitudes.
     */
    private LatLng farRight, nearLeft;
    /**
     * The last clicked marker; onDismiss restores its normal icon.
     */
    private Marker mMarker;

    /**
     * Sent with each query. Starts at 14 and is updated from the camera after locating and on each
     * re-query.
     */
    private float zoom = 14.0f;
    /**
     * When true, the next camera finish is skipped and the flag is reset.
     */
    private boolean deactiveSearch;
    private boolean isFirst = true;

    public MarkDetalWindow mMarkDetalWindow;
    /**
     * dataType of the last clicked item. It picks the selected or normal icon, and its initial 2
     * falls into the third, default icon choice.
     */
    private int mType = 2;

    public static TravelMapFragment newInstance() {
        return new TravelMapFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_travel_map;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }


    @Override
    protected TextureMapView getTextureMapView() {
        return mapView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getAMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The listener returns false, so the map's default click handling may move the
                // camera; the flag stops that move from firing a query.
                deactiveSearch = true;
                // The marker's object must be a Mark holding a DataBean, as addMark sets up.
                MapListBean.DetailBean.DataBean data = (MapListBean.DetailBean.DataBean) ((Mark) marker.getObject()).getData();
                mType = data.dataType;
                setMarkerDetail(data.id, data, marker);
                return false;
            }
        });
        this.getAMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // Camera position at the last query. It changes only when a query fires, so distances
            // are measured from the last queried centre.
            CameraPosition lastCp;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (deactiveSearch) {
                    deactiveSearch = false;
                    return;
                }
                //大于700时才刷新
                float distance = 0;
                if (lastCp != null)
                    distance = AMapUtils.calculateLineDistance(lastCp.target, cameraPosition.target);

                // The first finish always queries. Later ones query only when the centre moved
                // over 700 m or the zoom went down. For example, zoom 14 to 13 queries, but 14 to
                // 15 does not unless the map also moved. Two 400 m pans query on the second pan,
                // because 800 m is measured from the unchanged lastCp.
                if (lastCp == null || lastCp != null && (distance > 700 || Float.compare(lastCp.zoom, cameraPosition.zoom) > 0)) {
                    VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                    farRight = visibleRegion.farRight;
                    nearLeft = visibleRegion.nearLeft;
                    zoom = cameraPosition.zoom;
                    queryListForSort(mSelectType);
                    lastCp = cameraPosition;
                }
            }
        });
    }

    private void setMarkerDetail(String id, MapListBean.DetailBean.DataBean dataBean, Marker marker) {
        // The popup is shown at the bottom, anchored on llFilter_.
        mMarkDetalWindow.setDetail(mContext, dataBean, id);
        mMarkDetalWindow.setPopupGravity(Gravity.BOTTOM);
        mMarkDetalWindow.showPopupWindow(llFilter_);
        if (marker.getObject() != null) {
            if (marker != null) {
                // Type 3 and type 1 get their own selected icons; every other type gets the third
                // selected icon.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(3 == mType ?
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_fangche_selected) : (1 == mType ? BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yingdi_selected)
                        : BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yizhan_selected)));
                marker.setIcon(descriptor);
            }
            // Remembered so that onDismiss can restore this marker's normal icon.
            mMarker = marker;
        }
    }

    @Override
    public void initViews() {
        mMarkDetalWindow = new MarkDetalWindow(mContext, new MarkDetalWindow.Callback() {
            @Override
            public void onSelect(MarkDetalWindow dialog, int position) {
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
                // Picks the normal icon by the same rule as the selected one. It assumes a marker
                // click has already set mMarker.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(3 == mType ?
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_fangche) : (1 == mType ? BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yingdi)
                        : BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yizhan)));
                mMarker.setIcon(descriptor);
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Called by the camera listener and by RoadFragment. It stores the sort type for later
     * re-queries, then posts the region corners, three fixed string values and the zoom.
     */
    public void queryListForSort(String selectType) {

        this.mSelectType = selectType;
        String mapListPostData = PackagePostData.queryList(selectType, nearLeft.latitude, nearLeft.longitude, farRight.latitude, farRight.longitude,
                "728", "1024", "100", zoom);

        addRequest(new NetBuilder.Builder<MapListBean>()
                .url(Constants.APP_NEW_URL + "mapaggregation-service/queryList")
                .param(mapListPostData, MyApplication.getPref().newToken)
                .clazz(MapListBean.class)
                .callback(new NetUICallBack<MapListBean>(mContext) {
                    @Override
                    public void uiSuccess(MapListBean mapListBean) {
                        // Each reply replaces the whole marker set instead of adding to it.
                        if (markLayer != null) {
                            clear(markLayer);
                        }
                        // Items with a dataType other than 1, 2 or 3 are skipped.
                        for (MapListBean.DetailBean.DataBean dataBean : mapListBean.detail.dataList) {
                            if (1 == dataBean.dataType) {//营地
                                addMark(1, dataBean);
                            } else if (2 == dataBean.dataType) {//驿站
                                addMark(2, dataBean);
                            } else if (3 == dataBean.dataType) {//房车
                                addMark(3, dataBean);
                            }
                        }
                        printMarkLayer(markLayer);
                        // Skips the next camera finish after the markers are drawn.
                        deactiveSearch = true;
                    }
                }.hide())
                .build());

    }

    /**
     * Writes dataType back into the bean because the click handler reads it to choose icons. The
     * mark is stored under the bean's id.
     */
    private void addMark(int dataType, MapListBean.DetailBean.DataBean dataBean) {
        Mark mark = Mark.create(getMark(dataType), dataBean.lat, dataBean.lng);
        dataBean.dataType = dataType;
        mark.setData(dataBean);
        markLayer.addPoi(dataBean.id, mark);
    }

    /**
     * 3 and 1 map to their own icons; any other value, including 2, gets the third icon.
     */
    protected Bitmap getMark(int dataType) {
        return 3 == dataType ? BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_fangche)
                : (1 == dataType ? BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yingdi)
                : BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_yizhan));
    }

    @Override
    protected void onAfterLocation_() {
        super.onAfterLocation();
        // Stores the map's zoom so that the next query sends it, not the default 14.
        zoom = getAMap().getCameraPosition().zoom;
        changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    @Override
    public void loadData_() {
        // Starts locating; onAfterLocation_ then moves the camera, and that move leads to the
        // first query.
        rcLocation();
    }

    /**
     * Public entry for RoadFragment to move the camera after it geocodes a picked city.
     */
    public void changeCamera_(double lat, double lon, float zoom) {
        changeCamera(lat, lon, zoom);
    }
}
