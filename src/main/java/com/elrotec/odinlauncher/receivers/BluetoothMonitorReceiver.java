/*
 * Relays two Bluetooth adapter broadcasts to a listener. Power changes reach
 * onBluetoothEnabledChanged, and connection changes reach onBluetoothStateChanged. setListener can
 * replace the listener at any time; each broadcast goes to whichever listener is set when it
 * arrives.
 */
package com.elrotec.odinlauncher.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes the Bluetooth adapter's power and connection changes on to its listener while registered.
 */
public class BluetoothMonitorReceiver extends BroadcastReceiver {
    /**
     * Not final, so that setListener can swap it.
     */
    private BluetoothListener listener;

    public BluetoothMonitorReceiver(BluetoothListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // One filter covers both actions, so a single receiver registration handles power and
        // connection changes.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public void setListener(BluetoothListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is treated as a connection change, which the filter limits to
        // ACTION_CONNECTION_STATE_CHANGED.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // Turning on and turning off pass unreported; only the final states are.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                listener.onBluetoothEnabledChanged(state == BluetoothAdapter.STATE_ON);
            }
        } else {
            // A broadcast without the extra is reported as STATE_DISCONNECTED.
            listener.onBluetoothStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED));
        }
    }

    public interface BluetoothListener {
        void onBluetoothEnabledChanged(boolean enabled);

        /**
         * state is the adapter's connection state, such as BluetoothAdapter.STATE_CONNECTED.
         */
        void onBluetoothStateChanged(int state);
    }
}
