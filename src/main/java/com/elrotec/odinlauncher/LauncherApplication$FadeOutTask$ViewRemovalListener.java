package com.elrotec.odinlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

/**
 * Defers removal of the faded splash by 200 ms after the alpha animation ends.
 */
class LauncherApplication$FadeOutTask$ViewRemovalListener extends AnimatorListenerAdapter {
    final LauncherApplication$FadeOutTask task;
    final WindowManager windowManager;

    LauncherApplication$FadeOutTask$ViewRemovalListener(LauncherApplication$FadeOutTask launcherApplication$FadeOutTask, WindowManager windowManager) {
        super();
        this.task = launcherApplication$FadeOutTask;
        this.windowManager = windowManager;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Posting on the splash itself runs the removal on its UI thread while it is still
        // attached.
        this.task.splash.postDelayed(new LauncherApplication$FadeOutTask$ViewRemover(this), 200L);
    }
}
