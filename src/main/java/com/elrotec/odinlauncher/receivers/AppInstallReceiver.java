/*
 * Turns the system's package added and removed broadcasts into listener calls that carry the
 * package name. The filter's "package" data scheme is what lets these broadcasts match at all.
 * Broadcasts that have no data, or that are flagged as replacing, stop before the listener is
 * called.
 */
package com.elrotec.odinlauncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when a package is installed or removed; updates of a package that stays
 * installed are left out.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    private final InstallListener listener;

    public AppInstallReceiver(InstallListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" URI. A filter with actions but no data scheme
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An update sends a removal and an addition, and both are flagged EXTRA_REPLACING.
        // Dropping both keeps an update from being reported as an uninstall followed by an
        // install.
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // For "package:com.example.app", the scheme-specific part is "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            listener.onAppInstalled(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            listener.onAppRemoved(packageName);
        }
    }

    public interface InstallListener {
        void onAppInstalled(String packageName);

        void onAppRemoved(String packageName);
    }
}
