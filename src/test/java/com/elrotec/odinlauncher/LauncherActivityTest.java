package com.elrotec.odinlauncher;

import com.elrotec.odinlauncher.activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LauncherActivityTest {

    @Test
    public void homeScreenListsTheInstalledLaunchableAppsButNotItself() throws InterruptedException {
        StartLauncher.installSampleApps();
        LauncherActivity home = StartLauncher.openHome(StartLauncher.start().started);

        // The launcher has a launchable activity too, and stays out of its own grid.
        assertEquals(Arrays.asList("Gallery", "Music", "Notes"), StartLauncher.gridLabels(home));
    }
}
