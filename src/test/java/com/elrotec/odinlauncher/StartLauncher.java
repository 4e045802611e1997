package com.elrotec.odinlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.activities.StartingActivity;

import app.launcher.ui.AppDrawerView;
import app.launcher.ui.ThemeableView;
import app.model.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher under Robolectric as Android does from the app icon, follows it to the home
 * screen and prints what happened: run it with `mvn -q test -Dtest=StartLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    /** Sample apps the start installs: package and label. */
    static final String[][] SAMPLE_APPS = {
            {"com.example.gallery", "Gallery"},
            {"com.example.music", "Music"},
            {"com.example.notes", "Notes"},
    };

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

    /**
     * Launches StartingActivity with the same MAIN/LAUNCHER intent an icon tap sends. It records
     * the splash views, the preferred home, the intent it started and the activity itself; the
     * preferred home is null when none was set.
     */
    static Start start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, StartingActivity.class));
        ActivityController<StartingActivity> controller = Robolectric.buildActivity(StartingActivity.class, launch).setup();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Copied before the wait below, so the list holds the views added to the window manager
        // during setup.
        List<View> splashViews = new ArrayList<>(((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews());
        // The switch to the home activity is posted from an RxJava timer on an IO thread.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            // Real sleeps let the timer thread fire, and idling the main looper then runs what it
            // posted. 100 rounds of 20 ms give up after about 2 seconds, leaving isFinishing()
            // false.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> homes = new ArrayList<>();
        // A null package name asks for the preferred activities of every package.
        app.getPackageManager().getPreferredActivities(filters, homes, null);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // Only the first preferred component is kept.
        return new Start(splashViews, homes.isEmpty() ? null : homes.get(0), started, controller.get());
    }

    /** Installs the sample apps as launchable system apps, the group the home tab shows. */
    static void installSampleApps() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Each app gets an installed package, an activity named package + ".MainActivity" and a
        // MAIN/LAUNCHER filter; without the filter a launcher query would not find the app.
        for (String[] sample : SAMPLE_APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = sample[0];
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = sample[0];
            info.applicationInfo.nonLocalizedLabel = sample[1];
            // FLAG_SYSTEM puts the apps in the group the home tab shows.
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
            packageManager.installPackage(info);
            ComponentName main = new ComponentName(sample[0], sample[0] + ".MainActivity");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, launcher);
        }
    }

    /** The last home opened; after a recreate it hands out the new activity. */
    static ActivityController<LauncherActivity> homeController;

    /** Opens the home activity with the intent StartingActivity started and waits until its grid is filled. */
    static LauncherActivity openHome(Intent home) throws InterruptedException {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, home).setup();
        homeController = controller;
        LauncherActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recycler_apps);
        // The apps are loaded on RxJava's IO threads and handed back to the main thread.
        for (int i = 0; i < 200 && (grid.getAdapter().getItemCount() == 0 || grid.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // Then runs main-thread work posted with delays of up to 2 seconds after the first layout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return activity;
    }

    /** The labels of the apps whose tiles the grid shows, in grid order. */
    static List<String> gridLabels(LauncherActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_apps);
        // The grid's parent is cast to AppDrawerView, and its adapter's items are indexed by
        // adapter position.
        List<AppInfo> items = ((AppDrawerView) grid.getParent()).getAdapter().getItems();
        List<String> labels = new ArrayList<>();
        // Only laid-out children are listed, so tiles outside the visible area are missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            AppInfo item = items.get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            if (item != null) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    /**
     * Draws the decor view into a bitmap and writes target/home-screen.png, replacing any earlier
     * file. The class's NATIVE graphics mode makes the drawing produce real pixels, at the screen
     * size the qualifiers set.
     */
    static File writePng(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap fails on a zero width or height, so the window must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void run() throws InterruptedException, IOException {
        // The apps go in before the start so the home grid finds them when it loads.
        installSampleApps();
        Start start = start();
        for (View view : start.splashViews) {
            // Only ThemeableView entries count as the splash.
            if (view instanceof ThemeableView) {
                System.out.println("Splash added to the window manager: " + view.getClass().getSimpleName());
            }
        }
        System.out.println("Preferred home activity: " + (start.preferredHome == null ? "none" : start.preferredHome.flattenToShortString()));
        System.out.println("Intent started: " + start.started);
        System.out.println("StartingActivity finished: " + start.activity.isFinishing());
        LauncherActivity home = openHome(start.started);
        // A gamepad's D-pad leaves touch mode and focuses the first tile, which puts its label in
        // the title; Robolectric's window stays in touch mode, so the tile takes focus as it would
        // there.
        View firstTile = ((RecyclerView) home.findViewById(R.id.recycler_apps)).getChildAt(0).findViewById(R.id.itemContainer);
        firstTile.setFocusableInTouchMode(true);
        firstTile.requestFocus();
        // Gives the focus change a second to reach the title.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Home activity: " + home.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.title)).getText());
        System.out.println("Apps in the grid: " + String.join(", ", gridLabels(home)));
        System.out.println("Home screen written to " + writePng(home).getPath());
    }
}
