/*
 * Draws a 270-degree arc whose start angle a looping ValueAnimator moves from 0 to 360 once a
 * second. Each animator update stores the new angle and invalidates the drawable, and draw reads
 * that angle. Stroke width and ring inset are worked out from the current bounds on every draw, so
 * the ring scales with the drawable. Colour, alpha and colour filter all go to the one Paint.
 */
package spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate progress drawable: a quarter-open ring in one colour that turns once a second
 * while it runs.
 */
public class LoadingSpinnerDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Gives the start angle in degrees. With the linear interpolator and infinite repeat set
     * below, it turns at a steady 360 degrees per second.
     */
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public LoadingSpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: for 48x32 bounds it is 3.2. The ring is inset
        // by a whole stroke, so the arc's outer edge sits half a stroke inside the bounds.
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
        paint.setStrokeWidth(stroke);
        ring.set(getBounds());
        ring.inset(stroke, stroke);
        canvas.drawArc(ring, angle, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    @Override
    public void stop() {
        // Nothing here resets angle, so a later draw still uses the last angle the animator
        // delivered.
        rotation.cancel();
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }
}
