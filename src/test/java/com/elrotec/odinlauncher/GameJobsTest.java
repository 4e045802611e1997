/*
 * Robolectric tests that drive the launcher's games view end to end on a landscape screen: the
 * first-run import of bundled emulators, the ROM grid with its covers, starting an emulator,
 * editing emulators and ticking systems. Each test opens the home screen through StartLauncher,
 * stores systems and writes empty ROM files under EmulationGameView.EMULATION_DIR. It then clicks
 * views or sends keys and runs the paused main looper with the idle helpers before checking views,
 * dialogs, started intents and DAO rows. Setup sends HTTPS to a local socket that records each
 * request's first line and hangs up, so downloads fail but can be observed; teardown closes it and
 * deletes the ROM tree. The static helpers are also called from GameRulesTest.
 */
package com.elrotec.odinlauncher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.views.EmulationGameView;
import com.elrotec.odinlauncher.views.dialogview.EmulationSystemOptionsView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.data.DaoManager;
import app.dialog.DialogBuilder;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emulator games jobs, each run from the launcher's home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class GameJobsTest {
    /**
     * Component class name that the launch tests expect in the started intent; it is shared with
     * GameRulesTest.
     */
    static final String RETRO = "com.retroarch.browser.retroactivity.RetroActivityFuture";
    /** First lines of the HTTPS requests the device tried; none gets through. */
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Static, so the accept thread and online() work on the same socket; each test replaces it
     * with a new one.
     */
    private static ServerSocket proxy;

    /** The device is offline: HTTPS goes to a local proxy that notes the request and hangs up. */
    @Before
    public void offline() throws IOException {
        // Robolectric's Spinner otherwise reports a selection at once, even on an empty list.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Port 0 lets the system choose a free port, and binding to loopback keeps the socket
        // local; the chosen port is read back just below.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The JVM's HTTPS connections read these properties and tunnel through the proxy, so their
        // first line is "CONNECT host:443 HTTP/1.1", the text a test later checks.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        // The list is static and outlives a test, so entries from an earlier test are dropped
        // here.
        requests.clear();
        // Accepts on a background thread so the test thread is never blocked; once online() closes
        // the socket, accept throws, the IOException is ignored and the loop condition ends the
        // thread.
        new Thread(() -> {
            while (!proxy.isClosed()) {
                // Try-with-resources closes each connection after one line, so the client sees the
                // tunnel fail and its download ends in error.
                try (Socket socket = proxy.accept()) {
                    // readLine returns null if the client closes before sending a line, and that
                    // null is added too.
                    requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    /**
     * Undoes offline() and removes the files the test wrote, because the ROM folder would
     * otherwise be scanned again by the next test.
     */
    @After
    public void online() throws IOException {
        // Closing the socket is what stops the accept thread started in offline().
        proxy.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        delete(new File(EmulationGameView.EMULATION_DIR));
    }

    /**
     * Deletes depth-first, since a folder only deletes once it is empty; listFiles gives null for
     * a plain file or a missing path, so the loop is skipped. Failed deletes are ignored.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /**
     * Installs the sample apps first so the home grid has entries, then starts the launcher and
     * opens its home screen.
     */
    static LauncherActivity home() throws InterruptedException {
        StartLauncher.installSampleApps();
        return StartLauncher.openHome(StartLauncher.start().started);
    }

    /**
     * Stores the extensions as a JSON array in the category field; for ("NES", "zip", "nes") the
     * category is ["zip","nes"]. It returns the inserted object, which callers may edit and
     * update.
     */
    static EmulationSystemInfo storeSystem(String name, String... extensions) {
        EmulationSystemInfo system = new EmulationSystemInfo();
        system.setName(name);
        system.setCategory(new Gson().toJson(extensions));
        DaoManager.getInstance().getEmulationSystemInfoDao().insert(system);
        return system;
    }

    /**
     * Resets the DaoManager before querying; get(0) throws when no row has that name, and with
     * duplicate names only the first row is returned.
     */
    static EmulationSystemInfo system(String name) {
        DaoManager.getInstance().reset();
        return DaoManager.getInstance().getEmulationSystemInfoDao().queryByField("NAME", name).get(0);
    }

    /**
     * Writes an empty file at EMULATION_DIR/system/name, creating the system folder if needed;
     * only the name and extension matter to the scan.
     */
    static File rom(String system, String name) throws IOException {
        File file = new File(EmulationGameView.EMULATION_DIR + "/" + system, name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * Advances the paused main looper's clock by 500 ms, running the tasks posted or delayed
     * within that span.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Lists the views added directly to the WindowManager, such as the import's progress spinner
     * or the splash view, which are not part of the activity's layout.
     */
    static List<View> windowViews(Context context) {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Taps the left drawer's Games tab and waits until the first run's import has finished. */
    static RecyclerView games(LauncherActivity home) throws InterruptedException {
        home.findViewById(R.id.left_menu_games_tab).performClick();
        return importEnded(home);
    }

    /** Waits until the first run's import has finished; gives the games grid. */
    static RecyclerView importEnded(LauncherActivity home) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), for the first-run flag; each round
        // idles the main looper so results posted by the import can run. On timeout it carries on
        // and the caller's asserts fail.
        for (int i = 0; i < 250 && !home.getSharedPreferences("Q4Launcher", 0).getBoolean("has_load_default_emulation", false); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the grid bind its rows after the flag is set.
        idle();
        return home.findViewById(R.id.view_emulation_game_gv);
    }

    static void key(LauncherActivity home, int keyCode) {
        // Sends a down and an up event for the key, as a real press does.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Installs an activity that views the given data scheme ("" for a plain path). */
    static void installViewer(String packageName, String activity, String scheme) {
        // Registers the activity first, then adds a VIEW filter with the DEFAULT category, which
        // implicit startActivity intents need in order to match.
        ComponentName component = new ComponentName(packageName, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void firstRunImportsTheBundledEmulatorsOnceBehindASpinner() throws Exception {
        // Each test in this class starts from a fresh application and database, so this is the
        // first visit to the games view.
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        // Clicks without waiting, so the import's progress spinner can be seen on the window
        // before it ends.
        home.findViewById(R.id.left_menu_games_tab).performClick();
        assertTrue(windowViews(home).stream().anyMatch(view -> view instanceof ProgressBar));

        // The second click waits for the import; once it ends the spinner must be gone.
        games(home);
        assertFalse(windowViews(home).stream().anyMatch(view -> view instanceof ProgressBar));
        // One bundled emulator for each system that has an asset.
        assertEquals(home.getResources().getStringArray(R.array.GameSystemList).length,
                DaoManager.getInstance().getEmulationInfoDao().loadAll().size());
        // The import fills the empty default of the stored NES system with its bundled emulator.
        assertEquals("RetroArch", system("NES").getDefaultEmulation());
    }

    @Test
    public void gamesTabShowsTheSystemsRomsWithTheirCoversAndHidesAgain() throws Exception {
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        // Only .nes and .zip match NES's stored extensions, so readme.txt must not be listed, and
        // the PNG is a cover, not a game.
        rom("NES", "Mario.nes");
        rom("NES", "Zelda.zip");
        rom("NES", "readme.txt");
        // An 8x8 PNG with the same base name as Mario.nes is found as its local cover.
        try (FileOutputStream out = new FileOutputStream(rom("NES", "Mario.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView grid = games(home);
        // Zelda has no cover on the device: its download is tried, fails offline and leaves it empty.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        idle();
        // Compared as a set, so retries collapse into one entry; only the thumbnail host was
        // contacted.
        assertEquals(Collections.singleton("CONNECT thumbnails.libretro.com:443 HTTP/1.1"), new HashSet<>(requests));
        assertEquals(View.VISIBLE, home.findViewById(R.id.game_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.workspace_container).getVisibility());
        // A TreeMap sorts the titles, so the check does not depend on grid order; titles are shown
        // without their extension.
        Map<String, Drawable> covers = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            covers.put(((TextView) grid.getChildAt(i).findViewById(R.id.game_title)).getText().toString(),
                    ((ImageView) grid.getChildAt(i).findViewById(R.id.game_coverArt)).getDrawable());
        }
        assertEquals(Arrays.asList("Mario", "Zelda"), new ArrayList<>(covers.keySet()));
        assertNotNull(((BitmapDrawable) covers.get("Mario")).getBitmap());
        assertNull(covers.get("Zelda"));

        // The menu button closes the games view and brings back the workspace.
        home.findViewById(R.id.menu_button).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.game_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.workspace_container).getVisibility());
        home.findViewById(R.id.left_menu_home_tab).performClick();
        // A ROM path is stored once: the second visit lists the same two games.
        assertEquals(2, games(home).getAdapter().getItemCount());
        // Button B also leaves the games view.
        key(home, KeyEvent.KEYCODE_BUTTON_B);
        assertEquals(View.GONE, home.findViewById(R.id.game_view).getVisibility());
    }

    @Test
    public void aGameStartsItsSystemsEmulatorWithTheRom() throws Exception {
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        File mario = rom("NES", "Mario.nes");
        // An empty scheme makes the filter match data that is a plain file path, as the launch
        // intent carries.
        installViewer("com.retroarch.aarch64", RETRO, "");
        // With checked activities, startActivity throws when no installed activity matches, so the
        // launch must resolve to the viewer just installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        games(home).getChildAt(0).findViewById(R.id.game_container).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("com.retroarch.aarch64", RETRO), started.getComponent());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The ROM path is sent both as the intent data and as the ROM extra.
        assertEquals(mario.getPath(), started.getData().toString());
        assertEquals(mario.getPath(), started.getStringExtra("ROM"));
        assertEquals("/storage/emulated/0/Android/data/com.retroarch.aarch64/files/retroarch.cfg", started.getStringExtra("CONFIGFILE"));
        assertEquals("/data/data/com.retroarch.aarch64/cores/fceumm_libretro_android.so", started.getStringExtra("LIBRETRO"));
    }

    /**
     * Reads each item from the spinner's adapter; the cast fails if an item is not a String.
     */
    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add((String) spinner.getItemAtPosition(i));
        }
        return items;
    }

    static void type(MaterialDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void editEmulationListsSavesAndChoosesTheSystemsEmulator() throws Exception {
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        games(home);
        // Opened after the import, so NES already has its bundled RetroArch entry.
        MaterialDialog dialog = new DialogBuilder(home).createEditEmulationDialog("NES");
        dialog.show();
        idle();
        Spinner spinner = dialog.findViewById(R.id.spinner_emulation);
        assertEquals(Collections.singletonList("RetroArch"), items(spinner));

        // New, the three fields, then Save stores a second emulator for NES and adds it to the
        // spinner.
        dialog.findViewById(R.id.create).performClick();
        type(dialog, R.id.et_name, "Nestopia");
        type(dialog, R.id.et_package_name, "com.example.nestopia");
        type(dialog, R.id.et_activity_name, "com.example.nestopia.Play");
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Arrays.asList("RetroArch", "Nestopia"), items(spinner));
        EmulationInfo saved = DaoManager.getInstance().getEmulationInfoDao().queryByField("NAME", "Nestopia").get(0);
        assertEquals("NES", saved.getEmulationSystem());
        assertEquals("com.example.nestopia.Play", saved.getActivityName());

        // Choosing the saved entry fills the fields from its stored row, checked here by the
        // package name.
        spinner.setSelection(1);
        idle();
        assertEquals("com.example.nestopia", ((EditText) dialog.findViewById(R.id.et_package_name)).getText().toString());
        // Done stores the chosen emulator as the system default and closes the dialog.
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Nestopia", system("NES").getDefaultEmulation());
        assertFalse(dialog.isShowing());
    }

    static String title(LauncherActivity home) {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Reads the title of the grid's first child; it throws if the grid has no rows.
     */
    static String firstGame(LauncherActivity home) {
        RecyclerView grid = home.findViewById(R.id.view_emulation_game_gv);
        return ((TextView) grid.getChildAt(0).findViewById(R.id.game_title)).getText().toString();
    }

    @Test
    public void gamesFirstChoosesTheSystemsThenItsKeysPageEditAndChooseAndTheTabsLeave() throws Exception {
        // No system is stored, so the games tab opens the systems dialog instead of the games
        // view.
        LauncherActivity home = home();
        rom("NES", "Mario.nes");
        rom("GB", "Tetris.gb");
        Dialog systems = DialogJobsTest.click(home, R.id.left_menu_games_tab);
        assertEquals(View.GONE, home.findViewById(R.id.game_view).getVisibility());
        RecyclerView list = systems.findViewById(R.id.recycler_emulation);
        // Only rows attached to the list are visited; NES and GB are ticked, every other row is
        // left alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().equals("NES") || row.getText().equals("GB")) {
                row.performClick();
            }
        }
        systems.findViewById(R.id.tv_ok).performClick();
        importEnded(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.game_view).getVisibility());
        // GB is shown first after OK, and only its ROM is stored, since NES has not been opened
        // yet.
        assertEquals("GB", title(home));
        assertEquals("Tetris", firstGame(home));
        // Neither visit stores a ROM twice.
        assertEquals(1, DaoManager.getInstance().getEmulationGameInfoDao().loadAll().size());

        // R1 steps to the next ticked system and L1 to the previous one; with two systems, a
        // second R1 goes back to GB.
        key(home, KeyEvent.KEYCODE_BUTTON_R1);
        idle();
        assertEquals("NES", title(home));
        assertEquals("Mario", firstGame(home));
        key(home, KeyEvent.KEYCODE_BUTTON_R1);
        idle();
        assertEquals("GB", title(home));
        key(home, KeyEvent.KEYCODE_BUTTON_L1);
        idle();
        assertEquals("NES", title(home));
        // Visiting NES stores its ROM, and revisiting GB does not add it again: two rows in all.
        assertEquals(2, DaoManager.getInstance().getEmulationGameInfoDao().loadAll().size());

        // X opens the edit dialog for the current system, and Select reopens the systems dialog.
        key(home, KeyEvent.KEYCODE_BUTTON_X);
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(Collections.singletonList("RetroArch"), items(edit.findViewById(R.id.spinner_emulation)));
        edit.dismiss();
        key(home, KeyEvent.KEYCODE_BUTTON_SELECT);
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_emulation));
        ShadowDialog.getLatestDialog().dismiss();

        // The tasks button is hidden while the games view is showing.
        assertEquals(View.GONE, home.findViewById(R.id.launcher_bottom_navigation_tasks_button).getVisibility());
        Dialog help = DialogJobsTest.click(home, R.id.launcher_bottom_navigation_help_button);
        assertEquals(home.getString(R.string.game_view_help), ((TextView) help.findViewById(R.id.dtn_content_tv)).getText().toString());
        help.dismiss();
        // Extras only marks the view state as busy in the games view.
        DialogJobsTest.click(home, R.id.launcher_bottom_navigation_extras_button);
        assertTrue(home.getViewState().isBusy());

        home.findViewById(R.id.left_menu_home_tab).performClick();
        // Polls up to 200 times, 20 ms apart, until the home grid has labels again.
        for (int i = 0; i < 200 && StartLauncher.gridLabels(home).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, home.findViewById(R.id.game_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.workspace_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.launcher_bottom_navigation_tasks_button).getVisibility());
        assertEquals(Arrays.asList("Gallery", "Music", "Notes"), StartLauncher.gridLabels(home));
    }

    @Test
    public void emulationSystemsDialogStoresTheTickedSystems() throws Exception {
        LauncherActivity home = home();
        storeSystem("NES", "zip", "nes");
        storeSystem("WII", "zip", "iso", "wad");
        // Builds the systems dialog by hand, outside the games tab, so it can be checked on its
        // own.
        MaterialDialog dialog = new MaterialDialog(home, MaterialDialog.getDEFAULT_BEHAVIOR());
        EmulationSystemOptionsView options = new EmulationSystemOptionsView(home);
        options.setDialog(dialog);
        dialog.setContentView(options);
        dialog.show();
        idle();
        RecyclerView list = options.findViewById(R.id.recycler_emulation);
        Map<String, TextView> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            rows.put(row.getText().toString(), row);
        }
        // Rows appear in the order of the alphabet array.
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.alphabet)), new ArrayList<>(rows.keySet()));
        for (TextView row : rows.values()) {
            boolean stored = row.getText().equals("NES") || row.getText().equals("WII");
            // Stored systems are drawn in the theme color and the others in dark.
            assertEquals(home.getColor(stored ? R.color.theme : R.color.dark), row.getCurrentTextColor());
        }

        // Clicking a row toggles it: GB becomes ticked and WII unticked.
        rows.get("GB").performClick();
        rows.get("WII").performClick();
        // Rows bound again, as when scrolled away and back, keep their ticks as they are now.
        list.getAdapter().notifyDataSetChanged();
        idle();
        int wii = new ArrayList<>(rows.keySet()).indexOf("WII");
        assertEquals(home.getColor(R.color.dark), ((TextView) list.findViewHolderForAdapterPosition(wii).itemView).getCurrentTextColor());
        // OK stores the ticked systems: WII is removed, and GB is added with its extensions.
        options.findViewById(R.id.tv_ok).performClick();
        List<String> stored = new ArrayList<>();
        for (EmulationSystemInfo system : DaoManager.getInstance().getEmulationSystemInfoDao().loadAll()) {
            stored.add(system.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("NES", "GB")), new HashSet<>(stored));
        assertEquals("[\"zip\",\"gb\"]", system("GB").getCategory());
        assertFalse(dialog.isShowing());
    }
}
