package com.elrotec.odinlauncher;

/**
 * Final step of the untracked splash: detaches it from the window manager it was added to.
 */
class LauncherApplication$FadeOutTask$ViewRemover implements Runnable {
    final LauncherApplication$FadeOutTask$ViewRemovalListener listener;

    LauncherApplication$FadeOutTask$ViewRemover(LauncherApplication$FadeOutTask$ViewRemovalListener viewRemovalListener) {
        this.listener = viewRemovalListener;
    }

    @Override
    public void run() {
        this.listener.windowManager.removeView(this.listener.task.splash);
    }
}
