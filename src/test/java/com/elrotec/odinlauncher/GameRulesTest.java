/*
 * Robolectric tests for the edge cases of the same games features, using GameJobsTest's static
 * helpers and, through an instance of it, its offline setup and teardown. They check that the
 * import runs once and fills only a lone system's empty default, that a second splash removal
 * during the fade does no harm, and that the launch intent comes from the game's own emulator row.
 * They also cover the store prompt shown when no emulator can be started, and the edit dialog's
 * refusals for empty names, deleting an unsaved entry and a system that is not stored.
 */
package com.elrotec.odinlauncher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.greendao.EmulationInfoDao;
import com.elrotec.odinlauncher.views.EmulationGameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.data.DaoManager;
import app.launcher.ui.ThemeableView;
import app.dialog.DialogBuilder;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;
import app.util.DaoWrapper;

import static com.elrotec.odinlauncher.GameJobsTest.RETRO;
import static com.elrotec.odinlauncher.GameJobsTest.games;
import static com.elrotec.odinlauncher.GameJobsTest.home;
import static com.elrotec.odinlauncher.GameJobsTest.idle;
import static com.elrotec.odinlauncher.GameJobsTest.items;
import static com.elrotec.odinlauncher.GameJobsTest.rom;
import static com.elrotec.odinlauncher.GameJobsTest.storeSystem;
import static com.elrotec.odinlauncher.GameJobsTest.system;
import static com.elrotec.odinlauncher.GameJobsTest.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the emulator games jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class GameRulesTest {
    /**
     * The instance is used only for its setup and teardown; the proxy and the request list are
     * static, so both classes share them.
     */
    private final GameJobsTest device = new GameJobsTest();

    @Before
    public void offline() throws IOException {
        device.offline();
    }

    @After
    public void online() throws IOException {
        device.online();
    }

    @Test
    public void theImportRunsOnceAndOnlyFillsTheMissingDefaultOfASingleSystem() throws Exception {
        LauncherActivity home = home();
        EmulationSystemInfo nes = storeSystem("NES", "zip", "nes");
        // NES already has a default before the import, which must leave it unchanged.
        nes.setDefaultEmulation("Nestopia");
        DaoManager.getInstance().getEmulationSystemInfoDao().update(nes);
        // SNES is stored twice; with two rows of the same name, neither gets a default filled in.
        storeSystem("SNES", "zip", "smc");
        storeSystem("SNES", "zip", "smc");
        games(home);
        assertEquals("Nestopia", system("NES").getDefaultEmulation());

        ((EmulationGameView) home.findViewById(R.id.game_view)).setEmulation("SNES");
        assertFalse(windowViews(home).stream().anyMatch(view -> view instanceof ProgressBar));
        idle();
        for (EmulationSystemInfo snes : DaoManager.getInstance().getEmulationSystemInfoDao().queryByField("NAME", "SNES")) {
            assertNull(snes.getDefaultEmulation());
        }
        // Still one bundled emulator for each system in the list, so nothing was imported twice.
        assertEquals(home.getResources().getStringArray(R.array.GameSystemList).length,
                DaoManager.getInstance().getEmulationInfoDao().loadAll().size());
    }

    @Test
    public void aSecondSplashRemovalDuringItsFadeIsIgnored() {
        // The grid schedules a removal after each load, so two can meet while the splash fades.
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // The splash is shown, and a removal starts; after 300 ms of its fade a second removal is
        // asked for.
        app.showSplashView();
        app.removeSplashView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        app.removeSplashView();
        // After 2 more seconds no ThemeableView may remain on the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(windowViews(app).stream().anyMatch(view -> view instanceof ThemeableView));
    }

    @Test
    public void defaultRetroArchAndMimeTypeComeFromTheGamesOwnEmulator() throws Exception {
        LauncherActivity home = home();
        storeSystem("GB", "zip", "gb");
        File tetris = rom("GB", "Tetris.gb");
        RecyclerView grid = games(home);
        // Every system's bundled emulator is named RetroArch; only the GB one is the game's.
        DaoWrapper<EmulationInfo> emulators = DaoManager.getInstance().getEmulationInfoDao();
        // Only GB's row gets the retroArch bits and MIME type; the other rows get the PATH key,
        // which this launch must not send.
        for (EmulationInfo emulator : emulators.loadAll()) {
            if (emulator.getEmulationSystem().equals("GB")) {
                emulator.setRetroArchBits("Default retroArch");
                emulator.setDataType("application/x-gameboy-rom");
            } else {
                emulator.setRowKey("PATH");
            }
            emulators.update(emulator);
        }
        grid.getChildAt(0).findViewById(R.id.game_container).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        // The "Default retroArch" bits send the launch to com.retroarch, whose config and core
        // paths follow.
        assertEquals(new ComponentName("com.retroarch", RETRO), started.getComponent());
        assertEquals("/storage/emulated/0/Android/data/com.retroarch/files/retroarch.cfg", started.getStringExtra("CONFIGFILE"));
        assertEquals("/data/data/com.retroarch/cores/gambatte_libretro_android.so", started.getStringExtra("LIBRETRO"));
        assertEquals(tetris.getPath(), started.getData().toString());
        // The data type from GB's row becomes the intent's MIME type.
        assertEquals("application/x-gameboy-rom", started.getType());
        assertEquals(tetris.getPath(), started.getStringExtra("ROM"));
        // GB's row has no PATH key, so the extra is absent.
        assertFalse(started.hasExtra("PATH"));
    }

    @Test
    public void aMissingEmulatorOffersItsStorePage() throws Exception {
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        rom("NES", "Mario.nes");
        // Only the store is installed, for the market scheme, so with checked activities RetroArch
        // cannot start.
        GameJobsTest.installViewer("com.android.vending", "com.android.vending.Store", "market");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        games(home).getChildAt(0).findViewById(R.id.game_container).performClick();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.unable_start_activity), ((TextView) tip.findViewById(R.id.dtn_title_tv)).getText().toString());
        // The failure shows a dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        tip.findViewById(R.id.dtn_ok).performClick();
        // OK opens the store page of the package the launch needed.
        assertEquals("market://details?id=com.retroarch.aarch64", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void editEmulationRefusesEmptyNamesUnsavedDeletesAndAMissingSystem() throws Exception {
        LauncherActivity home = home();
        // No emulator comes with the 3DS, and it is not a stored system.
        MaterialDialog dialog = new DialogBuilder(home).createEditEmulationDialog("3DS");
        dialog.show();
        idle();
        Spinner spinner = dialog.findViewById(R.id.spinner_emulation);
        assertEquals(0, spinner.getCount());
        // Save with an empty name only shows a toast.
        dialog.findViewById(R.id.save).performClick();
        assertEquals(home.getString(R.string.emulation_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // Delete right after New refuses with a toast, since there is no stored entry to remove.
        dialog.findViewById(R.id.create).performClick();
        dialog.findViewById(R.id.delete).performClick();
        assertEquals(home.getString(R.string.cannot_delete_default), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_name)).setText("Citra");
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Collections.singletonList("Citra"), items(spinner));
        ((EditText) dialog.findViewById(R.id.et_package_name)).setText("org.citra.emu");
        dialog.findViewById(R.id.save).performClick();
        idle();
        List<EmulationInfo> stored = DaoManager.getInstance().getEmulationInfoDao().queryByField(EmulationInfoDao.Properties.EmulationSystem.columnName, "3DS");
        assertEquals(1, stored.size());
        assertEquals("org.citra.emu", stored.get(0).getPackageName());

        // Deleting the stored entry empties both the spinner and the table.
        dialog.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(0, spinner.getCount());
        assertEquals(0, DaoManager.getInstance().getEmulationInfoDao().queryByField(EmulationInfoDao.Properties.EmulationSystem.columnName, "3DS").size());
        // With none left, a name saved without New is stored as a new emulator.
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Citra");
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Collections.singletonList("Citra"), items(spinner));
        // Done cannot set a default for a system that is not stored: it shows the failure toast,
        // yet the dialog still closes.
        dialog.findViewById(R.id.done).performClick();
        assertEquals(home.getString(R.string.fail_to_operate), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
