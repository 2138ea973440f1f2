/*
 * Describes one point to draw on the map. create sets the icon and position, which stay fixed
 * after that; title, heading, attached data and holder can be set later. BaseAmapFragment reads a
 * mark to build a Marker, turns the marker by the mark's direction and stores the Marker back as
 * holder. It removes that holder before drawing the mark again.
 */
package com.talrirex.chexiaochong.maplib.data;

import android.graphics.Bitmap;

/**
 * 地图上的一个标记点：图标、位置、标题、朝向和附带的数据
 */
public class Mark {

    private Bitmap icon;
    private double lat;
    private double lng;
    private String title;
    /**
     * Heading in whole degrees, clockwise from north.
     */
    private int direction;
    /**
     * Data the caller carries along; BaseAmapFragment does not read it.
     */
    private Object data;
    /**
     * The map Marker that shows this mark while it is drawn, else null.
     */
    private Object holder;

    /**
     * The only way to set icon, lat and lng. direction starts at 0 (north), and title, data and
     * holder start at null.
     */
    public static Mark create(Bitmap icon, double lat, double lng) {
        Mark mark = new Mark();
        mark.icon = icon;
        mark.lat = lat;
        mark.lng = lng;
        return mark;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Stored as given, not wrapped into 0–359. BaseAmapFragment turns it into (360 - direction) %
     * 360, so 90 gives a marker angle of 270 and 0 gives 0.
     */
    public void setDirect(int direction) {
        this.direction = direction;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getHolder() {
        return holder;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }
}
