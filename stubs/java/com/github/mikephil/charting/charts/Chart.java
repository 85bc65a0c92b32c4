// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: a View that keeps its data, description, legend, marker and listeners, draws the
 * data plainly, and reports selected values. A tap selects the value nearest to it.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private String mDescription = "Description";
    private float mDescriptionTextSize = 9f;
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY = Float.NaN;
    private String mNoDataTextDescription;
    /**
     * The legend is only kept for callers. Nothing here draws it or leaves room for it, unlike the
     * library, which draws it by default.
     */
    protected Legend mLegend = new Legend();
    protected MarkerView mMarkerView;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected boolean mTouchEnabled = true;
    protected Highlight[] mIndicesToHighlight;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---------------------------------------------------------------- data

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Works out again what depends on the data (axis ranges) and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    /** Works out the ranges the chart draws in from mData (not null). */
    protected abstract void calcMinMax();

    /** The stand-in does not animate: the chart is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    // ---------------------------------------------------------------- settings

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public String getDescription() {
        return mDescription;
    }

    /** Text size of the description, in dp. */
    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    /** Where the description's right end stands, in pixels. */
    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    /** Text shown while the chart has no data. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return mNoDataTextDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    // ---------------------------------------------------------------- selection

    /** Selects the value of h (null: clears the selection) and tells the OnChartValueSelectedListener. */
    public void highlightValue(Highlight h) {
        highlightValues(h == null ? null : new Highlight[]{h});
    }

    public void highlightValue(int xIndex, int dataSetIndex) {
        highlightValue(new Highlight(xIndex, dataSetIndex));
    }

    /**
     * Selects these values; the listener hears onValueSelected for each that has an entry, or
     * onNothingSelected when none has (or highs is null or empty).
     */
    public void highlightValues(Highlight[] highs) {
        List<Highlight> found = new ArrayList<Highlight>();
        List<Entry> entries = new ArrayList<Entry>();
        if (highs != null && mData != null) {
            for (Highlight h : highs) {
                Entry e = getEntryForHighlight(h);
                if (e != null) {
                    found.add(h);
                    entries.add(e);
                }
            }
        }
        if (found.isEmpty()) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = found.toArray(new Highlight[found.size()]);
            if (mSelectionListener != null) {
                for (int i = 0; i < found.size(); i++) {
                    mSelectionListener.onValueSelected(entries.get(i), found.get(i).getDataSetIndex(), found.get(i));
                }
            }
        }
        invalidate();
    }

    /** The selected values, or null. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    protected Entry getEntryForHighlight(Highlight h) {
        if (h == null || mData == null) {
            return null;
        }
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }

    /** The value nearest to the touched point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where, in pixels, the marker of this selected entry points to, or null. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop;
                if (tap) {
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    // A second tap on the selected value selects it again here, whereas the
                    // library's touch handling clears the selection instead.
                    highlightValue(mData == null ? null : getHighlightByTouchPoint(event.getX(), event.getY()));
                    performClick();
                }
                if (mGestureListener != null) {
                    // Every gesture that is not a tap ends as DRAG. The listener never hears of a
                    // long press, double tap, fling, scale or translate, all of which the library
                    // reports.
                    mGestureListener.onChartGestureEnd(event,
                            tap ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.DRAG);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------------------------------------------------------- drawing

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            // Without data the stub shows only this text, and nothing when it is empty. The
            // library also shows its own no-data message.
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(dp(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        drawChart(canvas);
        // Markers are the only sign of a selection here. The library also draws highlight lines or
        // highlighted bars for it.
        drawMarkers(canvas);
        drawDescription(canvas);
    }

    /** Draws axes and data. */
    protected abstract void drawChart(Canvas canvas);

    private void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(e, h);
            if (pos == null) {
                continue;
            }
            mMarkerView.refreshContent(e, h);
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || mDescription.length() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(dp(mDescriptionTextSize));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        float x = Float.isNaN(mDescriptionX) ? getWidth() - dp(10f) : mDescriptionX;
        float y = Float.isNaN(mDescriptionY) ? getHeight() - dp(10f) : mDescriptionY;
        canvas.drawText(mDescription, x, y, mPaint);
    }
}
