/*
 * Feeds the status bar from system broadcasts. An anonymous receiver handles battery, power, clock
 * and signal strength. The Wi-Fi, Bluetooth and airplane receivers call back into this presenter
 * as their listener. Every event ends as a call on the StatusBarView. The started flag lets start
 * register each receiver at most once, and lets stop unregister them only while they are
 * registered. The clock is drawn once at start and redrawn on each minute tick and on time or zone
 * changes.
 */
package presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.elrotec.odinlauncher.receivers.AirplaneModeReceiver;
import com.elrotec.odinlauncher.receivers.BluetoothMonitorReceiver;
import com.elrotec.odinlauncher.receivers.WifiReceiver;

import java.util.Date;

import contract.StatusBarView;
import contract.StatusPresenter;

/**
 * Drives the status bar from the system's broadcasts. The battery and Wi-Fi broadcasts are sticky,
 * so registering delivers their current values at once.
 */
public class LauncherStatusPresenter implements StatusPresenter, WifiReceiver.WifiListener, BluetoothMonitorReceiver.BluetoothListener, AirplaneModeReceiver.AirplaneListener {
    private final StatusBarView view;
    /**
     * Each receiver is built once with this presenter as its listener, and the same one is reused
     * across start and stop cycles.
     */
    private final WifiReceiver wifiReceiver = new WifiReceiver(this);
    private final BluetoothMonitorReceiver bluetoothReceiver = new BluetoothMonitorReceiver(this);
    private final AirplaneModeReceiver airplaneReceiver = new AirplaneModeReceiver(this);
    /**
     * Handles exactly the actions put into start's filter and passes each intent to onSystemEvent.
     */
    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSystemEvent(intent);
        }
    };
    /**
     * True between a start and the following stop. Both methods check it before touching any
     * registration.
     */
    private boolean started;

    public LauncherStatusPresenter(StatusBarView statusBarView) {
        view = statusBarView;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        // Set before registering, so a second start returns without registering the receivers
        // twice.
        started = true;
        Context context = view.getContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(systemReceiver, filter);
        wifiReceiver.register(context);
        bluetoothReceiver.register(context);
        airplaneReceiver.register(context);
        // Draws the clock at once, because TIME_TICK arrives only at the next minute boundary.
        showTime();
    }

    /**
     * Safe to call again, as a view that is detached twice does.
     */
    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        Context context = view.getContext();
        context.unregisterReceiver(systemReceiver);
        wifiReceiver.unregister(context);
        bluetoothReceiver.unregister(context);
        airplaneReceiver.unregister(context);
    }

    @Override
    public boolean isAirplaneModeOn() {
        // Reads the global setting directly; a missing value counts as 0, which means off.
        return Settings.Global.getInt(view.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    private void showTime() {
        view.setTime(DateFormat.getTimeFormat(view.getContext()).format(new Date()));
    }

    private void onSystemEvent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Scales the raw level to a percentage with integer division. For example, level 90 on
            // a scale of 200 gives 90 * 100 / 200 = 45. Missing extras fall back to 0 and 100.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Only BATTERY_STATUS_CHARGING counts as charging, so a full battery on power is
            // reported as not charging.
            view.updateBattery(level, intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0), status == BatteryManager.BATTERY_STATUS_CHARGING);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // Only the action says whether power came or went, so connected means charging and
            // disconnected means not.
            view.setBatteryCharge(Intent.ACTION_POWER_CONNECTED.equals(action));
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // A missing RSSI falls back to -127, which puts the signal in the lowest of the 5
            // levels.
            view.setWifiSemaphoreLevel(WifiManager.calculateSignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -127), 5));
        } else {
            // The remaining actions are TIME_TICK, TIME_CHANGED and TIMEZONE_CHANGED, and each of
            // them redraws the clock.
            showTime();
        }
    }

    @Override
    public void onWifiStateChanged(int state) {
        // The ENABLING, DISABLING and UNKNOWN states are ignored, so the icon changes only when
        // the switch reaches its final state.
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
            view.setWifiEnable(state == WifiManager.WIFI_STATE_ENABLED);
        }
    }

    @Override
    public void onWifiInfoChanged(int connectionState, WifiInfo info, int signalLevel) {
        view.updateWifiState(connectionState, info, signalLevel);
    }

    @Override
    public void onBluetoothEnabledChanged(boolean enabled) {
        view.setBluetoothSwitch(enabled);
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        // Only STATE_CONNECTED shows as connected; connecting and disconnecting both show as not
        // connected.
        view.setBluetoothConnectionState(state == BluetoothAdapter.STATE_CONNECTED);
    }

    @Override
    public void onAirplaneModeChanged(boolean enabled) {
        view.setAirplaneMode(enabled);
    }
}
