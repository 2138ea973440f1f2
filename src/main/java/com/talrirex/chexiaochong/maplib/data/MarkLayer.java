/*
 * Groups what one map layer shows: marks kept by key in insertion order, a path of points with
 * start and end time text, and the overlays that currently show the path. The getters hand out the
 * live collections, so the map code adds to them and clears them directly. The layer itself never
 * touches the map.
 */
package com.talrirex.chexiaochong.maplib.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一层地图标记：按 key 保存的标记点，以及一条带起止时间的轨迹
 */
public class MarkLayer {

    /**
     * LinkedHashMap keeps insertion order, so marks are drawn in the order they were first added.
     * Replacing a key keeps its old position.
     */
    private final Map<String, Mark> marks = new LinkedHashMap<>();
    private final List<PathPoint> path = new ArrayList<>();
    /**
     * The map overlays that show the path while it is drawn.
     */
    private final List<Object> pathHolders = new ArrayList<>();
    private String startTime;
    private String endTime;

    /**
     * A mark added under a key already present replaces the old one.
     */
    public void addPoi(String key, Mark mark) {
        marks.put(key, mark);
    }

    public Map<String, Mark> getMap() {
        return marks;
    }

    public void addPath(PathPoint point) {
        path.add(point);
    }

    public List<PathPoint> getPath() {
        return path;
    }

    /**
     * Empties only the points. Overlays in pathHolders stay on the map until clearMarkLayer
     * removes them.
     */
    public void clearPath() {
        path.clear();
    }

    public List<Object> getPathHolders() {
        return pathHolders;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 轨迹上的一个点
     */
    public static class PathPoint {
        private final double lat;
        private final double lng;
        private final double speed;
        /**
         * 0 until setDir is called; printPath and adjustMapBy do not read it.
         */
        private int dir;

        public PathPoint(double lat, double lng, double speed) {
            this.lat = lat;
            this.lng = lng;
            this.speed = speed;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getSpeed() {
            return speed;
        }

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }
    }
}
