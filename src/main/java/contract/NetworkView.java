package contract;

import android.content.Context;
import android.net.wifi.WifiInfo;

/**
 * The Wi-Fi, Bluetooth and airplane tiles as their presenter sees them.
 */
public interface NetworkView {
    Context getContext();

    /**
     * state is 0 when connected, 1 when disconnected and 2 while connecting.
     */
    void updateWifiState(int state, WifiInfo wifiInfo, boolean wifiEnabled);

    void setWifiEnable(boolean enabled);

    void setWifiSwitchState(boolean enabled);

    void setBluetoothEnabled(boolean enabled);

    void setBluetoothText(String text);

    /**
     * enabled is true while airplane mode is on.
     */
    void setAirplaneState(boolean enabled);
}
