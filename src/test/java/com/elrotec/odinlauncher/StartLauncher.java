package com.elrotec.odinlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.elrotec.odinlauncher.activities.StartingActivity;

import app.launcher.ui.ThemeableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher under Robolectric as Android does from the app icon and prints what happened:
 * run it with `mvn -q test -Dtest=StartLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    /** What one start of StartingActivity did. */
    static class Start {
        final List<View> splashViews;
        final ComponentName preferredHome;
        final Intent started;
        final Activity activity;

        Start(List<View> splashViews, ComponentName preferredHome, Intent started, Activity activity) {
            this.splashViews = splashViews;
            this.preferredHome = preferredHome;
            this.started = started;
            this.activity = activity;
        }
    }

    static Start start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, StartingActivity.class));
        ActivityController<StartingActivity> controller = Robolectric.buildActivity(StartingActivity.class, launch).setup();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> splashViews = new ArrayList<>(((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews());
        // The switch to the home activity is posted from an RxJava timer on an IO thread.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> homes = new ArrayList<>();
        app.getPackageManager().getPreferredActivities(filters, homes, null);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        return new Start(splashViews, homes.isEmpty() ? null : homes.get(0), started, controller.get());
    }

    @Test
    public void run() throws InterruptedException {
        Start start = start();
        for (View view : start.splashViews) {
            if (view instanceof ThemeableView) {
                System.out.println("Splash added to the window manager: " + view.getClass().getSimpleName());
            }
        }
        System.out.println("Preferred home activity: " + (start.preferredHome == null ? "none" : start.preferredHome.flattenToShortString()));
        System.out.println("Intent started: " + start.started);
        System.out.println("StartingActivity finished: " + start.activity.isFinishing());
    }
}
