package ui;

import android.view.animation.Animation;

/**
 * An animation listener that only has to handle the end of the animation.
 */
public interface AnimationCallback extends Animation.AnimationListener {
    /**
     * Empty defaults leave onAnimationEnd as the only method to write, so a lambda fits.
     */
    @Override
    default void onAnimationStart(Animation animation) {
    }

    @Override
    default void onAnimationRepeat(Animation animation) {
    }
}
