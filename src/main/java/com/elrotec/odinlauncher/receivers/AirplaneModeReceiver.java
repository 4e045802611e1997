/*
 * Relays the system's airplane mode broadcast to one fixed AirplaneListener. Calls to register and
 * unregister must be paired on the same context, because Android throws when it is asked to
 * unregister a receiver that is not registered.
 */
package com.elrotec.odinlauncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes airplane mode changes on to its listener while registered.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {
    private final AirplaneListener listener;

    public AirplaneModeReceiver(AirplaneListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    /**
     * A broadcast without the extra is reported as airplane mode off.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The new value comes in the "state" extra.
        listener.onAirplaneModeChanged(intent.getBooleanExtra("state", false));
    }

    public interface AirplaneListener {
        void onAirplaneModeChanged(boolean enabled);
    }
}
