/*
 * Status bar that shows the time, battery, Wi-Fi, Bluetooth and airplane mode. A
 * LauncherStatusPresenter drives it by calling back into the StatusBarView methods. The
 * constructor creates the presenter before inflating, because inflateViews asks it for the
 * airplane state, and then starts it. Attaching starts it again and detaching stops it. Each
 * setter forwards to the matching child widget or toggles its visibility.
 */
package com.elrotec.odinlauncher.views;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.BatteryView;
import com.elrotec.odinlauncher.views.widget.BluetoothView;
import com.elrotec.odinlauncher.views.widget.WifiView;

import contract.StatusBarView;
import contract.StatusPresenter;

import presenter.LauncherStatusPresenter;

public class LauncherStatusBar extends FrameLayout implements StatusBarView {
    private ImageView airplaneIcon;
    private BluetoothView bluetoothView;
    private BatteryView batteryView;
    private StatusPresenter presenter;
    private WifiView wifiView;
    private TextView timeText;
    
    public LauncherStatusBar(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    private void initialize() {
        // Created first because inflateViews queries it for the airplane state.
        presenter = new LauncherStatusPresenter(this);
        inflateViews();
        refreshStatus();
    }
    
    private void refreshStatus() {
        // Started from the constructor and again in onAttachedToWindow, which does nothing while
        // started; stopped in onDetachedFromWindow.
        presenter.start();
    }
    
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_launcher_status_bar, this);
        timeText = findViewById(R.id.launcher_status_bar_time_text);
        batteryView = findViewById(R.id.launcher_status_bar_battery);
        wifiView = findViewById(R.id.launcher_status_bar_wifi);
        bluetoothView = findViewById(R.id.launcher_status_bar_bluetooth);
        airplaneIcon = findViewById(R.id.launcher_status_bar_airplane_mode_icon);
        // Reads the airplane state once at inflation, before any presenter update arrives.
        setAirplaneMode(presenter.isAirplaneModeOn());
    }
    
    @Override
    public void updateBattery(final int level, final int plugged, final boolean charging) {
        batteryView.updateBattery(level, plugged, charging);
    }
    
    @Override
    public void setTime(final String text) {
        timeText.setText(text);
    }
    
    @Override
    public void updateWifiState(final int state, final WifiInfo wifiInfo, final int signalLevel) {
        wifiView.updateState(state, wifiInfo, signalLevel);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.stop();
    }
    
    @Override
    public void setAirplaneMode(boolean on) {
        airplaneIcon.setVisibility(on ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setBatteryCharge(boolean charging) {
        batteryView.setBatteryCharge(charging);
    }
    
    @Override
    public void setBluetoothConnectionState(boolean connected) {
        bluetoothView.setBluetoothConnectionState(connected);
    }
    
    @Override
    public void setBluetoothSwitch(boolean on) {
        // The Bluetooth icon is hidden entirely while Bluetooth is off; the connection state is
        // shown separately through setBluetoothConnectionState.
        bluetoothView.setVisibility(on ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setWifiEnable(boolean enabled) {
        wifiView.setWifiEnable(enabled);
    }
    
    @Override
    public void setWifiSemaphoreLevel(int level) {
        wifiView.setWifiSemaphoreLevel(level);
    }
    
    /**
     * Every construction path ends here, so the presenter is started before the view is attached
     * to a window.
     */
    public LauncherStatusBar(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize();
    }
}
