/*
 * Gesture listener that forwards the vertical velocity of each fling to a wheel view.
 */
package ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only velocityY reaches the wheel, through its r method; velocityX and both motion events
        // are not used.
        wheelView.r(velocityY);
        // Returning true reports the fling as handled.
        return true;
    }
}
