/*
 * Drives the home activity under Robolectric and checks what its menu entries and bottom-bar
 * buttons do. It covers the brightness bar, the storage list, the TV settings dialog, the extras
 * popup and the input-control dialog. It also covers picking a wallpaper and its options,
 * redrawing the grid, launching settings and the help dialog. Before each test a new home opens
 * with sample apps installed; the test then taps views by id and reads the dialog, popup, started
 * intent or stored preference that follows. recordBrightness and supplyVolumes replace the display
 * and storage services with proxies. idle advances the main looper so that posted work and
 * animations run.
 */
package com.elrotec.odinlauncher;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.BrightnessInfo;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IDisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.storage.DiskInfo;
import android.os.storage.IStorageManager;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.views.dialogview.AdjustBrightnessView;
import com.elrotec.odinlauncher.views.dialogview.DialogTipNormalView;
import com.elrotec.odinlauncher.views.widget.ProgressScaleView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.LightStateStore;
import app.dialog.DialogBuilder;
import app.settings.AppPreferences;
import app.settings.VideoSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs, the settings popup and the bottom bar, each used from the running home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class DialogJobsTest {
    /**
     * The home activity, opened again before each test.
     */
    private LauncherActivity home;

    /**
     * On a device an activity's context carries its display, which BrightnessController reads;
     * Robolectric gives activities the application's context unless this is set.
     */
    @BeforeClass
    public static void activitiesGetDisplayContexts() {
        // Set before any activity is built, so each home created later gets its own context.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void restoreContexts() {
        // Cleared so that the setting does not carry over to other test classes in the same
        // process.
        System.clearProperty("robolectric.createActivityContexts");
    }

    @Before
    public void openHome() throws InterruptedException {
        // Sample apps are installed before the home opens, so its grid has entries.
        StartLauncher.installSampleApps();
        home = StartLauncher.openHome(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms of simulated time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the view with the id in an activity, dialog or view; gives the dialog that is shown last. */
    static Dialog click(Object where, int id) {
        // For an activity or a dialog, the search starts at its window's decor view; anything else
        // must already be a View.
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView()
                : where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
        root.findViewById(id).performClick();
        // 100 ms lets the click's posted work, such as showing a dialog, run first. The dialog
        // returned is the latest one shown so far, which can be an earlier dialog if this click
        // shows none.
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private ComponentName started() {
        // Takes the next started intent from the queue, so calls one after another read the starts
        // in order.
        return shadowOf(home).getNextStartedActivity().getComponent();
    }

    /** The display service as a device's: brightness reads as given and each setting is recorded as a 0..65535 level. */
    static List<String> recordBrightness(float brightness) {
        List<String> calls = new CopyOnWriteArrayList<>();
        // The current binder is kept in real, so calls unrelated to brightness still reach a
        // working service.
        Object real = ReflectionHelpers.getField(DisplayManagerGlobal.getInstance(), "mDm");
        // Swaps DisplayManagerGlobal's display-service field for a proxy. A later call wraps
        // whatever is in the field at that moment, so only the newest list records brightness
        // calls.
        ReflectionHelpers.setField(DisplayManagerGlobal.getInstance(), "mDm", Proxy.newProxyInstance(IDisplayManager.class.getClassLoader(),
                new Class<?>[]{IDisplayManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getBrightnessInfo")) {
                        // Reports the given brightness on a range from 0 to 1.
                        return new BrightnessInfo(brightness, 0f, 1f, 0, 1f, 0);
                    } else if (method.getName().endsWith("setBrightness") || method.getName().equals("setTemporaryBrightness")) {
                        // args[1] is the brightness as a float from 0 to 1, scaled to 0..65535 and
                        // rounded: 0.5 becomes 32768.
                        calls.add(method.getName() + " " + Math.round((Float) args[1] * 65535));
                        return null;
                    }
                    // Any other method is passed on to the real service.
                    return method.invoke(real, args);
                }));
        return calls;
    }

    @Test
    public void brightnessEntryOpensBarAtDisplayBrightnessThatKeysAndDragChangeThenFades() throws InterruptedException {
        List<String> calls = recordBrightness(0.5f);
        Dialog dialog = click(home, R.id.right_menu_brightness);
        AdjustBrightnessView view = (AdjustBrightnessView) dialog.findViewById(R.id.atad_root_parent).getParent();
        // The bar starts at 32767, half of 65535 rounded down.
        assertEquals(32767f, view.getRangeSeekBar().getLeftSeekBar().getProgress(), 0f);
        // Held keys repeat: the step grows from 1 to 2 to 4.
        for (int repeat : new int[]{0, 10, 25}) {
            dialog.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, repeat));
        }
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        View bar = view.getRangeSeekBar();
        // Pressing and releasing at the bar's right end drags the thumb to the top, so both events
        // set 65535.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        // Polls real time, 50 tries of 20 ms, until the stored 65535 has been recorded.
        for (int i = 0; i < 50 && !calls.contains("setBrightness 65535"); i++) {
            Thread.sleep(20);
        }
        // Dragging sets the level as the thumb moves and stores it when the thumb is let go.
        assertEquals(List.of("setTemporaryBrightness 32768", "setTemporaryBrightness 32769", "setTemporaryBrightness 32771",
                "setTemporaryBrightness 32766", "setTemporaryBrightness 65535", "setTemporaryBrightness 65535"),
                calls.stream().filter(c -> c.startsWith("setTemp")).toList());
        assertTrue(calls.contains("setBrightness 65535"));
        // After 1.5 s of looper time the bar is still open; after 2.5 s it is gone.
        idle(1500);
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        // At the lowest level the down key keeps it there.
        List<String> low = recordBrightness(0f);
        click(home, R.id.right_menu_brightness).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // At 0, pressing down sets 0 again instead of going below it.
        assertEquals("setTemporaryBrightness 0", low.get(0));
    }

    /** The storage service as a device's: internal storage, a mounted SD card and an ejected one. */
    static VolumeInfo supplyVolumes(Context context) {
        StorageManager storage = context.getSystemService(StorageManager.class);
        // The primary storage volume; the storage test files each package's stats under its uuid.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", context.getFilesDir(), "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        // A mounted private volume without an fsUuid stands for internal storage.
        VolumeInfo internal = new VolumeInfo("private", VolumeInfo.TYPE_PRIVATE, null, null);
        internal.state = VolumeInfo.STATE_MOUNTED;
        DiskInfo disk = new DiskInfo("disk:179,64", DiskInfo.FLAG_SD);
        disk.volumeCount = 1;
        // The mounted SD card with a path, fsUuid and user; the storage test checks its browse
        // intent.
        VolumeInfo card = new VolumeInfo("public:179,65", VolumeInfo.TYPE_PUBLIC, disk, null);
        card.state = VolumeInfo.STATE_MOUNTED;
        card.path = context.getCacheDir().getPath();
        card.fsUuid = "1234-ABCD";
        card.mountUserId = 0;
        // A second public volume on the same disk, left unmounted. The storage list shows only
        // three rows, so this volume is left out.
        VolumeInfo ejected = new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, disk, null);
        // The proxy answers the three volumes to every call on the storage service, whatever the
        // method.
        ReflectionHelpers.setField(storage, "mStorageManager", Proxy.newProxyInstance(IStorageManager.class.getClassLoader(),
                new Class<?>[]{IStorageManager.class}, (proxy, method, args) -> new VolumeInfo[]{internal, card, ejected}));
        // The default uuid reports 16 GB free of 64 GB, which the Internal storage row shows as 48
        // GB used.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.usage.StorageStatsManager.class))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 16_000_000_000L, 64_000_000_000L);
        return card;
    }

    @Test
    public void storageEntryListsAppsInternalAndEachVolumeAndOpensTheirSettings() throws InterruptedException {
        VolumeInfo card = supplyVolumes(home);
        // 2 GB for each installed package on the primary volume, of the 64 GB drive.
        UUID primary = UUID.fromString(home.getSystemService(StorageManager.class).getPrimaryStorageVolume().getUuid());
        List<PackageInfo> packages = home.getPackageManager().getInstalledPackages(0);
        for (PackageInfo installed : packages) {
            StorageStats stats = new StorageStats();
            stats.codeBytes = 2_000_000_000L;
            // Each package is filed under the primary volume's uuid with 2e9 bytes of code.
            shadowOf(home.getSystemService(StorageStatsManager.class)).addStorageStats(primary, installed.packageName, Process.myUserHandle(), stats);
        }
        Dialog dialog = click(home, R.id.right_menu_storage);
        RecyclerView list = dialog.findViewById(R.id.rv_storage_list);
        // The list fills in the background. This loops up to 100 times, sleeping in real time and
        // idling the looper, until at least three rows are laid out.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < 3); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.settings_main_list_item_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.settings_main_list_item_summary)).getText());
            // Each row's container opens a settings page, and the started intent is recorded after
            // that row's text.
            row.findViewById(R.id.container).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            rows.add(opened.getAction() + " " + opened.getData());
        }
        // The Apps bar shows its bytes as a share of the 64 GB drive, rounded up. For 5 packages
        // that is 10 of 64 GB, which is 15.6 and shows as 16.
        assertEquals((int) Math.ceil(packages.size() * 2 * 100 / 64.0), (int) ((ProgressScaleView) list.getChildAt(0).findViewById(R.id.settings_main_list_item_progress)).getPercentage());
        // App sizes are in binary GB: 5 packages at 2e9 bytes each come to 9.31 GB. The card row's
        // summary is copied from the row itself, so for the card only its title and browse intent
        // are checked.
        assertEquals(List.of(String.format("Apps:  %.2f GB used", packages.size() * 2e9 / (1 << 30)), "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS null",
                "Internal storage:  48.00 GB of  64 GB used (75%)", "android.settings.INTERNAL_STORAGE_SETTINGS null",
                card.getDisk().getDescription() + ": " + rows.get(4).split(": ")[1], card.buildBrowseIntent().getAction() + " " + card.buildBrowseIntent().getData()), rows);
    }

    @Test
    public void tvSettingsShowStoredValuesSaveCheckboxesAndAskForRebootOnNewMode() {
        // Stored values before the dialog opens: closing the screen is off and the input mode is
        // 0.
        AppPreferences.closeScreenWhenOutputVideo.setValue(false);
        VideoSettings.setVideoInputMode(0);
        Dialog dialog = click(home, R.id.right_menu_tv_settings);
        assertFalse(((CompoundButton) dialog.findViewById(R.id.close_screen_when_output)).isChecked());
        // No-auto-sleep reads as checked even though this test never sets it.
        assertTrue(((CompoundButton) dialog.findViewById(R.id.cb_no_auto_sleep)).isChecked());
        // Mode 0 is shown by the 1080 choice being checked.
        assertTrue(((CompoundButton) dialog.findViewById(R.id.rbutton_1080)).isChecked());
        click(dialog, R.id.close_screen_when_output);
        click(dialog, R.id.cb_no_auto_sleep);
        click(dialog, R.id.rbutton_4l);
        // OK saves both checkboxes. The new mode is not saved at this point; a reboot tip appears
        // instead.
        click(dialog, R.id.tv_settings_ok_tv);
        assertTrue(AppPreferences.closeScreenWhenOutputVideo.getValue());
        assertFalse(AppPreferences.noAutoSleepWhenOutputVideo.getValue());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.re_boot_tip_view).getVisibility());
        assertEquals(0, VideoSettings.getVideoInputMode());
        // Reboot now stores mode 1 and sends the settings-change broadcast checked next.
        click(dialog, R.id.tv_settings_reboot_now_tv);
        assertEquals(1, VideoSettings.getVideoInputMode());
        assertEquals("com.retrostation.odinlauncher.tv_settings_change", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // Keeping the mode closes the dialog without asking.
        dialog = click(home, R.id.right_menu_tv_settings);
        // The mode is still 1, so OK closes the dialog without the tip.
        click(dialog, R.id.tv_settings_ok_tv);
        assertFalse(dialog.isShowing());
    }

    private View popup() {
        // The popup is the last view added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(home.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * Taps the button at index in the dialog's radio group.
     */
    private static void choose(Dialog radio, int index) {
        ((RadioGroup) radio.findViewById(R.id.dmr_radio_group)).getChildAt(index).performClick();
    }

    @Test
    public void extrasOpenSettingsPopupWhoseRowsStoreTheirSettingsAndStartTheirPages() {
        click(home, R.id.launcher_bottom_navigation_extras_button);
        View popup = popup();
        // While the popup is open, the home reports itself busy.
        assertTrue(home.getViewState().isBusy());
        click(popup, R.id.more_function_light_ll);
        // The light row switches all four lights on, stored as one comma-separated flag per light.
        assertEquals("1,1,1,1", AppPreferences.joystickHandleLightEnabled.getValue());
        click(popup, R.id.more_function_sound_ll);
        click(popup, R.id.more_function_vibrator_ll);
        // Once the sound and vibration rows are tapped, both settings read false.
        assertFalse(AppPreferences.SOUND_ENABLED.getValue() || AppPreferences.VIBRATE_ENABLED.getValue());
        Dialog lights = click(popup, R.id.more_function_light_fine_control_tv);
        // Tapping the left-side background clears the third flag and turns the left light's state
        // off.
        click(lights, R.id.fad_background_left_side);
        assertEquals("1,1,0,1", AppPreferences.joystickHandleLightEnabled.getValue());
        assertFalse(LightStateStore.getInstance().isLightOn(LightStateStore.LEFT_SIDE));
        click(lights, R.id.fad_close_tv);
        // Navigation choice 1 stores false.
        choose(click(popup, R.id.more_navigation_mode_tv), 1);
        assertFalse(AppPreferences.NAVIGATION_MODE.getValue());
        choose(click(popup, R.id.more_rom_theme_tv), 2);
        assertEquals(2, AppPreferences.ROM_THEME.getValue());
        click(popup, R.id.more_contact_us_tv);
        click(popup, R.id.more_privacy_policy_tv);
        // The contact row and the privacy row each start a component whose names come from string
        // resources, read back in the order they were started.
        assertEquals(new ComponentName(home.getString(R.string.more_play_store), home.getString(R.string.more_service_mail)), started());
        assertEquals(new ComponentName(home.getString(R.string.more_play_store), home.getString(R.string.more_service_privacy_policy)), started());
        click(popup, R.id.more_function_back);
        // Back removes the popup from the window and clears the busy state.
        assertFalse(popup.isAttachedToWindow());
        assertFalse(home.getViewState().isBusy());
    }

    @Test
    public void inputControlRowOpensTheDialogThatTogglesJoystickAndStartsTestAndCalibrationTools() {
        Dialog dialog = click(home, R.id.right_menu_input_control);
        // Tapping the row toggles its checkbox.
        click(dialog, R.id.rl_disable_joystick);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.cb_disable_joystick)).isChecked());
        click(dialog, R.id.tv_gamepad_test);
        assertEquals(new ComponentName(home.getString(R.string.key_tester_compName), home.getString(R.string.key_tester_activityName)), started());
        click(dialog, R.id.tv_joystick_calibration);
        assertEquals(new ComponentName(home.getString(R.string.joystick_calibration_compName), home.getString(R.string.joystick_calibration_activityName)), started());
    }

    /** Robolectric's own wallpaper shadow needs a class that SDK 35 lacks; this one keeps the image set. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperSink {
        /**
         * Bytes of the last image set. It is static so the test can read what the activity wrote,
         * and each test clears it before use.
         */
        static byte[] image;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            // Keeps the whole stream and returns 1 as the wallpaper id.
            image = data.readAllBytes();
            return 1;
        }

        @Implementation
        protected Drawable getDrawable() {
            // Decodes the kept bytes, so the wallpaper drawable is exactly the image that was set.
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), BitmapFactory.decodeByteArray(image, 0, image.length));
        }
    }

    private static Drawable wallpaper(LauncherActivity home) {
        return ((ImageView) home.findViewById(R.id.home_backgroud)).getDrawable();
    }

    @Test
    @Config(shadows = ShadowWallpaperSink.class)
    public void backPicksAnImageThatBecomesTheWallpaperUntilDefaultBringsThePlainHomeBack() {
        // Cleared so that bytes left by another test cannot pass the check.
        ShadowWallpaperSink.image = null;
        click(home, R.id.launcher_bottom_navigation_back_button);
        // With no wallpaper set, back starts an image picker that expects a result.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/picked.png");
        // The picked uri streams the PNG bytes, which must arrive unchanged as the wallpaper.
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Returns the pick; 500 ms of looper time lets the wallpaper be set and the home be
        // rebuilt.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        idle(500);
        assertArrayEquals(png.toByteArray(), ShadowWallpaperSink.image);
        // Setting the wallpaper destroys this home, and homeController holds the new one.
        assertTrue(home.isDestroyed());

        // Redrawn, the home shows the picked image, and back offers the wallpaper options.
        LauncherActivity pictured = StartLauncher.homeController.get();
        // The new home shows the 3x2 image as its background.
        assertEquals(3, ((BitmapDrawable) wallpaper(pictured)).getBitmap().getWidth());
        Dialog options = click(pictured, R.id.launcher_bottom_navigation_back_button);
        // Choosing default and then OK removes the picture and rebuilds the home once more.
        click(options, R.id.radio_button_default);
        click(options, R.id.wallpaper_options_ok_tv);
        idle(500);
        LauncherActivity plain = StartLauncher.homeController.get();
        assertTrue(pictured.isDestroyed());
        // The plain home has no background drawable, and back leads straight to the picker again.
        assertNull(wallpaper(plain));
        click(plain, R.id.launcher_bottom_navigation_back_button);
        assertEquals(Intent.ACTION_PICK, shadowOf(plain).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void wallpaperOptionsAtLevelOneRemoveTheSavedWallpaperOrPickANewOne() throws Exception {
        // A saved wallpaper file exists, so at level 1 back opens the options dialog.
        File saved = new File(home.getFilesDir(), "wallpaper.jpg");
        assertTrue(saved.createNewFile());
        home.setLevel(1);
        Dialog options = click(home, R.id.launcher_bottom_navigation_back_button);
        // OK with no option chosen leaves the dialog open.
        click(options, R.id.wallpaper_options_ok_tv);
        assertTrue(options.isShowing());
        click(options, R.id.radio_button_logo);
        // Choosing logo and then OK closes the dialog and starts the picker.
        click(options, R.id.wallpaper_options_ok_tv);
        assertFalse(options.isShowing());
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void homeRedrawsGridSettingsOpensThemedSettingsAndHelpShowsItsMessage() {
        RecyclerView grid = home.findViewById(R.id.recycler_apps);
        List<String> changes = new ArrayList<>();
        // Records each full change notification from the grid adapter.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changes.add("changed");
            }
        });
        click(home, R.id.launcher_bottom_navigation_home_button);
        // The home button redraws the grid with exactly one full change notification.
        assertEquals(List.of("changed"), changes);

        // No settings app answers the launcher's action: the system settings open.
        click(home, R.id.launcher_bottom_navigation_settings_button);
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The system Settings component is the one started.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), settings.getComponent());
        PackageInfo themed = new PackageInfo();
        themed.packageName = "com.example.settings";
        themed.applicationInfo = new ApplicationInfo();
        themed.applicationInfo.packageName = themed.packageName;
        shadowOf(home.getPackageManager()).installPackage(themed);
        // Two activities answer the settings action: one is marked as a day theme and the other is
        // not.
        for (ActivityInfo activity : new ActivityInfo[]{settingsActivity(themed, "Day", true), settingsActivity(themed, "Night", false)}) {
            shadowOf(home.getPackageManager()).addOrUpdateActivity(activity);
            shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName(themed.packageName, activity.name),
                    new IntentFilter("com.elrotec.odinlauncher.start.settings"));
        }
        click(home, R.id.launcher_bottom_navigation_settings_button);
        settings = shadowOf(home).getNextStartedActivity();
        // The activity not marked as a day theme is the one started, with a Theme extra of 0.
        assertEquals("com.example.settings.Night", settings.getComponent().getClassName());
        assertEquals(0, settings.getIntExtra("Theme", -1));

        Dialog help = click(home, R.id.launcher_bottom_navigation_help_button);
        // The help dialog's content is a DialogTipNormalView whose title is the help string.
        assertSame(DialogTipNormalView.class, ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0).getClass());
        assertEquals(home.getString(R.string.launcher_bottom_navigation_help), ((TextView) help.findViewById(R.id.dtn_title_tv)).getText().toString());
        // The OK button closes the help dialog.
        click(help, R.id.dtn_ok);
        assertFalse(help.isShowing());
    }

    /**
     * Builds an activity in the owner's package, named with the package name and then the given
     * name, with isDayTheme metadata set as given.
     */
    private static ActivityInfo settingsActivity(PackageInfo owner, String name, boolean day) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = owner.packageName;
        info.name = owner.packageName + "." + name;
        info.applicationInfo = owner.applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean("isDayTheme", day);
        return info;
    }
}
