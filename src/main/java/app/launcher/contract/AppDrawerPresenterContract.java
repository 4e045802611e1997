package app.launcher.contract;

import android.content.Context;

import app.launcher.settings.AppAdapter;
import app.model.AppInfo;

/**
 * What the app grid asks of its presenter: the four app groups, the installed apps, launching, and
 * saving or dropping a rearranged grid.
 */
public interface AppDrawerPresenterContract {
    void loadGroup1(AppAdapter adapter, boolean refresh);

    void loadGroup2(AppAdapter adapter, boolean refresh);

    void loadGroup3(AppAdapter adapter, boolean refresh);

    void loadGroup4(AppAdapter adapter, boolean refresh);

    void loadInstalledApps(Context context);

    void showPackage(String packageName);

    void launchApp(Context context, AppInfo appItemInfo);

    /**
     * Called with the adapter whose tiles were dragged into a new order.
     */
    void onItemMoved(AppAdapter adapter);

    void confirmReset(Context context);

    void resetAppsToDefaults(Context context);

    void refreshItem(AppAdapter adapter, int position);

    void onSearchChanged(String text);

    void onRefreshFinished();

    void moveItemToGroup(AppAdapter adapter);

    /**
     * Call when the grid goes away, so that no broadcast reaches it afterwards.
     */
    void unregisterReceivers();
}
