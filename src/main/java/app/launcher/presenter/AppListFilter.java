package app.launcher.presenter;

import app.util.IntentUtils;
import app.data.DaoManager;

import com.elrotec.odinlauncher.greendao.AppsItemInfoDao;

import java.util.ArrayList;
import java.util.List;

import app.launcher.settings.AppSearchListener;

import app.model.AppInfo;

import app.launcher.contract.AppBrowserView;

/**
 * Filters app lists and stores app type changes in the database.
 */
public class AppListFilter {
    private AppBrowserView view;
    private final DaoManager database;

    public AppListFilter(AppBrowserView view, DaoManager database) {
        this.view = view;
        this.database = database;
    }

    /**
     * Returns new AppInfo objects for every app whose type is not 0. Only icon, banner, type,
     * label and package name are copied, so order, category and hidden flag are left at their
     * defaults.
     */
    public List<AppInfo> copyActiveApps(List<AppInfo> appList) {
        List<AppInfo> tempList = new ArrayList<>();
        for (AppInfo item : appList) {
            if (item.getAppType() != 0) {
                AppInfo appInfo = new AppInfo();
                appInfo.setIcon(item.getIcon());
                appInfo.setBannerIcon(item.getBannerIcon());
                appInfo.setAppType(item.getAppType());
                appInfo.setLabel(item.getLabel());
                appInfo.setPackageName(item.getPackageName());
                tempList.add(appInfo);
            }
        }
        return tempList;
    }

    public List<AppInfo> removeHiddenApps(List<AppInfo> appList) {
        // The DAO session is reset right after loading, so the loaded items are detached from it.
        List<AppInfo> modeList = database.getAppsItemInfoDao().loadAll();
        database.reset();
        // This removes an app when its stored entry is not hidden. The index steps back after a
        // removal, so a copy right after it is checked too.
        for (AppInfo item : modeList) {
            for (int position = 0; position < appList.size(); position++) {
                if (item.getPackageName().equals(appList.get(position).getPackageName()) && !item.isUninstall()) {
                    appList.remove(position--);
                }
            }
        }
        return appList;
    }

    /**
     * This method is supposed to update the type of the item where the menu context was executed.
     *
     * @param appInfo  is the current item to update.
     * @param appType  is the selected destination to move the current item.
     * @return 1 if the item can't be moved to this type, 3 or 4 when a stored entry was updated or not,
     * otherwise the result of inserting the item.
     */
    public int updateAppType(AppInfo appInfo, int appType) {
        // Types 0 and 1 cannot be targets. Any value other than 2, 3 or 4 maps to -1 below.
        if (appType == 0 || appType == 1) return 1;
        else {
            int selectedType = mapAppType(appType);
            appInfo.setAppType(selectedType);
            List<AppInfo> recoveredItems = database.getAppsItemInfoDao().queryByTwoFields(
                    AppsItemInfoDao.Properties.AppType.columnName,
                    AppsItemInfoDao.Properties.PackageName.columnName,
                    String.valueOf(selectedType),
                    appInfo.getPackageName()
            );

            // An entry with this type and package already exists, so it is made visible again
            // instead of inserting a duplicate.
            if (recoveredItems.size() > 0) {
                AppInfo updatableItem = recoveredItems.get(0);
                updatableItem.setUninstall(false);
                boolean updated = database.getAppsItemInfoDao().update(updatableItem);
                database.reset();
                if (updated) return 3;
                else return 4;
            } else {
                List<AppInfo> currentItems = database.getAppsItemInfoDao().queryByField(
                        AppsItemInfoDao.Properties.AppType.columnName,
                        String.valueOf(selectedType)
                );
                IntentUtils.sortItems(currentItems);
                int count = currentItems.size();

                // New entries go after the last one in sort order. For example, if the highest
                // existing order is 5, the new one gets 6.
                if (count > 0) {
                    appInfo.setPosition(currentItems.get(count - 1).getPosition() + 1);
                } else {
                    appInfo.setPosition(0);
                }
                int inserted = database.getAppsItemInfoDao().insert(appInfo);
                database.reset();
                return inserted;
            }
        }
    }

    public void filterByPrefix(String prefix, List<AppInfo> originalList, final AppSearchListener resultAdapter) {
        // An empty prefix returns without notifying the listener, so the previous results stay on
        // screen.
        if (prefix.equals("")) {
            return;
        }
        List<AppInfo> results = new ArrayList<>();
        String lowerCaseFilter = prefix.toLowerCase();
        for (AppInfo item : originalList) {
            if (item.getLabel().toLowerCase().startsWith(lowerCaseFilter)) {
                results.add(item);
            }
        }
        resultAdapter.setItems(results);
        resultAdapter.notifyDataSetChanged();
    }

    private int mapAppType(int appType) {
        int type = -1;
        if (appType == 2) {
            type = 2;
        } else if (appType == 3) {
            type = 3;
        } else if (appType == 4) {
            type = 4;
        }
        return type;
    }
}
