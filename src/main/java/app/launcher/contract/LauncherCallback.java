package app.launcher.contract;

import com.elrotec.odinlauncher.activities.LauncherActivity;

/**
 * The home activity as the wallpaper controller and the dialogs see it.
 */
public interface LauncherCallback {
    /**
     * The activity itself, for calls that need one, such as starting the image picker.
     */
    LauncherActivity getSelf();

    void hideBottomBar();

    /**
     * Redraws the home screen after its look has changed.
     */
    void onThemeChanged();

    void onSettingsClicked();

    void onStateReset();
}
