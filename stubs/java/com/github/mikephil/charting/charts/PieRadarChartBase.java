// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Base of the round charts (pie, radar): a centre, a radius and a rotation. The stand-in does not turn by touch. */
public abstract class PieRadarChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private boolean mRotateEnabled = true;
    /** Where the first value starts, in degrees clockwise from 3 o'clock. */
    private float mRotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    protected float getCenterX() {
        return getWidth() / 2f;
    }

    protected float getCenterY() {
        return getHeight() / 2f;
    }

    protected float getRadius() {
        return Math.max(1f, Math.min(getWidth(), getHeight()) / 2f - dp(20f));
    }

    protected float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - getCenterX(), y - getCenterY());
    }

    /** Angle of the point, in degrees clockwise from the rotation angle, 0 to 360. */
    protected float getAngleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getCenterY(), x - getCenterX()));
        float a = (float) ((angle - mRotationAngle) % 360.0);
        return a < 0 ? a + 360f : a;
    }

    /** The point at this distance from the centre and this angle (degrees clockwise from the rotation angle). */
    protected float[] getPosition(float distance, float angle) {
        double rad = Math.toRadians(angle + mRotationAngle);
        return new float[]{(float) (getCenterX() + distance * Math.cos(rad)),
                (float) (getCenterY() + distance * Math.sin(rad))};
    }
}
