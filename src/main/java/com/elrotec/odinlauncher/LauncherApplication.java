/*
 * Application that sets up helper singletons at startup, applies the stored day/night choice and
 * adds a full-screen themed splash to the WindowManager as its own window. showSplashView adds one
 * tracked splash held in splashView. removeSplashView fades that splash over 500 ms, removes it
 * 200 ms after the fade ends and clears the field so a later show can add a new one.
 * showSplashViewAndFade adds an untracked splash instead; the nested FadeOutTask,
 * ViewRemovalListener and ViewRemover chain fades it 500 ms later over 300 ms and removes it 200
 * ms after that. Both kinds read the same 'sp_isDayTheme' preference that applyDayNightTheme uses.
 */
package com.elrotec.odinlauncher;

import app.data.DaoManager;

import init.AppInitializer;

import app.launcher.ui.ThemeableView;

import setup.AppSetup;

import app.util.SystemUiUtils;

import device.ToastUtils;

import app.util.WindowUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

public class LauncherApplication extends Application {
    /**
     * The splash added by showSplashViewWithType; null when none is shown, and cleared only by
     * removeSplashView's delayed removal.
     */
    private ThemeableView splashView;

    /**
     * Fixed 500 ms fade used for the tracked splash.
     */
    private void fadeOut(View view, AnimatorListenerAdapter listener) {
        fadeView(view, listener, 500);
    }

    /**
     * Animates alpha from opaque to transparent; the listener's end callback is where each caller
     * removes the view. FadeOutTask reuses this with 300 ms.
     */
    final void fadeView(View view, AnimatorListenerAdapter listener, int duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        anim.setDuration(duration);
        // A single pass, so onAnimationEnd fires once and each removal step runs once.
        anim.setRepeatCount(0);
        anim.addListener(listener);
        anim.start();
    }

    public void removeSplashView() {
        // Only a splash that has not yet been switched to dark theme is faded; enableDarkTheme
        // marks it as already dismissed, so a second call, even during the fade, is a no-op.
        if (this.splashView != null && !this.splashView.isDarkTheme()) {
            this.splashView.enableDarkTheme();
            // Fetched before the fade so the listener can capture it as a final local.
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            fadeOut(this.splashView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LauncherApplication.this.splashView.postDelayed(() -> {
                        windowManager.removeView(LauncherApplication.this.splashView);
                        // Only after this can showSplashViewWithType add a new splash.
                        LauncherApplication.this.splashView = null;
                    }, 200);
                }
            });
        }
    }

    public void applyDayNightTheme() {
        // A stored day theme turns night mode off; a missing preference counts as night.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getBoolean("sp_isDayTheme", false) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Uses the same fixed type value that LauncherActivity passes for its faded splashes.
     */
    public void showSplashView() {
        showSplashViewWithType(2021);
    }

    /**
     * Does nothing while a tracked splash exists, so repeated calls add at most one window; the
     * type is passed unchanged to WindowUtils.createLayoutParams.
     */
    public void showSplashViewWithType(int type) {
        if (this.splashView == null) {
            boolean isDay = getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getBoolean("sp_isDayTheme", false);

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            this.splashView = new ThemeableView(this);
            // A missing preference gives false, the same default applyDayNightTheme uses.
            this.splashView.setTheme(isDay);
            WindowManager.LayoutParams layoutParams = WindowUtils.createLayoutParams(type, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // not focusable, laid out over the whole screen
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            windowManager.addView(this.splashView, layoutParams);
        }
    }

    /**
     * Adds a fresh splash on each call without touching splashView, so removeSplashView never
     * affects it and several can be up at once; its removal is scheduled here.
     */
    public void showSplashViewAndFade(int type) {
        ThemeableView view = new ThemeableView(this);
        boolean isDay = getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getBoolean("sp_isDayTheme", false);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        view.setTheme(isDay);
        WindowManager.LayoutParams layoutParams = WindowUtils.createLayoutParams(type, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowManager.addView(view, layoutParams);
        // After 500 ms, FadeOutTask fades it over 300 ms, and ViewRemover removes it 200 ms later,
        // about one second in all.
        view.postDelayed(new FadeOutTask(this, view), 500L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // applyDayNightTheme runs here, before any activity is created, so the default night mode
        // is already set when the first activity starts.
        super.onCreate();
        ToastUtils.init(this);
        AppSetup.setup(this);
        DaoManager.getInstance().init(this);
        SystemUiUtils.setImmersiveMode(this, "full");
        applyDayNightTheme();
        AppInitializer.initialize(this);
    }

    /**
     * Runnable posted on the faded splash; it holds the application, for fadeView, and the view to
     * fade.
     */
    static class FadeOutTask implements Runnable {
        final LauncherApplication launcher;
        final ThemeableView splash;

        FadeOutTask(LauncherApplication launcherApplication, ThemeableView themeableView) {
            this.launcher = launcherApplication;
            this.splash = themeableView;
        }

        @Override
        public void run() {
            // The WindowManager is fetched when the task runs and handed to the listener that
            // removes the view.
            WindowManager windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
            this.launcher.fadeView(this.splash, new ViewRemovalListener(this, windowManager), 300);
        }

        /**
         * Fade-end callback; it waits 200 ms on the splash's own handler before removal, the same
         * delay removeSplashView uses.
         */
        static class ViewRemovalListener extends AnimatorListenerAdapter {
            final FadeOutTask task;
            final WindowManager windowManager;

            ViewRemovalListener(FadeOutTask fadeOutTask, WindowManager windowManager) {
                super();
                this.task = fadeOutTask;
                this.windowManager = windowManager;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                this.task.splash.postDelayed(new ViewRemover(this), 200L);
            }
        }

        /**
         * Final step of the chain: removes the untracked splash through the window manager
         * obtained in FadeOutTask.run.
         */
        static class ViewRemover implements Runnable {
            final ViewRemovalListener listener;

            ViewRemover(ViewRemovalListener viewRemovalListener) {
                this.listener = viewRemovalListener;
            }

            @Override
            public void run() {
                this.listener.windowManager.removeView(this.listener.task.splash);
            }
        }
    }
}
