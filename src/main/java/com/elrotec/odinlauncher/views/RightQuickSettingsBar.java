/*
 * A quick-settings panel with Wi-Fi, Bluetooth and airplane-mode tiles. It creates a
 * NetworkSwitchPresenter with itself as the NetworkView, inflates the layout and reads the first
 * airplane and Bluetooth states from the presenter. A tap flips the matching setting through the
 * presenter and disables that switch briefly to absorb repeat taps; a long tap opens the matching
 * Android Settings screen. The presenter reports changes back through the NetworkView callbacks,
 * which set each switch's selected flag, icon and label. That selected flag is the state the next
 * tap inverts.
 */
package com.elrotec.odinlauncher.views;

import device.ToastUtils;

import app.util.IntentUtils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.receivers.WifiReceiver;

import contract.NetworkView;
import contract.NetworkPresenter;

import app.launcher.presenter.NetworkSwitchPresenter;

public class RightQuickSettingsBar extends FrameLayout implements View.OnClickListener, NetworkView, View.OnLongClickListener {
    private TextView wifiText;
    private TextView bluetoothText;
    private FrameLayout bluetoothSwitch;
    private FrameLayout airplaneSwitch;
    private ImageView wifiIcon;
    private ImageView bluetoothIcon;
    private FrameLayout wifiSwitch;
    private LinearLayout wifiContainer;
    private LinearLayout bluetoothContainer;
    private LinearLayout airplaneContainer;
    private NetworkPresenter presenter;
  /**
   * Set when an airplane toggle changed Wi-Fi, and cleared only by a manual Wi-Fi tap. While it is
   * set, every airplane toggle sets Wi-Fi to the opposite of airplane mode.
   */
  private boolean wifiSuspendedByAirplane;
    /**
     * Last connection state from updateWifiState; while true, setWifiSwitchState leaves the icon
     * and SSID label alone.
     */
    private boolean wifiConnected;

    public RightQuickSettingsBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    private void initialize() {
        // Must come before inflateViews, which queries the presenter for the starting states.
        presenter = new NetworkSwitchPresenter(this);
        inflateViews();
        bindListeners();

    }


