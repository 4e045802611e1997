/*
 * Draws a horizontal bar along the vertical middle of the view: a full-width track in the unfilled
 * colour, then a filled segment whose length is the percentage of the width. Colours, stroke width
 * and the starting percentage come from XML attributes, with resource defaults. One Paint object
 * is reset and reconfigured before each line, so every draw must fetch its paint right before
 * using it.
 */
package com.elrotec.odinlauncher.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elrotec.odinlauncher.R;

public class ProgressScaleView extends View {
    private Paint paint;
    private int fillColor;
    private float percentage;
    private float strokeWidth;
    private int unfilledColor;
    private int warningColor;

    public ProgressScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Resets the shared paint instead of creating one, so no settings from the previous line carry
     * into this one.
     */
    private Paint getFilledProgressPaint(int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        return paint;
    }

    private void init() {
        createPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressScaleView);
        this.strokeWidth = attributes.getDimension(R.styleable.ProgressScaleView_widthScale, context.getResources().getDimension(R.dimen.default_battery_progress_width));
        this.fillColor = attributes.getColor(R.styleable.ProgressScaleView_fillColorScale, context.getColor(R.color.colorTransparentBlue));
        // The warning colour falls back to the fill colour, so without that attribute the bar
        // looks the same above 80.
        this.warningColor = attributes.getColor(R.styleable.ProgressScaleView_warningColorScale, this.fillColor);
        this.unfilledColor = attributes.getColor(R.styleable.ProgressScaleView_unfilledColorScale, context.getColor(R.color.colorPap));
        this.percentage = attributes.getFloat(R.styleable.ProgressScaleView_percentageScale, 0);
        attributes.recycle();
    }

    private void createPaint() {
        this.paint = new Paint();
    }

    private Paint getUnFilledProgressPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(this.unfilledColor);
        return paint;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getProgressScaleFillColor() {
        return fillColor;
    }

    public int getProgressScaleUnfilledColor() {
        return unfilledColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the round cap inside the view on the left; the
        // track's right end stops at width minus half a stroke.
        float halfWidth = this.strokeWidth / 2;
        float maxWidth = getWidth() - halfWidth;
        this.paint = getUnFilledProgressPaint();
        canvas.drawLine(halfWidth, getHeight() / 2.0F, maxWidth, getHeight() / 2.0F, this.paint);
        // Up to 80 the bar takes the fill colour, above it the warning colour.
        if (percentage > 0 && percentage <= 80) {
            this.paint = getFilledProgressPaint(this.fillColor);
            // The end x is percentage times maxWidth; for example, with width 200 and stroke 10,
            // maxWidth is 195 and 50 percent ends at 97.5. A percentage of 0 or below draws only
            // the track.
            canvas.drawLine(halfWidth, getHeight() / 2.0F, (percentage / 100f) * maxWidth, getHeight() / 2.0F, paint);
        } else if (percentage > 80) {
            this.paint = getFilledProgressPaint(warningColor);
            canvas.drawLine(halfWidth, getHeight() / 2.0F, (this.percentage / 100f) * maxWidth, getHeight() / 2.0F, this.paint);
        }
    }

    /**
     * invalidate schedules a redraw; the colour setters below do not, so a colour change shows
     * only at the next redraw.
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setProgressScaleFillColor(int color) {
        this.fillColor = color;
    }

    public void setProgressScaleUnfilledColor(int color) {
        this.unfilledColor = color;
    }
}
