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

/**
 * Status bar view that is driven by a LauncherStatusPresenter.
 */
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
        // The presenter has to exist before inflateViews, because inflateViews reads the airplane
        // mode state from it.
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
        // Sets the starting airplane icon state; later changes arrive through setAirplaneMode.
        setAirplaneMode(presenter.isAirplaneModeOn());
    }
    
    @Override
    public void updateBattery(final int n, final int n2, final boolean b) {
        batteryView.updateBattery(n, n2, b);
    }
    
    @Override
    public void setTime(final String text) {
        timeText.setText(text);
    }
    
    @Override
    public void updateWifiState(final int n, final WifiInfo wifiInfo, final int n2) {
        wifiView.updateState(n, wifiInfo, n2);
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
    public void setAirplaneMode(boolean b) {
        airplaneIcon.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setBatteryCharge(boolean b) {
        batteryView.setBatteryCharge(b);
    }
    
    @Override
    public void setBluetoothConnectionState(boolean b) {
        bluetoothView.setBluetoothConnectionState(b);
    }
    
    @Override
    public void setBluetoothSwitch(boolean b) {
        // The bluetooth switch state controls the view's visibility, while the connection state is
        // handled separately by BluetoothView.
        bluetoothView.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setWifiEnable(boolean b) {
        wifiView.setWifiEnable(b);
    }
    
    @Override
    public void setWifiSemaphoreLevel(int n) {
        wifiView.setWifiSemaphoreLevel(n);
    }
    
    public LauncherStatusBar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        initialize();
    }
}
