// Stand-in for the WheelView of the com.contrarywind picker library, which no registry serves.
// It holds only what this project's callers use: ui.wheel.WheelFlingListener hands it the
// vertical fling velocity through r(float).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ui.wheel.WheelFlingListener;

/**
 * A vertical wheel of numbered items. Dragging moves it, a fling keeps it turning with falling
 * speed, and once it slows down it settles on the nearest item. Item 0 is the top end.
 */
public class WheelView extends View {
    private static final int FRAME_MS = 16;
    /** Share of the speed kept from one frame to the next. */
    private static final float FRICTION = 0.9f;
    /** Below this speed, in px/s, the fling ends and the wheel settles. */
    private static final float STOP_VELOCITY = 40f;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final Runnable flingStep = this::flingStep;
    /** Scrolled distance in px; item i is centred when it equals i * itemHeight. */
    private float offset;
    private float velocity;
    private float lastTouchY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
    }

    /**
     * Flings the wheel with velocityY in px/s: a finger moving up (negative) brings later items.
     */
    public void r(float velocityY) {
        removeCallbacks(flingStep);
        velocity = velocityY;
        post(flingStep);
    }

    private void flingStep() {
        if (Math.abs(velocity) < STOP_VELOCITY) {
            setOffset(Math.round(offset / itemHeight) * itemHeight);
            return;
        }
        setOffset(offset - velocity * FRAME_MS / 1000f);
        velocity *= FRICTION;
        postDelayed(flingStep, FRAME_MS);
    }

    private void setOffset(float value) {
        offset = Math.max(0f, value);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(flingStep);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(offset + lastTouchY - event.getY());
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    r(0f);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int first = Math.max(0, (int) ((offset - centerY) / itemHeight) - 1);
        int last = (int) ((offset + centerY) / itemHeight) + 1;
        int selected = Math.round(offset / itemHeight);
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        for (int i = first; i <= last; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            // Draws each item's index as its label; the library's WheelView instead draws the
            // items of the adapter set on it.
            canvas.drawText(String.valueOf(i), getWidth() / 2f,
                    centerY + i * itemHeight - offset + baseline, paint);
        }
    }
}
