/* Stand-in for MPAndroidChart (com.github.mikephil.charting) charts.LineChart: draws each LineDataSet
 * of its LineData as a line through its entries in list order, with a dot and the value at each
 * point; the x values span the plot's width. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xToPixel(float x) {
        if (mXMax == mXMin) {
            return mPlot.centerX();
        }
        return mPlot.left + (x - mXMin) / (mXMax - mXMin) * mPlot.width();
    }

    @Override
    protected void drawData(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int index = 0;
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(colorOf(set, index++));
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY());
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            // Only straight segments, a dot and a value label are drawn: this stub's LineDataSet
            // has no line width, mode, fill or circle settings, whereas MPAndroidChart's
            // LineDataSet offers setLineWidth, setMode and setDrawFilled and the chart applies
            // them.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(2));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getValues()) {
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY());
                canvas.drawCircle(px, py, dp(3), mPaint);
                canvas.drawText(format(e.getY()), px, py - dp(5), mTextPaint);
            }
        }
    }
}
