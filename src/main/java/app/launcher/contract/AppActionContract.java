package app.launcher.contract;

import android.content.Context;

import app.launcher.settings.AppAdapter;
import app.model.AppInfo;

/**
 * The actions the per-app popup hands to its presenter.
 */
public interface AppActionContract {
    void showAppInfo(Context context, AppInfo app);

    /**
     * position is the tile's index in the adapter, and the tile is removed from there.
     */
    void moveApp(AppInfo app, AppAdapter adapter, int position);

    void resizeApp(AppAdapter adapter, AppInfo app, int position);
}
