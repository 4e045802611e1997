package app.launcher.contract;

import android.content.Context;

import java.util.List;

import app.launcher.settings.AppAdapter;
import app.model.AppInfo;

/**
 * The app grid as its presenter sees it: the shared list of installed apps and the adapter that
 * shows one group of them.
 */
public interface AppDrawerCallback {
    Context getContext();

    /**
     * The installed apps of every group, not only the ones the adapter shows.
     */
    List<AppInfo> getAllAppList();

    AppAdapter getAdapter();

    void addApp(AppInfo appItem, boolean refresh);

    /**
     * Leaves the rearranging mode; true only puts the add tile back, false redraws the grid.
     */
    void setEditMode(boolean enabled);

    void filterApps(String text);

    /**
     * Takes the package name of an app that has left the device.
     */
    void removeUninstalledApp(String packageId);
}
