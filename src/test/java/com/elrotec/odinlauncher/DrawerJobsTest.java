/*
 * Robolectric tests that drive LauncherActivity the way a user does: gamepad keys open and close
 * the two drawers, quick settings tiles switch the radios and the joystick lights, the status bar
 * follows system broadcasts, and the right menu reports memory, cleans processes and locks the
 * device. start() builds the activity and sets the shared controller, and every helper reads that
 * controller, so start() has to run first. press, click and broadcast each end in settle(), which
 * advances the main looper in small steps and draws a frame after each one, so drawer slides and
 * animations have finished before the asserts run. System state such as Wi-Fi, Bluetooth,
 * preferences and settings is usually set up before start() so the home reads it on creation. The
 * AdminOnlyLock shadow makes locking the screen fail unless an admin is active.
 */
package com.elrotec.odinlauncher;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.receivers.AirplaneModeReceiver;
import com.elrotec.odinlauncher.receivers.AppInstallReceiver;
import com.elrotec.odinlauncher.receivers.BluetoothMonitorReceiver;
import com.elrotec.odinlauncher.receivers.WifiReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.launcher.ui.ThemeableView;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawers, the status bar and the quick settings, used as a user does on the running home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = DrawerJobsTest.AdminOnlyLock.class)
public class DrawerJobsTest {
    /** As on a device, lockNow is refused to an app that is no device admin. */
    @Implements(DevicePolicyManager.class)
    public static class AdminOnlyLock extends ShadowDevicePolicyManager {
        @Override
        @Implementation
        protected void lockNow() {
            // With no active admin, lockNow throws the way a real device does. Once an admin is
            // set, the call goes on to Robolectric's lockNow, which the lock test then reads back
            // as a locked keyguard.
            if (getActiveAdmins().isEmpty()) {
                throw new SecurityException("No active admin");
            }
            super.lockNow();
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The Wi-Fi and Bluetooth handles are the same ones the home reads, so state set on their
     * shadows before start() is what the screen first shows.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    /**
     * Null until start() runs; press, click and the view readers all go through it.
     */
    private ActivityController<LauncherActivity> controller;

    @After
    public void tearDown() {
        // Undoes the TestScheduler that a test may install as the io scheduler, so it cannot leak
        // into the next test.
        RxJavaPlugins.reset();
        // Robolectric keeps this share from one test to the next; 1 is its own start value.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    private LauncherActivity start() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        return settle();
    }

    /** Lets 1.2 s pass, drawing frames as the screen does: drawers and animations move while drawn. */
    private LauncherActivity settle() {
        // 1920×1080 is the configured 960×540 dp at xhdpi's factor of 2. 75 steps of 16 ms give
        // the 1.2 s, and the whole decor view is drawn into the bitmap after each step.
        Bitmap frame = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 75; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            controller.get().getWindow().getDecorView().draw(new Canvas(frame));
        }
        return controller.get();
    }