    private void bindListeners() {
        wifiContainer.setOnClickListener(this);
        bluetoothContainer.setOnClickListener(this);
        airplaneContainer.setOnClickListener(this);
        wifiContainer.setOnLongClickListener(this);
        bluetoothContainer.setOnLongClickListener(this);
        airplaneContainer.setOnLongClickListener(this);
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.right_quick_settings_bar, this);
        wifiText = findViewById(R.id.wifi_text);
        bluetoothText = findViewById(R.id.bluetooth_text);
        wifiIcon = findViewById(R.id.wifi_icon);
        bluetoothIcon = findViewById(R.id.bluetooth_icon);
        wifiContainer = findViewById(R.id.wifi_container);
        bluetoothContainer = findViewById(R.id.bluetooth_container);
        airplaneContainer = findViewById(R.id.airplane_container);
        airplaneSwitch = findViewById(R.id.airplane_switch);
        // Selected means on; it is the value the airplane tile shows until a callback changes it.
        airplaneSwitch.setSelected(presenter.isAirplaneModeOn());
        wifiSwitch = findViewById(R.id.wifi_switch);
        // applyWifiState has an empty body, so this line only runs the presenter queries.
        applyWifiState(presenter.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED, presenter.isWifiConnected());
       bluetoothSwitch = findViewById(R.id.bluetooth_switch);
        setBluetoothEnabled(presenter.getBluetoothState() == BluetoothAdapter.STATE_ON);
    }




    private void enableWifiSwitch() {
        wifiSwitch.setEnabled(true);
    }

    private void enableBluetoothSwitch() {
        bluetoothSwitch.setEnabled(true);
    }


    private void enableAirplaneSwitch() {
        airplaneSwitch.setEnabled(true);
    }

    @Override
    public void updateWifiState(int state, WifiInfo wifiInfo, boolean wifiEnabled) {
        Context context = getContext();
        // Example: an SSID reported as "\"Home\"" is shown as Home. A null wifiInfo throws here.
        String ssid = wifiInfo.getSSID().replace("\"", "");
        // Three cases: connected shows the SSID, connecting shows the connecting text, and any
        // other state shows the open text.
        setWifiText((state != WifiReceiver.STATE_CONNECTED) ? ((state == WifiReceiver.STATE_CONNECTING) ? context.getString(R.string.mobile_view_wifi_connecting) : context.getString(R.string.mobile_view_wifi_open)) : ssid);
        // Only the connected and on icons are used here; the off icon comes from setWifiEnable or
        // setWifiSwitchState.
        setWifiImageState((state == WifiReceiver.STATE_CONNECTED) ? R.drawable.ic_quicksettings_wifi_connected : R.drawable.ic_quicksettings_wifi_on);
        this.wifiConnected = (state == WifiReceiver.STATE_CONNECTED);
    }

    @Override
    public void setBluetoothEnabled(boolean enabled) {
        bluetoothSwitch.setSelected(enabled);
        if (enabled) {
            bluetoothIcon.setImageResource(R.drawable.ic_quicksettings_bluetooth_on);
            BluetoothAdapter adapter = presenter.getBluetoothAdapter();
            // When a device is connected, the label shows the local adapter's name; otherwise it
            // shows the same open text as the off branch.
            int state = adapter.getConnectionState();
            setBluetoothText(state == BluetoothAdapter.STATE_CONNECTED ? adapter.getName() : getContext().getString(R.string.mobile_view_bluetooth_open));
            return;
        }
        bluetoothIcon.setImageResource(R.drawable.ic_quicksettings_bluetooth_off);
        setBluetoothText(getContext().getString(R.string.mobile_view_bluetooth_open));
    }

    @Override
    public void setAirplaneState(boolean enabled) {
        airplaneSwitch.setSelected(enabled);
    }

    /**
     * Only unregisters the presenter's receivers; no view state is reloaded here.
     */
    public void refresh() {
        presenter.unregisterReceivers();
    }

    @Override
    public void onClick(View view) {
        if (view == wifiContainer) {
            // While the switch is disabled, taps are ignored; enableWifiSwitch turns it back on
            // after 1000 ms.
            if (wifiSwitch.isEnabled()) {
                wifiSwitch.setEnabled(false);

                wifiSwitch.postDelayed(this::enableWifiSwitch, 1000);
                // The requested state is the inverse of the selected flag, so it depends on
                // callbacks having kept that flag current.
                presenter.setWifiEnabled(!wifiSwitch.isSelected());
                this.wifiSuspendedByAirplane = false;
            }
        } else if (view == bluetoothContainer) {
            if (bluetoothSwitch.isEnabled()) {
                bluetoothSwitch.setEnabled(false);

                bluetoothSwitch.postDelayed(this::enableBluetoothSwitch, 1000);
                presenter.setBluetoothEnabled(!bluetoothSwitch.isSelected());
            }
        } else if (view == airplaneContainer) {

                if (airplaneSwitch.isEnabled()) {
                    airplaneSwitch.setEnabled(false);

                    // Airplane mode waits 1500 ms before another tap is accepted.
                    airplaneSwitch.postDelayed(this::enableAirplaneSwitch, 1500);
                    // The target is read from the presenter rather than from the switch's selected
                    // flag.
                    boolean airplaneOn = !presenter.isAirplaneModeOn();
                    presenter.setAirplaneMode(airplaneOn);
                    // Wi-Fi is switched off with airplane mode and follows it from then on
                    if ((this.wifiSwitch.isSelected() && airplaneOn) || this.wifiSuspendedByAirplane) {
                        // Example: with Wi-Fi on, turning airplane on turns Wi-Fi off and sets the
                        // flag. The next tap turns airplane off, and because the flag is still
                        // set, Wi-Fi is turned back on.
                        presenter.setWifiEnabled(!airplaneOn);
                        this.wifiSuspendedByAirplane = true;
                    }
                }

            }
    }

    @Override
    public boolean onLongClick(View view) {
        String component;
        if (view == wifiContainer) {
            // Disabling (0) and disabled (1) both count as Wi-Fi off.
            if (presenter.getWifiManager().getWifiState() > WifiManager.WIFI_STATE_DISABLED) {
                component = ("com.android.settings" + ".Settings$WifiSettingsActivity");
                // Opens the Wi-Fi page of the system Settings app by explicit component name.
                IntentUtils.startComponent(getContext(), "com.android.settings", component);
            } else {
                ToastUtils.show(getContext().getString(R.string.network_wifi_off));
            }
            return true;
        } else if (view == bluetoothContainer) {
            component = ("com.android.settings" + ".Settings$ConnectedDeviceDashboardActivity");
            IntentUtils.startComponent(getContext(), "com.android.settings", component);
            return true;
        } else if (view != airplaneContainer) {
            return false;
        } else {
            component = ("com.android.settings" + ".Settings$NetworkDashboardActivity");
            IntentUtils.startComponent(getContext(), "com.android.settings", component);
            return true;
        }
    }
    @Override
    public void setBluetoothText(String text) {
        bluetoothText.setText(text);
    }

    private void applyWifiState(boolean isWifiEnabled, boolean isConnected) {
    }


    @Override
    public void setWifiEnable(boolean enabled) {
        // Always resets the label to the open text, whatever the connection state.
        wifiSwitch.setSelected(enabled);
        setWifiImageState(enabled ? R.drawable.ic_quicksettings_wifi_on : R.drawable.ic_quicksettings_wifi_off);
        setWifiText(this.getContext().getString(R.string.mobile_view_wifi_open));
    }
    public void setWifiImageState(@DrawableRes int statusBarWifiIconId) {
        wifiIcon.setImageResource(statusBarWifiIconId);
    }

    @Override
    public void setWifiSwitchState(boolean isWifiSwitchOpened) {
        this.wifiSwitch.setSelected(isWifiSwitchOpened);
        // While connected, the SSID label and connected icon are kept; only the selected flag
        // changes.
        if (!this.wifiConnected) {
            setWifiImageState(isWifiSwitchOpened ? R.drawable.ic_quicksettings_wifi_on : R.drawable.ic_quicksettings_wifi_off);
            setWifiText(this.getContext().getString(R.string.mobile_view_wifi_open));
        }
    }

    public void setWifiText(String text) {
        wifiText.setText(text);
    }
}
