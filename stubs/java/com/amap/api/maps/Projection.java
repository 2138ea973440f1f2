/* Stand-in for the AMap map SDK (com.amap.api.maps.Projection): Web Mercator between points and
 * the map view's pixels, for the camera and view size it was made with (256 px tiles: the world
 * is 256 * 2^zoom pixels wide). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double world = worldSize(camera.zoom);
        double x = width / 2.0 + (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world;
        double y = height / 2.0 + (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double mx = mercatorX(camera.target.longitude) + (point.x - width / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (point.y - height / 2.0) / world;
        return new LatLng(latitudeOf(my), mx * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0)));
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /**
     * 0 at longitude -180, 1 at +180.
     */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * 0 at the top of the world (about 85°N), 1 at the bottom.
     */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return 90 - 360 * Math.atan(Math.exp((mercatorY - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
