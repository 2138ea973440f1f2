/* Stand-in for MPAndroidChart (com.github.mikephil.charting) data.DataSet: the entries of one series,
 * its label (shown in the chart's legend) and its colour. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    private int color = 0;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Colour of the bars or the line; 0 lets the chart pick one.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
