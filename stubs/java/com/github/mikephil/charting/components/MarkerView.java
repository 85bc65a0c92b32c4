// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The view a chart draws at a selected value. It holds the inflated layout; subclasses fill it in
 * refreshContent and say where it goes relative to the value's point.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Fills the view for the selected entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset, in pixels, of the view's left edge from the value's point at xpos. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset, in pixels, of the view's top edge from the value's point at ypos. */
    public abstract int getYOffset(float ypos);

    /** Draws the view at the value's point (posx, posy), moved by the offsets. */
    public void draw(Canvas canvas, float posx, float posy) {
        measureAndLayout();
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
