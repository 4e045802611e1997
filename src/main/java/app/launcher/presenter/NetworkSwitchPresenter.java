/*
 * Connects a network settings view to the system's Wi-Fi, Bluetooth and airplane-mode state. The
 * constructor looks up the WifiManager and the default Bluetooth adapter, then registers three
 * receivers with this presenter as their listener. Their callbacks forward state changes to the
 * view. The setters work the other way, updating the view and then the system. unregisterReceivers
 * detaches the receivers when the view goes away.
 */
package app.launcher.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.UserHandle;
import android.provider.Settings;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.receivers.AirplaneModeReceiver;
import com.elrotec.odinlauncher.receivers.BluetoothMonitorReceiver;
import com.elrotec.odinlauncher.receivers.WifiReceiver;

import contract.NetworkPresenter;
import contract.NetworkView;

public class NetworkSwitchPresenter implements NetworkPresenter, BluetoothMonitorReceiver.BluetoothListener, WifiReceiver.WifiListener, AirplaneModeReceiver.AirplaneListener {

    /**
     * Supplies the context for every system call and receives all state updates.
     */
    private final NetworkView view;
    private WifiManager wifiManager;
    private WifiReceiver wifiReceiver;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothMonitorReceiver bluetoothReceiver;
    private AirplaneModeReceiver airplaneReceiver;

    public NetworkSwitchPresenter(NetworkView networkView) {
        view = networkView;
        initSystemServices();
    }

    private void initSystemServices() {
        wifiManager = (WifiManager) view.getContext().getSystemService(Context.WIFI_SERVICE);
        // This is null on devices without Bluetooth, where Bluetooth reads as off and cannot be
        // switched.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Receivers are registered only after wifiManager is set, because onWifiInfoChanged reads
        // it as soon as a broadcast arrives.
        registerReceivers();
    }

    private void registerReceivers() {
        // Wi-Fi
        wifiReceiver = new WifiReceiver(this); // pasamos this como listener
        wifiReceiver.register(view.getContext());

        // Bluetooth
        bluetoothReceiver = new BluetoothMonitorReceiver(this); // pasamos this como listener
        bluetoothReceiver.register(view.getContext());

        // Airplane
        airplaneReceiver = new AirplaneModeReceiver(this);
        airplaneReceiver.register(view.getContext());
    }

    @Override
    public void unregisterReceivers() {
        // Each receiver is checked for null. The Bluetooth and Wi-Fi receivers also lose their
        // listener and are nulled, so a second call skips them.
        if (bluetoothReceiver != null) {
            bluetoothReceiver.unregister(view.getContext());
            bluetoothReceiver.setListener(null);
            bluetoothReceiver = null;
        }
        if (wifiReceiver != null) {
            wifiReceiver.unregister(view.getContext());
            wifiReceiver.setListener(null);
            wifiReceiver = null;
        }
        if (airplaneReceiver != null) {
            airplaneReceiver.unregister(view.getContext());
        }
    }

    @Override
    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    @Override
    public WifiManager getWifiManager() {
        return wifiManager;
    }

    @Override
    public int getBluetoothState() {
        // Without an adapter the state reads as STATE_OFF.
        if (bluetoothAdapter == null) {
            return BluetoothAdapter.STATE_OFF;
        }
        bluetoothAdapter.getConnectionState();
        return bluetoothAdapter.getState();
    }

    @Override
    public boolean isAirplaneModeOn() {
        // A missing setting falls back to 0, which reads as off.
        return Settings.Global.getInt(
                view.getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON,
                0
        ) == 1;
    }

    @Override
    public void setWifiEnabled(boolean enabled) {
        // The view shows the requested state at once. onWifiStateChanged later sets the switch
        // from the system broadcast.
        view.setWifiEnable(enabled);
        wifiManager.setWifiEnabled(enabled);
    }

    @Override
    public void setBluetoothEnabled(boolean enabled) {
        // Without an adapter neither the view nor the system is changed.
        if (bluetoothAdapter == null) {
            return;
        }
        view.setBluetoothEnabled(enabled);
        if (enabled) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    @Override
    public void setAirplaneMode(boolean enabled) {
        // Cambiar el valor globalmente
        Settings.Global.putInt(
                view.getContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON,
                enabled ? 1 : 0
        );
        // The broadcast, sent after the setting is written, carries the new value in the "state"
        // extra for all users. The view is updated last.
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enabled);
        view.getContext().sendBroadcastAsUser(intent, UserHandle.ALL);
        view.setAirplaneState(enabled);
    }


    @Override
    public boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager)
                view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // This is null when the device has no Wi-Fi network type, which reads as not connected.
        return wifiInfo != null && wifiInfo.isConnected();
    }

    @Override
    public void updateBluetoothText(boolean state) {
        Context context = view.getContext();
        // When state is false, or there is no adapter, the power-off text is shown instead of the
        // adapter name.
        String text = state && bluetoothAdapter != null ? bluetoothAdapter.getName() : context.getString(R.string.power_off);
        view.setBluetoothText(text);
    }

    // ==================== Receivers callbacks ====================

    @Override
    public void onBluetoothEnabledChanged(boolean enabled) {
        view.setBluetoothEnabled(enabled);
    }

    @Override
    public void onWifiStateChanged(int state) {
        // Only the final enabled and disabled states move the switch. Intermediate Wi-Fi states
        // leave it as it is.
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            view.setWifiSwitchState(true);
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            view.setWifiSwitchState(false);
        }
    }

    @Override
    public void onWifiInfoChanged(int networkId, WifiInfo info, int state) {

        // The enabled flag sent to the view is read from wifiManager when the callback runs.
        view.updateWifiState(networkId, info, wifiManager.isWifiEnabled());
    }

    @Override
    public void onBluetoothStateChanged(int state) {
    }

    @Override
    public void onAirplaneModeChanged(boolean enabled) {
        // The view follows the system broadcast, including changes made outside this presenter.
        view.setAirplaneState(enabled);
    }
}
