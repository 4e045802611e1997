package com.elrotec.odinlauncher;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elrotec.odinlauncher.activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LauncherActivityTest {

    @Test
    public void homeScreenListsTheInstalledLaunchableAppsButNotItself() throws InterruptedException {
        StartLauncher.installSampleApps();
        // Built into the console's system image, the launcher is a system app like the samples.
        Context app = RuntimeEnvironment.getApplication();
        // Flagging the launcher as a system app shows it is left out by its own package, not for
        // being a user app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        LauncherActivity home = StartLauncher.openHome(StartLauncher.start().started);

        // The launcher has a launchable activity too, and stays out of its own grid.
        assertEquals(Arrays.asList("Gallery", "Music", "Notes"), StartLauncher.gridLabels(home));
    }
}
