/* Stand-in for MPAndroidChart (com.github.mikephil.charting) charts.BarChart: draws each entry of
 * its BarData as a bar of height y at slot x (bars 0.85 of a slot wide, one slot per unit of x),
 * with the value above the bar. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float slotWidth() {
        return mPlot.width() / (mXMax - mXMin + 1);
    }

    @Override
    protected float xToPixel(float x) {
        return mPlot.left + (x - mXMin + 0.5f) * slotWidth();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = slotWidth() * 0.85f / 2;
        float base = yToPixel(0);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int index = 0;
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setColor(colorOf(set, index++));
            for (BarEntry e : set.getValues()) {
                float cx = xToPixel(e.getX());
                float py = yToPixel(e.getY());
                canvas.drawRect(cx - half, Math.min(py, base), cx + half, Math.max(py, base), mPaint);
                canvas.drawText(format(e.getY()), cx, Math.min(py, base) - dp(2), mTextPaint);
            }
        }
    }
}
