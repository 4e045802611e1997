package contract;

import android.content.Context;
import android.net.wifi.WifiInfo;

/**
 * The status bar as its presenter sees it: clock, battery, Wi-Fi, Bluetooth and airplane icons.
 */
public interface StatusBarView {
    Context getContext();

    /**
     * level is a percentage from 0 to 100. plugged is BatteryManager's EXTRA_PLUGGED value, which
     * is 0 on battery.
     */
    void updateBattery(int level, int plugged, boolean charging);

    void setTime(String text);

    /**
     * state is 0 when connected, 1 when disconnected and 2 while connecting; signalLevel is 0 to 4.
     */
    void updateWifiState(int state, WifiInfo wifiInfo, int signalLevel);

    void setAirplaneMode(boolean on);

    void setBatteryCharge(boolean charging);

    void setBluetoothConnectionState(boolean connected);

    void setBluetoothSwitch(boolean on);

    void setWifiEnable(boolean enabled);

    /**
     * Uses the same 0 to 4 scale as updateWifiState's signalLevel.
     */
    void setWifiSemaphoreLevel(int level);
}
