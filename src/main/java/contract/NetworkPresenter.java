package contract;

import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiManager;

/**
 * Reads and switches the Wi-Fi, Bluetooth and airplane radios for a NetworkView.
 */
public interface NetworkPresenter {
    BluetoothAdapter getBluetoothAdapter();

    WifiManager getWifiManager();

    int getBluetoothState();

    boolean isAirplaneModeOn();

    boolean isWifiConnected();

    void setWifiEnabled(boolean enabled);

    void setBluetoothEnabled(boolean enabled);

    void setAirplaneMode(boolean enabled);

    void updateBluetoothText(boolean state);

    /**
     * Releases the receivers the presenter registered for its view.
     */
    void unregisterReceivers();
}
