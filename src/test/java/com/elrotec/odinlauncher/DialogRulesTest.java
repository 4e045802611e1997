/*
 * Robolectric tests that open the home activity through a MAIN/HOME intent and check three dialog
 * rules: which names the dialog builder turns into which content view, how the side-menu tip keeps
 * returning until its checkbox is ticked and stored, and what the settings button does when the
 * only matching settings activity lacks the flag the launcher requires. Each test starts from
 * fresh sample apps and a new home. The display-context setup, the click and idle helpers and the
 * volume supply all come from DialogJobsTest, so both classes build their screens the same way.
 */
package com.elrotec.odinlauncher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.views.dialogview.AdjustBrightnessView;
import com.elrotec.odinlauncher.views.dialogview.AtmosphereLightFineControlView;
import com.elrotec.odinlauncher.views.dialogview.DialogTipWithAgainView;
import com.elrotec.odinlauncher.views.dialogview.InputControlView;
import com.elrotec.odinlauncher.views.dialogview.StorageInfoView;
import com.elrotec.odinlauncher.views.dialogview.TvSettingsView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.dialog.DialogBuilder;
import app.launcher.ui.AppDrawerView;

import static com.elrotec.odinlauncher.DialogJobsTest.click;
import static com.elrotec.odinlauncher.DialogJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the dialog jobs rest on, from the running home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class DialogRulesTest {
    private LauncherActivity home;

    /**
     * Runs once before the class, so every test gets activity contexts set up the same way as in
     * DialogJobsTest; the restore below runs once after the class.
     */
    @BeforeClass
    public static void activitiesGetDisplayContexts() {
        DialogJobsTest.activitiesGetDisplayContexts();
    }

    @AfterClass
    public static void restoreContexts() {
        DialogJobsTest.restoreContexts();
    }

    @Before
    public void openHome() throws InterruptedException {
        StartLauncher.installSampleApps();
        home = StartLauncher.openHome(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void eachNamedDialogShowsItsViewAndOtherNamesGiveNone() {
        // Volumes are supplied first because the storage info dialog is among those built below.
        DialogJobsTest.supplyVolumes(home);
        Map<String, Class<?>> views = Map.of("adjust_brightness", AdjustBrightnessView.class,
                "show_atmosphere_light_fine_control_dialog", AtmosphereLightFineControlView.class,
                "tv_settings", TvSettingsView.class, "show_storage_info", StorageInfoView.class,
                "show_input_control_dialog", InputControlView.class);
        views.forEach((name, view) -> {
            // Each dialog is shown before its content is read and dismissed afterwards, so only
            // one is ever open. The first child of android.R.id.content is the view set as the
            // dialog's content, and assertSame on the classes allows no subclass.
            Dialog dialog = new DialogBuilder(home).createNamedDialog(name);
            dialog.show();
            assertSame(view, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getClass());
            dialog.dismiss();
        });
        // Names match by exact case, so a differently cased known name gives null, as does a name
        // outside the set.
        assertNull(new DialogBuilder(home).createNamedDialog("Adjust_Brightness"));
        assertNull(new DialogBuilder(home).createNamedDialog("wallpaper"));
    }

    /** Robolectric draws no frames, so the drawer's slide never ends: the home screen hears it open. */
    private Dialog openLeftMenu() {
        home.onDrawerOpened(home.findViewById(R.id.left_menu));
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuTipComesBackUntilDontShowAgainIsTickedAndKeptUnderItsKey() {
        Dialog tip = openLeftMenu();
        assertTrue(tip.isShowing());
        // The tip's window animation is named by number in the code; the number has to resolve.
        assertEquals("DialogWindowAnimation", home.getResources().getResourceEntryName(tip.getWindow().getAttributes().windowAnimations));
        // OK without the checkbox leaves the key unset, so the next opening builds a new tip
        // dialog.
        click(tip, R.id.dtn_ok);
        assertFalse(DialogTipWithAgainView.isNoTipAgain(home, DialogTipWithAgainView.SHORTCUT_KEY_TIP));
        Dialog again = openLeftMenu();
        assertTrue(again != tip && again.isShowing());
        click(again, R.id.dt_again_cb);
        click(again, R.id.dtn_ok);
        assertFalse(again.isShowing());
        assertTrue(DialogTipWithAgainView.isNoTipAgain(home, DialogTipWithAgainView.SHORTCUT_KEY_TIP));
        // The latest dialog is still the ticked one, which shows that no new tip was built.
        assertSame(again, openLeftMenu());
    }

    @Test
    public void settingsAppWithoutThemeFlagReportsErrorAndGridShowsGamesGroup() throws InterruptedException {
        // An activity that answers the settings start action but was registered without the flag:
        // the launcher can find it but has to refuse it.
        ActivityInfo unflagged = shadowOf(home.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.settings", "com.example.settings.Main"));
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName(unflagged.packageName, unflagged.name),
                new IntentFilter("com.elrotec.odinlauncher.start.settings"));
        click(home, R.id.launcher_bottom_navigation_settings_button);
        AppDrawerView workspace = (AppDrawerView) home.findViewById(R.id.recycler_apps).getParent();
        // Polls at most 100 times, at 20 ms each, about 2 s in all. The real sleep lets work off
        // the main thread finish, and idle then runs whatever that work posted to the looper.
        for (int i = 0; i < 100 && workspace.getAdapter().getLayoutMode() != 4; i++) {
            Thread.sleep(20);
            idle(20);
        }
        // Nothing was launched, so the refused settings app never started.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(4, workspace.getAdapter().getLayoutMode());
    }
}
