// Stand-in for the RangeSeekBar of the com.jaygoo.widget library, which no registry serves. It
// holds only what this project's code calls: a single thumb over a range, drawn as a track with
// a coloured progress part.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /** Until setRange is called the range is the system brightness scale, which callers write as is. */
    private float min = 0f;
    /**
     * The library's default range is 0 to 100; this stub starts at 0 to 255.
     */
    private float max = 255f;
    private int steps;
    private int progressColor = Color.WHITE;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
    }

    /** Sets the range from min to max; the value is clamped into it. */
    public void setRange(float min, float max) {
        // This stub accepts any pair, unlike the library, which throws when max is not greater
        // than min.
        this.min = min;
        this.max = max;
        setProgress(leftSeekBar.value);
    }

    public float getMaxProgress() {
        return max;
    }

    /** Splits the range into this many steps; a drag stops only on step boundaries. */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    /** The width of one step, or 0 when the range is not split into steps. */
    public float getMinInterval() {
        return steps > 0 ? (max - min) / steps : 0f;
    }

    public void setProgress(float value) {
        change(value, false);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    private void change(float value, boolean fromUser) {
        leftSeekBar.value = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, max, fromUser);
        }
    }

    private float valueAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        float fraction = width <= 0 ? 0f : (x - getPaddingLeft() - thumbRadius) / width;
        float value = min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
        float step = getMinInterval();
        return step > 0 ? min + Math.round((value - min) / step) * step : value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                change(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                change(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float centerY = getHeight() / 2f;
        float fraction = max > min ? (leftSeekBar.value - min) / (max - min) : 0f;
        float thumbX = left + fraction * (right - left);
        paint.setStrokeWidth(thumbRadius / 2f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, centerY, right, centerY, paint);
        paint.setColor(progressColor);
        canvas.drawLine(left, centerY, thumbX, centerY, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    /** The thumb; getProgress() gives its value. */
    public static final class SeekBar {
        private float value;

        public float getProgress() {
            return value;
        }
    }
}
