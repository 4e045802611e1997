/*
 * Relays Wi-Fi broadcasts to a listener. A switch change reaches onWifiStateChanged with
 * WifiManager's raw state. A network change is reduced by toConnectionState to one of this class's
 * three constants. It is then paired with WifiManager's current connection info and a signal level
 * from 0 to 4. setListener can replace the listener, and each broadcast goes to the one set when
 * it arrives.
 */
package com.elrotec.odinlauncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Passes Wi-Fi switch and connection changes on to its listener while registered.
 */
public class WifiReceiver extends BroadcastReceiver {
    /**
     * These three values are the only results of toConnectionState and the only values passed as
     * connectionState.
     */
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    private WifiListener listener;

    public WifiReceiver(WifiListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public void setListener(WifiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra is reported as WIFI_STATE_UNKNOWN.
            listener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else {
            // Uses the application context to obtain the system service, rather than the
            // receiver's context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The broadcast's NetworkInfo gives the connection state, while the network details
            // and RSSI come from WifiManager's current connection info.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // With 5 levels, calculateSignalLevel sorts the RSSI into buckets 0 to 4, the
            // strongest signal being 4.
            listener.onWifiInfoChanged(toConnectionState(networkInfo), wifiInfo, WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5));
        }
    }

    /**
     * A null info means disconnected. A connected network means connected, and the CONNECTING
     * state means connecting. Every other state, such as DISCONNECTING or SUSPENDED, also counts
     * as disconnected.
     */
    public static int toConnectionState(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return STATE_DISCONNECTED;
        }
        if (networkInfo.isConnected()) {
            return STATE_CONNECTED;
        }
        return networkInfo.getState() == NetworkInfo.State.CONNECTING ? STATE_CONNECTING : STATE_DISCONNECTED;
    }

    public interface WifiListener {
        /**
         * state is one of WifiManager's WIFI_STATE_ values.
         */
        void onWifiStateChanged(int state);

        /**
         * connectionState is STATE_CONNECTED, STATE_DISCONNECTED or STATE_CONNECTING, and
         * signalLevel runs from 0 to 4.
         */
        void onWifiInfoChanged(int connectionState, WifiInfo info, int signalLevel);
    }
}
