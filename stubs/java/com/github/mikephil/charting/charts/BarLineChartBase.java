// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Base of the charts with an x axis and a left and right y axis (line, bar, combined). The stand-in
 * always shows the whole x range: it does not zoom or scroll.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    /**
     * The drag, scale and pinch-zoom flags are only stored and read back in this stub. No gesture
     * uses them, whereas the library pans and zooms the chart by them.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;

    /** The area the data is drawn in, set at each draw. */
    protected final RectF mContentRect = new RectF();
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoom;
    }

    /** Undoes any zoom: the stand-in never zooms, so this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** Scrolls so the x-index is at the left edge: the stand-in shows the whole x range, so this only redraws. */
    public void moveViewToX(float xIndex) {
        invalidate();
    }

    /** Forgets the touch gesture in progress: the stand-in keeps none between gestures. */
    public void resetTracking() {
    }

    // ---------------------------------------------------------------- ranges

    @Override
    protected void calcMinMax() {
        float leftMin = Float.MAX_VALUE, leftMax = -Float.MAX_VALUE;
        float rightMin = Float.MAX_VALUE, rightMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (set.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                rightMin = Math.min(rightMin, set.getYMin());
                rightMax = Math.max(rightMax, set.getYMax());
            } else {
                leftMin = Math.min(leftMin, set.getYMin());
                leftMax = Math.max(leftMax, set.getYMax());
            }
        }
        // an axis no data set uses takes the range of the other one
        if (leftMin > leftMax) {
            leftMin = rightMin;
            leftMax = rightMax;
        }
        if (rightMin > rightMax) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    /** True when x values stand in the middle of equal slots (bars), false when they run edge to edge (lines). */
    protected abstract boolean isCenteredInSlots();

    protected float getXPixel(float xIndex) {
        int count = Math.max(1, mData.getXValCount());
        if (isCenteredInSlots()) {
            return mContentRect.left + (xIndex + 0.5f) * mContentRect.width() / count;
        }
        return mContentRect.left + xIndex * mContentRect.width() / Math.max(1, count - 1);
    }

    protected float getYPixel(float value, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return mContentRect.bottom - (value - axis.mAxisMinimum) / range * mContentRect.height();
    }

    // ---------------------------------------------------------------- selection

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = mData.getXValCount();
        if (count == 0 || mContentRect.width() <= 0) {
            return null;
        }
        int xIndex;
        if (isCenteredInSlots()) {
            xIndex = (int) Math.floor((x - mContentRect.left) / mContentRect.width() * count);
        } else {
            xIndex = Math.round((x - mContentRect.left) / mContentRect.width() * Math.max(1, count - 1));
        }
        xIndex = Math.max(0, Math.min(count - 1, xIndex));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null || !set.isHighlightEnabled()) {
                continue;
            }
            float distance = Math.abs(getYPixel(e.getVal(), set.getAxisDependency()) - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        return new float[]{getXPixel(e.getXIndex()), getYPixel(e.getVal(), set.getAxisDependency())};
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void drawChart(Canvas canvas) {
        calcContentRect();
        Paint p = mPaint;
        if (mDrawGridBackground) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(mGridBackgroundColor);
            canvas.drawRect(mContentRect, p);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        if (mDrawBorders) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(dp(1f));
            p.setPathEffect(null);
            p.setColor(mBorderColor);
            canvas.drawRect(mContentRect, p);
        }
        canvas.save();
        canvas.clipRect(mContentRect.left, mContentRect.top - dp(15f), mContentRect.right, mContentRect.bottom);
        drawData(canvas);
        canvas.restore();
    }

    /** Draws the data sets in mContentRect. */
    protected abstract void drawData(Canvas canvas);

    private void calcContentRect() {
        float pad = dp(8f);
        float left = pad, right = pad, top = pad, bottom = pad;
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += widestLabel(mAxisLeft);
        }
        mPaint.setTextSize(dp(mAxisRight.getTextSize()));
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += widestLabel(mAxisRight);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        mContentRect.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        for (float v : axis.getLabelValues()) {
            widest = Math.max(widest, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest + dp(4f);
    }

    private void setGridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(axis.getGridColor());
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void setAxisLinePaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setPathEffect(null);
    }

    private void setTextPaint(AxisBase axis, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = axis.getLabelValues();
        if (axis.isDrawGridLinesEnabled()) {
            setGridPaint(axis);
            for (float v : values) {
                float y = getYPixel(v, axis.getAxisDependency());
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setAxisLinePaint(axis);
            float x = left ? mContentRect.left : mContentRect.right;
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            Paint.Align align = left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT;
            setTextPaint(axis, align);
            float x;
            if (left) {
                x = inside ? mContentRect.left + dp(2f) : mContentRect.left - dp(2f);
            } else {
                x = inside ? mContentRect.right - dp(2f) : mContentRect.right + dp(2f);
            }
            for (float v : values) {
                float y = getYPixel(v, axis.getAxisDependency()) - dp(axis.getYOffset()) * (inside ? 1f : -0.5f);
                canvas.drawText(axis.getFormattedLabel(v), x, y, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> xVals = mData.getXVals();
        int count = xVals.size();
        setTextPaint(mXAxis, Paint.Align.CENTER);
        float widest = 1f;
        for (String s : xVals) {
            widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
        }
        int step = Math.max(1, (int) Math.ceil((widest + dp(4f)) * count / Math.max(1f, mContentRect.width())));
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isDrawGridLinesEnabled()) {
            setGridPaint(mXAxis);
            for (int i = 0; i < count; i += step) {
                float x = getXPixel(i);
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setAxisLinePaint(mXAxis);
            float y = bottom ? mContentRect.bottom : mContentRect.top;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis, Paint.Align.CENTER);
            float y = bottom ? mContentRect.bottom + dp(mXAxis.getYOffset()) + dp(mXAxis.getTextSize())
                    : mContentRect.top - dp(mXAxis.getYOffset());
            for (int i = 0; i < count; i += step) {
                float x = getXPixel(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mPaint.measureText(xVals.get(i) == null ? "" : xVals.get(i)) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(xVals.get(i) == null ? "" : xVals.get(i), x, y, mPaint);
            }
        }
    }

    /** Draws a line data set as straight segments, with its filling, circles and values as set. */
    protected void drawLineDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        YAxis.AxisDependency dep = set.getAxisDependency();
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = getXPixel(e.getXIndex());
            float y = getYPixel(e.getVal(), dep);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(getXPixel(entries.get(entries.size() - 1).getXIndex()), mContentRect.bottom);
            fill.lineTo(getXPixel(entries.get(0).getXIndex()), mContentRect.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = getXPixel(e.getXIndex());
                float y = getYPixel(e.getVal(), dep);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2f, mPaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            for (Entry e : entries) {
                drawValue(canvas, set, e, getXPixel(e.getXIndex()));
            }
        }
    }

    /**
     * Draws bar data sets; with several sets, the bars of one x-index stand side by side in its slot.
     * A stacked entry draws its parts one on the other in the set's colours.
     */
    protected void drawBarDataSets(Canvas canvas, List<BarDataSet> sets, boolean drawShadow) {
        int count = Math.max(1, mData.getXValCount());
        float slot = mContentRect.width() / count;
        int n = Math.max(1, sets.size());
        for (int k = 0; k < sets.size(); k++) {
            BarDataSet set = sets.get(k);
            YAxis.AxisDependency dep = set.getAxisDependency();
            YAxis axis = dep == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
            float base = getYPixel(Math.max(0f, axis.mAxisMinimum), dep);
            float space = slot / n * set.getBarSpacePercent() / 100f;
            for (BarEntry e : set.getYVals()) {
                float left = mContentRect.left + e.getXIndex() * slot + k * slot / n + space / 2f;
                float right = left + slot / n - space;
                if (set.drawWidth > 0) {
                    float middle = (left + right) / 2f;
                    left = middle - set.drawWidth / 2f;
                    right = middle + set.drawWidth / 2f;
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                if (drawShadow) {
                    // The shadow colour is fixed here. The library takes it from the bar data
                    // set's shadow colour, whose default is this same grey.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContentRect.top, right, mContentRect.bottom, mPaint);
                }
                float[] parts = e.getVals();
                if (parts == null) {
                    RectF bar = new RectF(left, Math.min(base, getYPixel(e.getVal(), dep)), right,
                            Math.max(base, getYPixel(e.getVal(), dep)));
                    if (set.isJianbian && set.getColors().size() > 1) {
                        mPaint.setShader(new LinearGradient(0f, bar.top, 0f, bar.bottom,
                                set.getColor(0), set.getColor(1), Shader.TileMode.CLAMP));
                    } else {
                        mPaint.setColor(set.getColor(e.getXIndex()));
                    }
                    if (set.isRound) {
                        float r = set.drawRound;
                        canvas.drawRoundRect(bar, r, r, mPaint);
                        if (set.rectNum == 3) { // only the top corners round: square the bottom ones
                            canvas.drawRect(bar.left, Math.max(bar.top, bar.bottom - r), bar.right, bar.bottom, mPaint);
                        }
                    } else {
                        canvas.drawRect(bar, mPaint);
                    }
                    mPaint.setShader(null);
                } else {
                    float sum = 0f;
                    for (int j = 0; j < parts.length; j++) {
                        float from = getYPixel(sum, dep);
                        sum += parts[j];
                        float to = getYPixel(sum, dep);
                        mPaint.setColor(set.getColor(j));
                        canvas.drawRect(left, Math.min(from, to), right, Math.max(from, to), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, (left + right) / 2f);
                }
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getValueTextColor());
        // Value text is a fixed 9 dp in the stub's own number pattern. The library takes the text
        // size and value formatter from each data set.
        mPaint.setTextSize(dp(9f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mValueFormat.format(e.getVal()), x, getYPixel(e.getVal(), set.getAxisDependency()) - dp(4f), mPaint);
    }
}
