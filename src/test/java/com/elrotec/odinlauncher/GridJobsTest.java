/*
 * Robolectric tests that drive LauncherActivity through its app grid on a landscape screen.
 * Helpers install fake launchable packages into the shadow package manager and seed AppInfo
 * records through DaoManager. open() then starts the activity, and settle() waits while background
 * RxJava work posts results back to the main looper. Each test taps tabs, tiles, popup buttons or
 * sends package broadcasts, then checks the grid labels, the stored records, the started intents
 * and the toasts. Packages and records must be in place before open(), and controller must be set
 * by open() before any helper that reads the activity.
 */
package com.elrotec.odinlauncher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elrotec.odinlauncher.activities.LauncherActivity;

import app.data.DaoManager;
import app.launcher.presenter.AppListFilter;
import app.launcher.settings.AppAdapter;
import app.launcher.ui.AppActionPopup;
import app.launcher.ui.AppDrawerView;
import app.launcher.ui.AppSearchPopup;
import app.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app grid's jobs run as a user runs them: groups, launching, the per-app popup, search, and
 * package installs and removals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class GridJobsTest {
    /**
     * The application context that the package-manager shadow, broadcasts, string lookups and
     * SharedPreferences all go through.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open(). The helpers that call controller.get() throw NullPointerException before
     * open(), and after recreate() they reach the new activity.
     */
    private ActivityController<LauncherActivity> controller;

    /** Installs a launchable app; flags 0 make a user app, FLAG_SYSTEM a system app. */
    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_INSTALLED is always ORed in, so a caller's flags only decide whether the package is
        // a system app or a user app.
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Without this MAIN/LAUNCHER activity and its filter the package would be installed but
        // not launchable, and the launcher would not list it.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** A record a former run of the launcher left in the database. */
    private static AppInfo store(String pkg, int type, int position, boolean hidden) {
        // The label argument is the package name too, so a seeded record only carries type (the
        // group), position and the hidden flag, which records() reads back through isUninstall().
        AppInfo record = new AppInfo(null, type, pkg, 0, position, pkg, hidden);
        DaoManager.getInstance().getAppsItemInfoDao().insert(record);
        return record;
    }

    /** The stored records of a package as "type/position/hidden". */
    private static List<String> records(String pkg) {
        DaoManager.getInstance().reset();
        List<String> found = new ArrayList<>();
        for (AppInfo r : DaoManager.getInstance().getAppsItemInfoDao().queryByField("PACKAGE_NAME", pkg)) {
            // An entry like "3/5/false" reads as group 3, position 5, not hidden. A package moved
            // between groups yields one entry per record, in the query's order.
            found.add(r.getAppType() + "/" + r.getPosition() + "/" + r.isUninstall());
        }
        return found;
    }

    /** Lets the RxJava IO threads finish and runs what they hand to the main thread. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 20 ms give about 800 ms of real time for the IO threads and 800 ms of
        // looper time for the paused main looper. Work that takes longer is not waited for.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the home screen in touch mode, as the console's touch screen leaves it. */
    private LauncherActivity open() throws InterruptedException {
        // Touch mode is set before setup() so the activity is created in the state a touch screen
        // leaves it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() runs create, start and resume; the grid is filled later by settle().
        controller = Robolectric.buildActivity(LauncherActivity.class, new Intent(app, LauncherActivity.class)).setup();
        settle();
        return controller.get();
    }

    private AppDrawerView drawer() {
        // The RecyclerView is a child of AppDrawerView, which owns the adapter the helpers read.
        return (AppDrawerView) controller.get().findViewById(R.id.recycler_apps).getParent();
    }

    /** The grid's items in order; "+" stands for the add tile that ends groups 2 to 4. */
    private List<String> grid() {
        List<String> labels = new ArrayList<>();
        for (AppInfo item : drawer().getAdapter().getItems()) {
            // getItems() holds null for the add tile, so grid() also shows tiles that are not laid
            // out.
            labels.add(item == null ? "+" : item.getLabel());
        }
        return labels;
    }

    private View tile(int position) {
        RecyclerView grid = controller.get().findViewById(R.id.recycler_apps);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so this
        // only works for tiles on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemContainer);
    }

    private void tab(int id) throws InterruptedException {
        controller.get().findViewById(id).performClick();
        settle();
    }

    private PopupWindow longPress(int position) throws InterruptedException {
        tile(position).performLongClick();
        settle();
        // The popup is found as the latest one the application shadow recorded, not through the
        // tile. A long press that shows nothing would return an older popup or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(PopupWindow popup, int id) throws InterruptedException {
        popup.getContentView().findViewById(id).performClick();
        settle();
    }

    private Intent started() {
        // getNextStartedActivity takes intents off a queue: each call returns the next one and
        // null once none are left, which the assertNull checks rely on.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void tabsShowEachGroupInItsStoredOrderAndKeepItWhenCreatedAgain() throws InterruptedException {
        // With no seeded record for them, the sample apps get new records in group 0. That group
        // is the home tab, group 3 is the files tab and group 2 is the apps tab.
        StartLauncher.installSampleApps();
        install("com.example.chess", "Chess", 0);
        install("com.example.camera", "Camera", 0);
        // Gallery's stored position 5 is above the positions the new Music and Notes records take,
        // so it stays last in the home group.
        AppInfo gallery = store("com.example.gallery", 0, 5, false);
        gallery.setIconRes(7);
        gallery.setCategory("media");
        DaoManager.getInstance().getAppsItemInfoDao().update(gallery);
        // Position 1 for Chess and 0 for Camera put Camera first on the files tab, whatever the
        // install order.
        store("com.example.chess", 3, 1, false);
        store("com.example.camera", 3, 0, false);
        // A hidden record in group 2 keeps Camera off the apps tab, which shows only its add tile.
        store("com.example.camera", 2, 0, true);
        open();

        // Music and Notes are new, stored in the order they come; Gallery keeps its record.
        assertEquals(Arrays.asList("Music", "Notes", "Gallery"), grid());
        assertEquals(Arrays.asList("0/0/false"), records("com.example.music"));
        // Index 2 is Gallery. The icon and category set before opening show that the seeded record
        // is used as it is, not rebuilt.
        AppInfo shown = drawer().getAdapter().getItems().get(2);
        assertEquals(7, shown.getIconRes());
        assertEquals("media", shown.getCategory());
        tab(R.id.left_menu_files_tab);
        assertEquals(Arrays.asList("Camera", "Chess", "+"), grid());
        tab(R.id.left_menu_apps_tab);
        assertEquals(Arrays.asList("+"), grid());
        tab(R.id.left_menu_games_tab);
        assertEquals(Arrays.asList("+"), grid());
        tab(R.id.left_menu_home_tab);
        assertEquals(Arrays.asList("Music", "Notes", "Gallery"), grid());
        // Back from the games tab, the group still shown stays as it is.
        tab(R.id.left_menu_games_tab);
        tab(R.id.left_menu_home_tab);
        assertEquals(Arrays.asList("Music", "Notes", "Gallery"), grid());

        // Recreating rebuilds the activity, which must read the same order back from the database.
        controller.recreate();
        settle();
        assertEquals(Arrays.asList("Music", "Notes", "Gallery"), grid());
        tab(R.id.left_menu_files_tab);
        assertEquals(Arrays.asList("Camera", "Chess", "+"), grid());
    }

    @Test
    public void clickingOrPressingATileStartsItsAppAndAVanishedAppStartsNothing() throws InterruptedException {
        StartLauncher.installSampleApps();
        open();

        // With no seeded records the home grid is Gallery, Music, Notes, so tile 0 starts
        // Gallery's MainActivity.
        tile(0).performClick();
        Intent launch = started();
        assertEquals(new ComponentName("com.example.gallery", "com.example.gallery.MainActivity"), launch.getComponent());
        // The D-pad leaves touch mode; its centre key presses the focused tile.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Out of touch mode the tile can take focus, and the DPAD_CENTER down/up pair goes to it
        // through the activity's key dispatch.
        tile(1).requestFocus();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("com.example.music", started().getPackage());

        // Gone without a broadcast: the tap is swallowed.
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        tile(2).performClick();
        assertNull(started());
    }

    @Test
    public void systemAppPopupGivesHintsInfoAndDetailsAndReportsNoChange() throws InterruptedException {
        StartLauncher.installSampleApps();
        LauncherActivity home = open();
        // The observer is registered before the popup opens, so any tile redraw the popup causes
        // is caught.
        List<String> changes = watchChanges();

        PopupWindow popup = longPress(0);
        assertTrue(popup instanceof AppActionPopup && popup.isShowing());
        // The view state counts as busy for as long as the action popup is open.
        assertTrue(home.getViewState().isBusy());
        assertEquals("Gallery", ((TextView) popup.getContentView().findViewById(R.id.item_app_name)).getText().toString());
        // For a system app the move, resize and uninstall buttons only show a toast each;
        // uninstall starts no activity.
        click(popup, R.id.dialog_move_app);
        assertEquals(app.getString(R.string.system_app_move_toast), ShadowToast.getTextOfLatestToast());
        click(popup, R.id.dialog_resize_app);
        assertEquals(app.getString(R.string.system_app_resize_toast), ShadowToast.getTextOfLatestToast());
        click(popup, R.id.dialog_uninstall_app);
        assertEquals(app.getString(R.string.system_app_uninstall_toast), ShadowToast.getTextOfLatestToast());
        assertNull(started());
        click(popup, R.id.dialog_info_this_app);
        // The info toast joins label, package name and "Version " plus versionName with newlines.
        assertEquals("Gallery\ncom.example.gallery\nVersion 1.0", ShadowToast.getTextOfLatestToast());
        click(popup, R.id.dialog_details_this_app);
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.gallery"), details.getData());

        click(popup, R.id.dialog_cancel);
        assertFalse(popup.isShowing());
        assertFalse(home.getViewState().isBusy());
        // The refused resize leaves the arrangement pattern at 0, and no tile redraw is reported.
        assertEquals(0, drawer().getAdapter().getArrangementPattern());
        assertEquals(new ArrayList<>(), changes);
    }

    @Test
    public void userAppPopupResizesUninstallsAndMovesToTheNextGroup() throws InterruptedException {
        StartLauncher.installSampleApps();
        install("com.example.chess", "Chess", 0);
        store("com.example.chess", 2, 0, false);
        open();
        tab(R.id.left_menu_apps_tab);
        assertEquals(Arrays.asList("Chess", "+"), grid());
        List<String> changes = watchChanges();

        PopupWindow popup = longPress(0);
        click(popup, R.id.dialog_resize_app);
        // The resize sets pattern 1 in the adapter and also saves it under "arrangementPattern" in
        // the "Q4Launcher" preferences.
        assertEquals(1, drawer().getAdapter().getArrangementPattern());
        assertEquals(1, app.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getInt("arrangementPattern", 0));
        // For a user app, uninstall starts ACTION_DELETE with a package: URI instead of showing a
        // toast.
        click(popup, R.id.dialog_uninstall_app);
        Intent uninstall = started();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.chess"), uninstall.getData());
        click(popup, R.id.dialog_cancel);
        // The closed popup reported the resize, and the grid redrew the tile.
        assertTrue(changes.contains("changed 0"));

        popup = longPress(0);
        // Move takes Chess from group 2 to group 3. The old record is kept but hidden, and a new
        // group 3 record is added at position 0.
        click(popup, R.id.dialog_move_app);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("+"), grid());
        assertEquals(Arrays.asList("2/0/true", "3/0/false"), records("com.example.chess"));
        tab(R.id.left_menu_files_tab);
        assertEquals(Arrays.asList("Chess", "+"), grid());
    }

    @Test
    public void removeFromHomeRearrangesWithATipUntilTickedAndSavesTheOrder() throws InterruptedException {
        StartLauncher.installSampleApps();
        // Seeding positions 0 to 2 gives a known home order of Gallery, Music, Notes before the
        // drag.
        store("com.example.gallery", 0, 0, false);
        store("com.example.music", 0, 1, false);
        store("com.example.notes", 0, 2, false);
        LauncherActivity home = open();

        PopupWindow popup = longPress(2);
        // Remove-from-home opens edit mode, shows the bottom settings view as a save button and
        // shows a reposition tip dialog.
        click(popup, R.id.app_remove_from_home);
        assertFalse(popup.isShowing());
        assertTrue(drawer().getAdapter().isEditMode());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rightmenu_settings_bottom_view).getVisibility());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.reposition_title), ((TextView) tip.findViewById(R.id.dtn_title_tv)).getText().toString());
        // Ticking the checkbox before OK keeps the tip from being shown again; the second round
        // checks this.
        tip.findViewById(R.id.dt_again_cb).performClick();
        tip.findViewById(R.id.dtn_ok).performClick();
        assertFalse(tip.isShowing());

        // Notes is dragged to the front and the order saved.
        RecyclerView grid = home.findViewById(R.id.recycler_apps);
        AppAdapter adapter = drawer().getAdapter();
        // Moving the holder at 2 onto 0 puts Notes first. onDragEnded then ends the drag before
        // the bottom view saves.
        adapter.onItemMove(grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(0));
        adapter.onDragEnded(grid.findViewHolderForAdapterPosition(0));
        home.findViewById(R.id.rightmenu_settings_bottom_view).performClick();
        settle();
        // Saving shows the item_updated toast, leaves edit mode and hides the bottom view again.
        assertEquals(app.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.isEditMode());
        assertEquals(View.GONE, home.findViewById(R.id.rightmenu_settings_bottom_view).getVisibility());

        controller.recreate();
        settle();
        assertEquals(Arrays.asList("Notes", "Gallery", "Music"), grid());
        // Ticked: the tip stays away; cancel puts the saved order back.
        popup = longPress(0);
        click(popup, R.id.app_remove_from_home);
        // The latest dialog is still the first tip, so no new tip was created after the tick.
        assertSame(tip, ShadowDialog.getLatestDialog());
        adapter = drawer().getAdapter();
        grid = controller.get().findViewById(R.id.recycler_apps);
        adapter.onItemMove(grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        // The top view cancels. The drag made just before is dropped and the saved order Notes,
        // Gallery, Music stays.
        controller.get().findViewById(R.id.rightmenu_settings_top_view).performClick();
        settle();
        assertEquals(Arrays.asList("Notes", "Gallery", "Music"), grid());
        assertFalse(adapter.isEditMode());
    }

    @Test
    public void savingARearrangedGroupPutsItsAddTileBackAtTheEnd() throws InterruptedException {
        StartLauncher.installSampleApps();
        install("com.example.chess", "Chess", 0);
        store("com.example.chess", 2, 0, false);
        LauncherActivity home = open();
        tab(R.id.left_menu_apps_tab);
        List<Integer> inserted = new ArrayList<>();
        // Only insertions are recorded, to see where the add tile comes back.
        drawer().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        click(longPress(0), R.id.app_remove_from_home);
        // In edit mode the add tile is taken out, leaving only Chess.
        assertEquals(Arrays.asList("Chess"), grid());
        home.findViewById(R.id.rightmenu_settings_bottom_view).performClick();
        settle();
        assertEquals(Arrays.asList("Chess", "+"), grid());
        // One insertion at index 1, right after Chess, means saving restores the add tile at the
        // end of the group.
        assertEquals(Arrays.asList(1), inserted);
    }

    @Test
    public void searchListsActiveAppsFiltersByPrefixAndAddsThePickedOne() throws InterruptedException {
        StartLauncher.installSampleApps();
        install("com.example.chess", "Chess", 0);
        install("com.example.camera", "Camera", 0);
        install("com.example.maps", "Maps", 0);
        // Maps already has a group 3 record, so the search must leave it out even though it is a
        // user app.
        store("com.example.maps", 3, 0, false);
        LauncherActivity home = open();
        tab(R.id.left_menu_apps_tab);

        // On the apps tab with no records, tile 0 is the add tile, and tapping it opens the search
        // popup.
        tile(0).requestFocus();
        tile(0).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof AppSearchPopup && popup.isShowing());
        RecyclerView results = popup.getContentView().findViewById(R.id.search_result_rv);
        // System apps and apps already in a group stay out.
        assertEquals(Arrays.asList("Chess", "Camera"), resultLabels(results));
        EditText input = popup.getContentView().findViewById(R.id.input);
        // "cH" matches Chess and not Camera, so the prefix match ignores case.
        input.setText("cH");
        click(popup, R.id.request_search);
        assertEquals(Arrays.asList("Chess"), resultLabels(results));
        // A query of blanks changes nothing; the last results stay.
        input.setText("  ");
        click(popup, R.id.request_search);
        assertEquals(Arrays.asList("Chess"), resultLabels(results));
        // Clearing the text brings back the full list without pressing search.
        input.setText("");
        assertEquals(Arrays.asList("Chess", "Camera"), resultLabels(results));

        // The popup's list is measured and laid out by hand, so that position 0 has a view holder
        // to click.
        results.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1200, 600);
        // Picking Chess shows the smart_clear_uninstall_tip toast and takes Chess out of the
        // results.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.smart_clear_uninstall_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Camera"), resultLabels(results));
        click(popup, R.id.main_search_back);
        assertFalse(popup.isShowing());
        assertFalse(home.getViewState().isBusy());
        assertEquals(Arrays.asList("Chess", "+"), grid());
        // Chess is stored in group 2, the group whose add tile opened the search, at position 0.
        assertEquals(Arrays.asList("2/0/false"), records("com.example.chess"));
    }

    @Test
    public void packageBroadcastsAddNewAppsAndDropRemovedOnes() throws InterruptedException {
        StartLauncher.installSampleApps();
        install("com.example.chess", "Chess", 0);
        store("com.example.chess", 2, 0, false);
        open();

        // Maps is a system app, and after the add broadcast it shows in the home group once the
        // tabs are switched and back.
        install("com.example.maps", "Maps", ApplicationInfo.FLAG_SYSTEM);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        settle();
        tab(R.id.left_menu_apps_tab);
        tab(R.id.left_menu_home_tab);
        List<String> withMaps = grid();
        assertTrue(withMaps.contains("Maps"));
        // A second add broadcast for a package already listed only shows the app_already_installed
        // toast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        settle();
        assertEquals(app.getString(R.string.app_already_installed, "Maps"), ShadowToast.getTextOfLatestToast());

        // An update that keeps the package installed changes nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")).putExtra(Intent.EXTRA_REPLACING, true));
        settle();
        assertEquals(withMaps, grid());
        shadowOf(app.getPackageManager()).deletePackage("com.example.music");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        settle();
        withMaps.remove("Music");
        assertEquals(withMaps, grid());
        // Music's record keeps group 0 and position 1 and is marked hidden rather than deleted.
        assertEquals(Arrays.asList("0/1/true"), records("com.example.music"));
        // Chess sits in a group not shown since the start; its record is marked all the same.
        shadowOf(app.getPackageManager()).deletePackage("com.example.chess");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chess")));
        settle();
        assertEquals(Arrays.asList("2/0/true"), records("com.example.chess"));
        tab(R.id.left_menu_apps_tab);
        assertEquals(Arrays.asList("+"), grid());
    }

    @Test
    public void updateAppTypeRefusesGroupsZeroAndOneRevivesAHiddenRecordAndAppendsANewOne() {
        // The filter is built with null for its first argument, which these calls do not need.
        AppListFilter filter = new AppListFilter(null, DaoManager.getInstance());
        store("com.example.a", 3, 4, false);
        store("com.example.b", 3, 2, true);

        // Target groups 1 and 0 are refused: the call returns 1 and writes no record for c.
        assertEquals(1, filter.updateAppType(new AppInfo(null, 1, "C", 0, -1, "com.example.c", false), 1));
        assertEquals(1, filter.updateAppType(new AppInfo(null, 1, "C", 0, -1, "com.example.c", false), 0));
        assertEquals(new ArrayList<>(), records("com.example.c"));
        // B's hidden group 3 record is revived in place with its old position 2.
        assertEquals(3, filter.updateAppType(new AppInfo(null, 1, "B", 0, -1, "com.example.b", false), 3));
        assertEquals(Arrays.asList("3/2/false"), records("com.example.b"));
        // C has no record, so it is appended after the highest position in group 3: a's 4 plus 1
        // gives 5.
        assertEquals(3, filter.updateAppType(new AppInfo(null, 1, "C", 0, -1, "com.example.c", false), 3));
        assertEquals(Arrays.asList("3/5/false"), records("com.example.c"));
        // Adding c to group 4 leaves its group 3 record as it was and adds a new one at position
        // 0.
        assertEquals(3, filter.updateAppType(new AppInfo(null, 1, "C", 0, -1, "com.example.c", false), 4));
        assertEquals(Arrays.asList("3/5/false", "4/0/false"), records("com.example.c"));
    }

    private static List<String> resultLabels(RecyclerView results) {
        List<String> labels = new ArrayList<>();
        // The search list's adapter is read through AppSearchListener to reach its items.
        for (AppInfo item : ((app.launcher.settings.AppSearchListener) results.getAdapter()).getItems()) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    /** Records the tiles the grid redraws one by one. */
    private List<String> watchChanges() {
        List<String> changes = new ArrayList<>();
        drawer().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changes.add("changed " + start);
            }
        });
        return changes;
    }
}
