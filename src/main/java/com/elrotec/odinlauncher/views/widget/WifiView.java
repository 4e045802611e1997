/*
 * Shows a Wi-Fi signal icon that is visible only while connected. updateState applies connect and
 * disconnect events with a signal level of 1 to 4. When Wi-Fi is switched on, setWifiEnable checks
 * the system Wi-Fi state directly. The last known SSID is kept for callers and cleared on
 * disconnect or when Wi-Fi is disabled.
 */
package com.elrotec.odinlauncher.views.widget;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.receivers.WifiReceiver;

public class WifiView extends FrameLayout {

    private ImageView signalIcon;
    private String ssid;

    public WifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_wifi, this);
        signalIcon = findViewById(R.id.ima_wifi);

    }

    private void setSignalLevelIcon(int level) {
        // Levels outside 1 to 4, including 0, leave the previous icon in place.
        switch (level) {
            case 4:
                signalIcon.setImageResource(R.mipmap.ic_wifi_4_24dp);
                break;
            case 3:
                signalIcon.setImageResource(R.mipmap.ic_wifi_3_24dp);
                break;
            case 2:
                signalIcon.setImageResource(R.mipmap.ic_wifi_2_24dp);
                break;
            case 1:
                signalIcon.setImageResource(R.mipmap.ic_wifi_1_24dp);
                break;
        }
    }

    public boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null connection info counts as a zero address, and a zero address counts as not
        // connected even when Wi-Fi is enabled.
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    public void updateState(int state, WifiInfo wifiInfo, int signalLevel) {
        // States other than connected and disconnected change nothing. The SSID is stored exactly
        // as WifiInfo returns it, which may include surrounding quotes.
        if (state == WifiReceiver.STATE_CONNECTED) {
            setVisibility(VISIBLE);
            ssid = wifiInfo.getSSID();
            setSignalLevelIcon(signalLevel);
        } else if (state == WifiReceiver.STATE_DISCONNECTED) {
            setVisibility(GONE);
            ssid = "";
        }
    }

    public String getCurrentConnectDeviceName() {
        return this.ssid;
    }

    public void setCurrentConnectDeviceName(String name) {
        this.ssid = name;
    }

    public void setWifiEnable(boolean enable) {
        // Enabling shows the view only if isWifiConnected finds an address, and it leaves the icon
        // and the SSID untouched.
        if (enable) {
            setVisibility(isWifiConnected() ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
            ssid = "";
        }
    }

    public void setWifiSemaphoreLevel(int level) {
        setSignalLevelIcon(level);
    }
}
