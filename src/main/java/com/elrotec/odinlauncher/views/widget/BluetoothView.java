/*
 * Shows a Bluetooth icon whose visibility and image are read from the adapter once, at
 * construction. Later updates arrive only through setBluetoothConnectionState, which swaps the
 * image but leaves visibility unchanged.
 */
package com.elrotec.odinlauncher.views.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrotec.odinlauncher.R;

public class BluetoothView extends FrameLayout {

    private ImageView bluetoothIcon;

    public BluetoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        inflateViews();
        refreshState();
    }

    private void refreshState() {
        // getDefaultAdapter returns null on devices without Bluetooth, which hides the view as when
        // Bluetooth is off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            setVisibility(VISIBLE);
            int connState = adapter.getConnectionState();
            // Any state other than connected, including connecting, shows the disabled icon.
            boolean connected = connState == BluetoothAdapter.STATE_CONNECTED;
            setBluetoothConnectionState(connected);
        } else {
            setVisibility(GONE);
        }
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bluetooth, this);
        bluetoothIcon = findViewById(R.id.ima_bluetooth);
    }

    public void setBluetoothConnectionState(boolean connected) {
        bluetoothIcon.setImageResource(connected ? R.drawable.ic_bluetooth_connected_24dp : R.drawable.ic_bluetooth_disabled_24dp);
    }

}