    /**
     * Sends a full down and up pair so handlers that act on either one fire, then settles so a
     * drawer slide started by the key has ended.
     */
    private void press(int keyCode) {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        settle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        settle();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Icons are compared by the resource id each drawable was loaded from, not by their
        // pixels.
        return shadowOf(((ImageView) controller.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean selected(int id) {
        return controller.get().findViewById(id).isSelected();
    }

    private int visibility(int id) {
        return controller.get().findViewById(id).getVisibility();
    }

    private void tipAlreadyDismissed() {
        // Pre-stores the tip's "don't show again" flag, so opening a drawer shows no tip and the
        // latest dialog stays empty. commit writes it synchronously, before the home reads it.
        app.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).edit().putBoolean("shortcut_key_tip", true).commit();
    }

    /** The lights as the program keeps them: in Settings.System, for the current user. */
    private void putLights(String value) {
        Settings.System.putStringForUser(app.getContentResolver(), "joystick_handle_light_enabled", value, UserHandle.USER_CURRENT);
    }

    private String lights() {
        return Settings.System.getStringForUser(app.getContentResolver(), "joystick_handle_light_enabled", UserHandle.USER_CURRENT);
    }

    private void connectWifi(int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is given in quotes, as Android reports it; the Wi-Fi tile is later expected to
        // show it without them.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
    }

    private static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    private static Intent wifiConnected() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private static Intent bluetoothState(int state) {
        return new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
    }

    private static Intent battery(int level, int status) {
        // The scale is 100, so the level reads directly as a percentage: 80 shows as "80%".
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void thumbButtonsToggleTheDrawersBClosesThemAndTheTipShowsUntilTicked() {
        start();
        DrawerLayout drawers = controller.get().findViewById(R.id.drawer_layout);
        // The first opening of a drawer shows the side-menu tip.
        press(KeyEvent.KEYCODE_BUTTON_THUMBL);
        assertTrue(drawers.isDrawerOpen(GravityCompat.START));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Side menus", ((TextView) tip.findViewById(R.id.dtn_title_tv)).getText().toString());
        tip.findViewById(R.id.dtn_ok).performClick();
        // B closes whichever drawer is open.
        press(KeyEvent.KEYCODE_BUTTON_B);
        assertFalse(drawers.isDrawerOpen(GravityCompat.START));

        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        assertTrue(drawers.isDrawerOpen(GravityCompat.END));
        Dialog again = ShadowDialog.getLatestDialog();
        // The tip was dismissed without ticking, so a new one is built for the other drawer.
        assertNotSame(tip, again);
        again.findViewById(R.id.dt_again_cb).performClick();
        again.findViewById(R.id.dtn_ok).performClick();
        // The same thumb button toggles: pressed again, it closes the drawer it opened.
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        assertFalse(drawers.isDrawerOpen(GravityCompat.END));

        // Ticked, the tip stays away.
        press(KeyEvent.KEYCODE_BUTTON_THUMBL);
        assertTrue(drawers.isDrawerOpen(GravityCompat.START));
        assertSame(again, ShadowDialog.getLatestDialog());
        // With a drawer open, the home consumes the Y key, so dispatchKeyEvent returns true.
        assertTrue(controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y)));
    }

    @Test
    public void heldThumbButtonTogglesOnceAndBWithNoDrawerOpenChangesNothing() {
        tipAlreadyDismissed();
        start();
        DrawerLayout drawers = controller.get().findViewById(R.id.drawer_layout);
        press(KeyEvent.KEYCODE_BUTTON_B);
        assertFalse(drawers.isDrawerOpen(GravityCompat.START) || drawers.isDrawerOpen(GravityCompat.END));
        // Sends one held press: repeat counts 0 and then 1 with no key up. Only the first toggles.
        // If the repeat also toggled, the drawer would end up closed.
        for (int repeat = 0; repeat < 2; repeat++) {
            controller.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_THUMBL, repeat));
            settle();
        }
        assertTrue(drawers.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void styleRowStoresDayThemeAndRecreatesInDayModeUnderTheSplash() {
        tipAlreadyDismissed();
        LauncherActivity night = start();
        assertEquals("Night style", text(R.id.daystyle));
        // Recorded before the style changes so it can be compared with the recreated activity's
        // colour.
        int nightTitle = ((TextView) night.findViewById(R.id.title)).getCurrentTextColor();
        press(KeyEvent.KEYCODE_BUTTON_THUMBL);
        night.findViewById(R.id.left_menu_style_mode_row).performClick();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // While the home is recreated, a ThemeableView is added straight to the WindowManager and
        // sits over the change.
        assertTrue(((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews().stream().anyMatch(ThemeableView.class::isInstance));

        // settle returns the controller's current activity, which after the recreate is a new
        // instance.
        LauncherActivity day = settle();
        assertTrue(night.isDestroyed());
        assertTrue(app.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getBoolean("sp_isDayTheme", false));
        // Only the night bits of uiMode are compared; the other bits are masked off.
        assertEquals(Configuration.UI_MODE_NIGHT_NO, day.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("Day style", text(R.id.daystyle));
        // The day style has its own palette: the home's text is drawn in another colour.
        assertNotEquals(nightTitle, ((TextView) day.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void leftQuickSettingsReadAndWriteTheLightsInSettings() {
        tipAlreadyDismissed();
        // A device with the two joystick lights only.
        putLights("1,0");
        start();
        // With that value, the handle row is hidden and only the joystick row is shown.
        assertEquals(View.GONE, visibility(R.id.quick_settings_handle_row));
        assertEquals(View.VISIBLE, visibility(R.id.quick_settings_joystick_row));
        // Changed after start and before the drawer opens, so the assertions below hold only if
        // the drawer reads the setting again when it opens.
        putLights("0,0");
        press(KeyEvent.KEYCODE_BUTTON_THUMBL);
        assertFalse(selected(R.id.quick_settings_joystick_img));
        assertEquals("Lights off", text(R.id.quick_settings_rgb_txt));

        // One click turns both lights on ("1,1"). The row under the wifi id also follows the
        // lights, and clicking it stores "0,0".
        click(R.id.quick_settings_joystick_row);
        assertEquals("1,1", lights());
        assertTrue(selected(R.id.quick_settings_joystick_img) && selected(R.id.quick_setting_wifi_img));
        click(R.id.quick_setting_wifi_row);
        assertEquals("0,0", lights());
        assertFalse(selected(R.id.quick_settings_joystick_img));
    }

    @Test
    public void rightQuickSettingsSwitchTheRadiosAndFollowTheSystem() {
        tipAlreadyDismissed();
        connectWifi(-50);
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
        start();
        // Android hands the sticky Wi-Fi state over once the views exist; Robolectric would hand
        // it over inside registerReceiver, so it is sent after the start here.
        app.sendStickyBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLED));
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        assertTrue(selected(R.id.wifi_switch));

        // The tile switches Wi-Fi off through WifiManager itself, not only in the view.
        click(R.id.wifi_container);
        assertFalse(wifi.isWifiEnabled() || selected(R.id.wifi_switch));
        assertEquals(R.drawable.ic_quicksettings_wifi_off, image(R.id.wifi_icon));
        // Wi-Fi is switched back on outside the UI, and the two broadcasts alone bring the tile
        // back to on, with the SSID shown without quotes.
        wifi.setWifiEnabled(true);
        broadcast(wifiState(WifiManager.WIFI_STATE_ENABLED));
        broadcast(wifiConnected());
        assertTrue(selected(R.id.wifi_switch));
        assertEquals("Home", text(R.id.wifi_text));
        assertEquals(R.drawable.ic_quicksettings_wifi_connected, image(R.id.wifi_icon));

        // The click turns the adapter on; the following OFF broadcast changes only the tile, which
        // shows that it follows broadcasts rather than polling the adapter.
        click(R.id.bluetooth_container);
        assertEquals(BluetoothAdapter.STATE_ON, bluetooth.getState());
        assertTrue(selected(R.id.bluetooth_switch));
        assertEquals(R.drawable.ic_quicksettings_bluetooth_on, image(R.id.bluetooth_icon));
        broadcast(bluetoothState(BluetoothAdapter.STATE_OFF));
        assertFalse(selected(R.id.bluetooth_switch));
        assertEquals(R.drawable.ic_quicksettings_bluetooth_off, image(R.id.bluetooth_icon));

        // Airplane mode is written to Settings.Global and takes Wi-Fi down with it.
        click(R.id.airplane_container);
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
        assertTrue(selected(R.id.airplane_switch));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void withoutBluetoothTheStatusBarHidesItAndItsTileStaysOff() {
        // Set before start(), so the home sees no Bluetooth while it builds its views.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        tipAlreadyDismissed();
        start();
        assertEquals(View.GONE, visibility(R.id.launcher_status_bar_bluetooth));
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        // Clicking the tile anyway leaves it off, with the off icon.
        click(R.id.bluetooth_container);
        assertFalse(selected(R.id.bluetooth_switch));
        assertEquals(R.drawable.ic_quicksettings_bluetooth_off, image(R.id.bluetooth_icon));
    }

    @Test
    public void closedHomeStopsListeningToTheRadios() {
        start();
        // Runs the whole lifecycle to destroy. After that, none of the four receiver types may
        // still be registered with the application.
        controller.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            Object receiver = registered.getBroadcastReceiver();
            assertFalse(receiver.toString(), receiver instanceof WifiReceiver || receiver instanceof BluetoothMonitorReceiver || receiver instanceof AirplaneModeReceiver
                    || receiver instanceof AppInstallReceiver);
        }
    }

    @Test
    public void statusBarShowsTheDeviceStateAndFollowsItsBroadcasts() {
        // A sticky battery broadcast sent before start reaches the home when it registers. Level
        // 80 at scale 100 shows as "80%" with the 100 icon, and while charging the charge icon is
        // fully opaque (alpha 255).
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
        connectWifi(-50);
        start();
        assertEquals("80%", text(R.id.tv_battery));
        assertEquals(R.mipmap.ic_battery_100_24dp, image(R.id.ima_battery));
        assertEquals(255, ((ImageView) controller.get().findViewById(R.id.ima_charge)).getDrawable().getAlpha());
        assertEquals(View.VISIBLE, visibility(R.id.launcher_status_bar_airplane_mode_icon));
        assertEquals(View.VISIBLE, visibility(R.id.launcher_status_bar_bluetooth));
        // With no 12/24 setting stored, the time ends in an AM/PM suffix. After "24" is stored and
        // a time change is broadcast, it reads HH:MM.
        assertTrue(text(R.id.launcher_status_bar_time_text).endsWith("M"));

        broadcast(wifiConnected());
        assertEquals(View.VISIBLE, visibility(R.id.launcher_status_bar_wifi));
        // The connection set up with RSSI -50 shows the four-bar icon; the 0.25 share later gives
        // one bar.
        assertEquals(R.mipmap.ic_wifi_4_24dp, image(R.id.ima_wifi));
        // Robolectric works the level out of this share rather than the RSSI.
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        broadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -80));
        assertEquals(R.mipmap.ic_wifi_1_24dp, image(R.id.ima_wifi));
        // Discharging hides the charge icon by setting its alpha to 0 rather than its visibility.
        broadcast(battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("20%", text(R.id.tv_battery));
        assertEquals(0, ((ImageView) controller.get().findViewById(R.id.ima_charge)).getDrawable().getAlpha());
        broadcast(bluetoothState(BluetoothAdapter.STATE_OFF));
        assertEquals(View.GONE, visibility(R.id.launcher_status_bar_bluetooth));
        broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        assertEquals(View.GONE, visibility(R.id.launcher_status_bar_airplane_mode_icon));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(text(R.id.launcher_status_bar_time_text).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void rightMenuShowsTheCacheEveryThreeSecondsCleansAndLocks() {
        // Io work runs on virtual time: triggerActions runs what is already due, and advanceTimeBy
        // moves the clock.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        tipAlreadyDismissed();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8_000_000_000L;
        memory.availMem = 5_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        shadowOf(activityManager).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.example.game", 11, new String[]{"com.example.game"})));
        start();
        io.triggerActions();
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        assertTrue(text(R.id.right_menu_mem_hint_txt).matches("Cached: \\d+ MB"));
        TextView hint = controller.get().findViewById(R.id.right_menu_mem_hint_txt);
        // The hint is blanked so a refresh can be seen. At 2999 ms it is still blank and at 3000
        // ms it is filled again, which shows a three-second period.
        hint.setText("");
        io.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
        settle();
        assertEquals("", text(R.id.right_menu_mem_hint_txt));
        io.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(text(R.id.right_menu_mem_hint_txt).matches("Cached: \\d+ MB"));

        // Used memory is total minus available: 8,000,000,000 − 5,000,000,000 = 3.0 GB in decimal
        // units. After cleaning, 7,000,000,000 available gives 1.0 GB.
        assertEquals("Memory 3.0 GB / 8 GB", text(R.id.tv_clean));
        click(R.id.right_menu_clean_process_task);
        // Runs the cleaning work queued on the io scheduler. The memory figures are changed before
        // settling so that the refreshed text reads the new values.
        io.triggerActions();
        memory.availMem = 7_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        settle();
        settle();
        // The one running process given to the ActivityManager was killed as a background package.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("Memory 1.0 GB / 8 GB", text(R.id.tv_clean));

        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ((ShadowDevicePolicyManager) Shadow.extract(policy)).setActiveAdmin(new ComponentName(app, LauncherActivity.class));
        click(R.id.right_menu_lock_screen);
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
    }

    @Test
    public void lockWithoutDeviceAdminIsCaughtAndLeavesTheDeviceUnlocked() {
        tipAlreadyDismissed();
        start();
        press(KeyEvent.KEYCODE_BUTTON_THUMBR);
        // Without an admin the shadow throws. The home catches the exception: the device stays
        // unlocked and the activity is not finishing.
        click(R.id.right_menu_lock_screen);
        assertFalse(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
        assertFalse(controller.get().isFinishing());
    }
}
