package app.launcher.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.greendao.AppsItemInfoDao;

import app.data.DaoManager;
import app.launcher.contract.AppActionContract;
import app.launcher.contract.AppActionPopupContract;
import app.launcher.settings.AppAdapter;
import app.model.AppInfo;
import app.util.WindowUtils;

/**
 * Carries out the per-app popup's actions on the stored app groups.
 */
public class AppTypeController implements AppActionContract {
    private final DaoManager database;
    private final AppActionPopupContract view;

    public AppTypeController(DaoManager database, AppActionPopupContract view) {
        this.database = database;
        this.view = view;
    }

    @Override
    public void showAppInfo(Context context, AppInfo app) {
        try {
            // Flags 0 ask only for the basic fields; if the package is gone, only a log follows
            // and no toast.
            PackageInfo info = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            WindowUtils.showToast(context.getString(R.string.app_info_summary, app.getLabel(), info.packageName, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the app on to the next of the groups 2, 3 and 4: its entry in this group is hidden and
     * the next group gets one, and the tile leaves the grid.
     */
    @Override
    public void moveApp(AppInfo app, AppAdapter adapter, int position) {
        // Groups cycle 2 → 3 → 4 → 2, and any type of 4 or more goes back to 2. For example, type
        // 3 goes to 4, and type 1 goes to 2.
        int target = app.getAppType() >= 4 ? 2 : app.getAppType() + 1;
        // Every stored row of the app in its current group is hidden rather than deleted,
        // duplicates included.
        for (AppInfo stored : database.getAppsItemInfoDao().queryByTwoFields(AppsItemInfoDao.Properties.AppType.columnName,
                AppsItemInfoDao.Properties.PackageName.columnName, String.valueOf(app.getAppType()), app.getPackageName())) {
            stored.setUninstall(true);
            database.getAppsItemInfoDao().update(stored);
        }
        // A null id marks an entity that has no row yet; its position is -1.
        AppInfo moved = new AppInfo(null, target, app.getLabel(), app.getColor(), -1, app.getPackageName(), false);
        new AppListFilter(null, database).updateAppType(moved, target);
        // The list loses the item before the notify, so the adapter's count already matches when
        // it is told.
        adapter.getItems().remove(position);
        adapter.notifyItemRemoved(position);
        // Marked before close, because the grid learns of the change when the popup closes.
        view.markChanged();
        view.close();
    }

    /**
     * Steps the grid on to its next tile size; the popup's tile follows the new look.
     */
    @Override
    public void resizeApp(AppAdapter adapter, AppInfo app, int position) {
        adapter.cycleArrangement();
        // Pattern 3 gives a transparent container; every other pattern uses the app's colour.
        view.setContainerColor(adapter.getArrangementPattern() == 3 ? Color.TRANSPARENT : app.getColor());
        view.markChanged();
    }
}
