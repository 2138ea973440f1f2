/* Stand-in for MPAndroidChart (com.github.mikephil.charting) charts.Chart: the base of BarChart and
 * LineChart. It keeps the data set on it and draws a y axis with grid lines and value labels, the x
 * values under the plot and a legend of the series labels; the subclass draws the bars or lines.
 * Without data (or with only empty series) it shows the no-data text. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;
import java.util.TreeSet;

public abstract class Chart<T extends ChartData<?>> extends View {

    private static final int[] COLORS = {0xFF3399FF, 0xFFFF9933, 0xFF33BB66, 0xFFCC3366};

    protected T mData;
    private String mNoDataText = "暂无数据";

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The plot area inside the axis labels and legend, in pixels. */
    protected final RectF mPlot = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Sets the data to draw; call invalidate() afterwards, as with the library.
     */
    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** X position in pixels of an entry's x value inside mPlot. */
    protected abstract float xToPixel(float x);

    /** Draws the series inside mPlot. */
    protected abstract void drawData(Canvas canvas);

    protected float yToPixel(float y) {
        return mPlot.bottom - (y - mYMin) / (mYMax - mYMin) * mPlot.height();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected int colorOf(DataSet<?> set, int index) {
        return set.getColor() != 0 ? set.getColor() : COLORS[index % COLORS.length];
    }

    protected static String format(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TreeSet<Float> xs = new TreeSet<>();
        float dataMin = 0;
        float dataMax = 0;
        boolean hasLabel = false;
        if (mData != null) {
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    hasLabel = true;
                }
                for (Entry e : set.getValues()) {
                    xs.add(e.getX());
                    dataMin = Math.min(dataMin, e.getY());
                    dataMax = Math.max(dataMax, e.getY());
                }
            }
        }
        if (xs.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mXMin = xs.first();
        mXMax = xs.last();

        // Four grid steps of a round size (1, 2 or 5 times a power of ten) that hold the data.
        float range = Math.max(dataMax - dataMin, 1e-3f);
        double raw = range / 4.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        float step = (float) ((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude);
        mYMin = (float) (Math.floor(dataMin / step) * step);
        mYMax = (float) (Math.ceil(dataMax / step) * step);
        if (mYMax <= mYMin) {
            mYMax = mYMin + step;
        }

        float textHeight = mTextPaint.getFontSpacing();
        float labelWidth = 0;
        for (float y = mYMin; y <= mYMax + step / 2; y += step) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(format(y)));
        }
        float pad = dp(8);
        float top = pad + (hasLabel ? textHeight + pad : textHeight);
        mPlot.set(getPaddingLeft() + labelWidth + pad, getPaddingTop() + top,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - textHeight - pad);
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }

        // Grid lines and y labels.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (float y = mYMin; y <= mYMax + step / 2; y += step) {
            float py = yToPixel(y);
            mPaint.setColor(y == mYMin ? Color.GRAY : Color.LTGRAY);
            canvas.drawLine(mPlot.left, py, mPlot.right, py, mPaint);
            canvas.drawText(format(y), mPlot.left - dp(4), py + textHeight / 3, mTextPaint);
        }

        // X labels, leaving some out when they would overlap.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (Float x : xs) {
            widest = Math.max(widest, mTextPaint.measureText(format(x)));
        }
        int every = Math.max(1, (int) Math.ceil(xs.size() * (widest + dp(6)) / mPlot.width()));
        int i = 0;
        for (Float x : xs) {
            if (i++ % every == 0) {
                canvas.drawText(format(x), xToPixel(x), mPlot.bottom + textHeight, mTextPaint);
            }
        }

        drawData(canvas);

        // Legend: a colour square and the label of each series.
        if (hasLabel) {
            float lx = mPlot.left;
            float ly = pad + textHeight / 2;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setStyle(Paint.Style.FILL);
            int index = 0;
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                String label = set.getLabel() == null ? "" : set.getLabel();
                mPaint.setColor(colorOf(set, index++));
                canvas.drawRect(lx, ly - dp(4), lx + dp(8), ly + dp(4), mPaint);
                lx += dp(12);
                canvas.drawText(label, lx, ly + textHeight / 3, mTextPaint);
                lx += mTextPaint.measureText(label) + dp(12);
            }
        }
    }
}
