/*
 * Starts the launcher through StartLauncher.start() and checks the result it hands back. The
 * splash shows with the dark theme, the launcher activity becomes the preferred home, a home
 * intent is started, and the starting activity finishes.
 */
package com.elrotec.odinlauncher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.elrotec.odinlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.launcher.ui.ThemeableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void startShowsSplashMakesLauncherHomeAndFinishes() throws InterruptedException {
        StartLauncher.Start start = StartLauncher.start();

        // Takes the first ThemeableView among the views the splash showed; get() throws if the
        // splash has none.
        ThemeableView splash = (ThemeableView) start.splashViews.stream().filter(v -> v instanceof ThemeableView).findFirst().get();
        // No stored day theme: the splash is dark.
        assertEquals(0xFF2A2A2A, ((ColorDrawable) splash.findViewById(R.id.home_view_divider).getBackground()).getColor());
        // The short form names the package, then the class relative to it, after the slash.
        assertEquals("com.elrotec.odinlauncher/.activities.LauncherActivity", start.preferredHome.flattenToShortString());
        assertEquals(Intent.ACTION_MAIN, start.started.getAction());
        assertTrue(start.started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.activity.isFinishing());
    }
}
