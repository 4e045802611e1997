package setup;

import android.content.Context;

import app.settings.SettingsStore;

/**
 * First step of the application's start: gives the settings layer its content resolver, so the
 * settings over Settings.System can be read and written from then on.
 */
public class AppSetup {
    /**
     * Call before any setting is read or written; SettingsStore works through the resolver this
     * hands it.
     */
    public static void setup(Context context) {
        SettingsStore.init(context);
    }
}
