package com.elrotec.odinlauncher;

import app.launcher.ui.ThemeableView;

import android.content.Context;
import android.view.WindowManager;

/**
 * Started 500 ms after showSplashViewAndFade adds the splash; fades it out over 300 ms, then hands
 * off removal.
 */
class LauncherApplication$FadeOutTask implements Runnable {
    final LauncherApplication launcher;
    final ThemeableView splash;

    LauncherApplication$FadeOutTask(LauncherApplication launcherApplication, ThemeableView themeableView) {
        this.launcher = launcherApplication;
        this.splash = themeableView;
    }

    @Override
    public void run() {
        // The window manager is looked up again here and passed on, so removal uses the same
        // service that fadeView's listener receives.
        WindowManager windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
        this.launcher.fadeView(this.splash, new LauncherApplication$FadeOutTask$ViewRemovalListener(this, windowManager), 300);
    }
}
