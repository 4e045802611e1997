/*
 * Checks the launcher status bar, the right quick-settings bar and the memory-clean widget against
 * system state faked with Robolectric shadows. Battery, network, Wi-Fi and airplane changes reach
 * the views as broadcasts. Each broadcast is followed by an idle of the main looper, so the
 * receivers have run before the assertions. Icons are compared by the resource id they were loaded
 * from. The clean test swaps RxJava's io scheduler, and tearDown undoes that.
 */
package com.elrotec.odinlauncher.views;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.CleanProcessTaskView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import cleaner.CleanTaskRequest;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusViewsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the io scheduler swapped in cleanViewShowsMemoryAndCleansOtherApps, so the
        // trampoline does not leak into other tests.
        RxJavaPlugins.reset();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int imageRes(View root, int id) {
        // Robolectric records the resource each drawable was created from, which lets icons be
        // compared by id instead of by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The scale is fixed at 100, so the level equals the percentage shown, e.g. 42 gives "42%".
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private void sendNetworkState(NetworkInfo.State state) {
        // A Wi-Fi NetworkInfo that is available and in the given state, with no detailed state and
        // subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The SSID is passed with surrounding quotes, as WifiInfo reports it. The right bar is
     * expected to show it without them ("Home").
     */
    private WifiManager connectWifi(String ssid, int rssi) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(wifiManager).setConnectionInfo(info);
        wifiManager.setWifiEnabled(true);
        return wifiManager;
    }

    @Test
    public void statusBarShowsBatteryWifiAndAirplaneUntilDetached() {
        // Sticky, so the bar can read the current battery state when it registers, before any new
        // broadcast arrives.
        activity.sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_CHARGING));
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        connectWifi("\"Home\"", -50);
        LauncherStatusBar bar = new LauncherStatusBar(activity, null);
        activity.setContentView(bar);
        shadowOf(getMainLooper()).idle();

        assertEquals("42%", text(bar, R.id.tv_battery));
        // A level of 42% is expected to pick the 50% battery icon, and while charging the charge
        // icon is fully opaque (alpha 255).
        assertEquals(R.mipmap.ic_battery_50_24dp, imageRes(bar, R.id.ima_battery));
        assertEquals(255, ((ImageView) bar.findViewById(R.id.ima_charge)).getDrawable().getAlpha());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.launcher_status_bar_airplane_mode_icon).getVisibility());
        assertFalse(text(bar, R.id.launcher_status_bar_time_text).isEmpty());

        sendNetworkState(NetworkInfo.State.CONNECTED);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.launcher_status_bar_wifi).getVisibility());
        // An RSSI of -50 is expected to give the full four-bar Wi-Fi icon.
        assertEquals(R.mipmap.ic_wifi_4_24dp, imageRes(bar, R.id.ima_wifi));
        sendNetworkState(NetworkInfo.State.DISCONNECTED);
        assertEquals(View.GONE, bar.findViewById(R.id.launcher_status_bar_wifi).getVisibility());

        // The airplane icon follows the broadcast's "state" extra, not the setting that was
        // written earlier.
        activity.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        activity.sendBroadcast(battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, bar.findViewById(R.id.launcher_status_bar_airplane_mode_icon).getVisibility());
        assertEquals("90%", text(bar, R.id.tv_battery));
        // Discharging hides the charge icon by making it fully transparent rather than GONE.
        assertEquals(0, ((ImageView) bar.findViewById(R.id.ima_charge)).getDrawable().getAlpha());

        // Detached, the bar stops listening; detaching it a second time must not fail.
        activity.setContentView(new View(activity));
        // Sent after the detach, so the text keeping "90%" shows the battery receiver is gone.
        activity.sendBroadcast(battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(getMainLooper()).idle();
        assertEquals("90%", text(bar, R.id.tv_battery));
        activity.setContentView(bar);
        activity.setContentView(new View(activity));
    }

    @Test
    public void rightQuickSettingsShowWifiStateAndFollowAirplaneMode() {
        WifiManager wifiManager = connectWifi("\"Home\"", -50);
        RightQuickSettingsBar bar = new RightQuickSettingsBar(activity, null);
        activity.setContentView(bar);
        // The Wi-Fi tile reflects the state carried in the broadcast; it shows as on once
        // WIFI_STATE_ENABLED arrives.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(getMainLooper()).idle();
        View wifiSwitch = bar.findViewById(R.id.wifi_switch);
        assertTrue(wifiSwitch.isSelected());
        assertEquals(R.drawable.ic_quicksettings_wifi_on, imageRes(bar, R.id.wifi_icon));
        assertEquals("Wi-Fi", text(bar, R.id.wifi_text));

        sendNetworkState(NetworkInfo.State.CONNECTING);
        // While connecting, the tile text reads "Connecting…" in place of "Wi-Fi".
        assertEquals("Connecting…", text(bar, R.id.wifi_text));
        sendNetworkState(NetworkInfo.State.CONNECTED);
        assertEquals("Home", text(bar, R.id.wifi_text));
        assertEquals(R.drawable.ic_quicksettings_wifi_connected, imageRes(bar, R.id.wifi_icon));

        // Airplane mode turns Wi-Fi off, and turning it off again brings Wi-Fi back.
        bar.findViewById(R.id.airplane_container).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping airplane mode writes the global setting itself, and also turns the Wi-Fi radio
        // off.
        assertEquals(1, Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
        assertTrue(bar.findViewById(R.id.airplane_switch).isSelected());
        assertFalse(wifiManager.isWifiEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        bar.findViewById(R.id.airplane_container).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(bar.findViewById(R.id.airplane_switch).isSelected());
        assertTrue(wifiManager.isWifiEnabled());

        // A Wi-Fi tap switches the radio the other way from what the tile shows.
        wifiManager.setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(getMainLooper()).idle();
        assertFalse(wifiSwitch.isSelected());
        // No looper idle is needed: the tap switches the radio and the tile's selected state at
        // once.
        bar.findViewById(R.id.wifi_container).performClick();
        assertTrue(wifiManager.isWifiEnabled());
        assertTrue(wifiSwitch.isSelected());
    }

    @Test
    public void cleanViewShowsMemoryAndCleansOtherApps() {
        // Trampoline runs io work on the calling thread, so the memory read and the clean finish
        // inside the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Used memory is 7.6 GB - 4.6 GB = 3.0 GB, shown with one decimal; the 7.6 GB total shows
        // as "8 GB".
        memory.totalMem = 7_600_000_000L;
        memory.availMem = 4_600_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        // One foreign process and one for the launcher's own package. Only the foreign package is
        // expected to be killed.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 11, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 12, new String[]{activity.getPackageName()})));
        CleanProcessTaskView view = new CleanProcessTaskView(activity, null);
        activity.setContentView(view);
        shadowOf(getMainLooper()).idle();
        assertEquals("Memory 3.0 GB / 8 GB", text(view, R.id.tv_clean));

        view.runClean(new CleanTaskRequest(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_clean).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.icon).getVisibility());

        // 7.6 - 6.6 = 1.0 GB used. The text updates within 1.5 s of looper time with no new clean,
        // so the view keeps reading memory on its own.
        memory.availMem = 6_600_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Memory 1.0 GB / 8 GB", text(view, R.id.tv_clean));
        // Stops the view's task so it does not keep running after the test.
        view.stopTask();
    }
}
