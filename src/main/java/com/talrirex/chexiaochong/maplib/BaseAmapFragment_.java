/*
 * Adapts BaseAmapFragment to a map held in a child SupportMapFragment. The map comes from that
 * fragment, which runs its own view lifecycle, and path drawing is added on top of the base's mark
 * handling. printPath records every overlay it adds in the layer's pathHolders, and clearMarkLayer
 * removes both the marks and those overlays. A layer should therefore be cleared before its path
 * is printed again, or the old line stays on the map as well.
 */
package com.talrirex.chexiaochong.maplib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.talrirex.chexiaochong.maplib.data.MarkLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 Fragment 基类（地图来自布局里的 SupportMapFragment）：在 BaseAmapFragment 之上
 * 还能画出 MarkLayer 的轨迹，并按轨迹调整镜头
 */
public abstract class BaseAmapFragment_ extends BaseAmapFragment {

    /**
     * Opaque ARGB colours for the path line, the start dot and the end dot.
     */
    private static final int PATH_COLOR = 0xFF2F80ED;
    private static final int START_COLOR = 0xFF27AE60;
    private static final int END_COLOR = 0xFFEB5757;

    /**
     * Id of the map fragment in the layout.
     */
    protected abstract int getMapFragmentId();

    private SupportMapFragment getMapFragment() {
        // Uses the child fragment manager, because the map fragment sits inside this fragment's
        // layout. The callers below assume the id is found.
        return (SupportMapFragment) getChildFragmentManager().findFragmentById(getMapFragmentId());
    }

    @Override
    protected final TextureMapView getTextureMapView() {
        return (TextureMapView) getMapFragment().getView();
    }

    /**
     * The map fragment drives its own view's lifecycle.
     */
    @Override
    protected AMap createMap(Bundle savedInstanceState) {
        // Not calling super leaves the base's mMapView null. The base therefore skips forwarding
        // onResume, onPause, onSaveInstanceState and onDestroy to the map view.
        return getMapFragment().getMap();
    }

    /**
     * Takes the layer's marks and its drawn path off the map.
     */
    public void clearMarkLayer(MarkLayer layer) {
        // clear removes the marks and empties the mark map. The loop then removes the path
        // overlays, checking each one's type because pathHolders holds both the line and the two
        // end markers.
        clear(layer);
        for (Object holder : layer.getPathHolders()) {
            if (holder instanceof Polyline) {
                ((Polyline) holder).remove();
            } else if (holder instanceof Marker) {
                ((Marker) holder).remove();
            }
        }
        // Emptied so a later call does not remove the same overlays again.
        layer.getPathHolders().clear();
    }

    /**
     * Draws the layer's path as a line with a start mark (titled with the start time) and an end
     * mark (titled with the end time).
     */
    public void printPath(MarkLayer layer) {
        List<MarkLayer.PathPoint> path = layer.getPath();
        // An empty path draws nothing. A single point gives a one-point line, with the start and
        // end dots at the same place.
        if (path.isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (MarkLayer.PathPoint point : path) {
            points.add(new LatLng(point.getLat(), point.getLng()));
        }
        // Sizes are in dp and scaled by density: at density 2 the line is 8 px wide and each dot
        // is 32 px across.
        float density = getResources().getDisplayMetrics().density;
        // Overlays are added in this order: the line, then the start marker, then the end marker.
        layer.getPathHolders().add(aMap.addPolyline(new PolylineOptions().addAll(points).width(4 * density).color(PATH_COLOR)));
        layer.getPathHolders().add(aMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(dot(START_COLOR, density))).title("起点 " + layer.getStartTime())));
        layer.getPathHolders().add(aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(dot(END_COLOR, density))).title("终点 " + layer.getEndTime())));
    }

    /**
     * Moves the camera so that the whole path fits in the map.
     */
    public void adjustMapBy(MarkLayer layer) {
        // An empty path leaves the camera as it is.
        if (layer.getPath().isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkLayer.PathPoint point : layer.getPath()) {
            builder.include(new LatLng(point.getLat(), point.getLng()));
        }
        // 40 dp of padding around the bounds, which is 120 px at density 3.
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    private static Bitmap dot(int color, float density) {
        // Draws a white disc 16 dp across, then a coloured disc 2 dp smaller in radius on top,
        // leaving a 2 dp white ring. At density 2 that is 32 px with a 4 px ring. The cast
        // truncates, so at density 2.625 the size is 42 px.
        int size = (int) (16 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2 * density, paint);
        return bitmap;
    }
}
