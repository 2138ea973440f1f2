/* Stand-in for the AMap map SDK (com.amap.api.maps.TextureMapView): the real view renders tiles
 * through a native library, so this one is a plain light grey view that keeps its AMap and draws
 * its polylines, the my-location dot and the marker icons where the camera puts them. A tap goes
 * to the marker under it or to the map click listener (performClick taps the last touch point, or
 * the centre). The map counts as loaded once the view is attached. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class TextureMapView extends FrameLayout {

    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private float mTapX = Float.NaN;
    private float mTapY = Float.NaN;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MapsInitializer.initialize(context);
        mMap = new AMap(this);
        setBackgroundColor(0xFFEEEEEE);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * This and the three lifecycle methods below are empty, whereas the SDK view needs onCreate,
     * onResume, onPause and onSaveInstanceState passed on to create, run, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Stops the location layer, so no fix arrives after the map is gone.
     */
    public void onDestroy() {
        // Unlike the SDK view, nothing else is released here, so the AMap keeps its markers and
        // lines.
        mMap.setMyLocationEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                mMap.notifyLoaded();
            }
        });
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = mMap.getProjection();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : mMap.getPolylines()) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }
        Location my = mMap.getMyLocation();
        if (my != null) {
            Point p = projection.toScreenLocation(new LatLng(my.getLatitude(), my.getLongitude()));
            float r = 6 * getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, r + 2, mPaint);
            mPaint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, r, mPaint);
        }
        for (Marker marker : mMap.getMapScreenMarkers()) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon == null) {
                continue;
            }
            // Anchored at the bottom centre of the icon, turned counter-clockwise about it.
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: drags and pinches never move the camera, unlike the SDK view's
        // pan and zoom gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    mTapX = event.getX();
                    mTapY = event.getY();
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(mTapX) ? mapWidth() / 2f : mTapX;
        float y = Float.isNaN(mTapY) ? mapHeight() / 2f : mTapY;
        mTapX = Float.NaN;
        mTapY = Float.NaN;
        Projection projection = mMap.getProjection();
        List<Marker> markers = mMap.getMapScreenMarkers();
        Marker hit = null;
        for (int i = markers.size() - 1; i >= 0 && hit == null; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (x >= p.x - icon.getWidth() / 2f && x <= p.x + icon.getWidth() / 2f
                    && y >= p.y - icon.getHeight() && y <= p.y) {
                hit = marker;
            }
        }
        mMap.notifyTap(hit, projection.fromScreenLocation(new Point((int) x, (int) y)));
        return handled;
    }
}
