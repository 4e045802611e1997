/*
 * Builds the launcher's app groups from installed packages plus a database of stored app entries,
 * and keeps the view in step with installs and removals. loadInstalledApps refills the view's
 * shared all-app list from the package manager and gives each app a type from its flags.
 * loadGroup1 to loadGroup4 then read that list on the IO scheduler, merge it with stored rows and
 * hand the sorted result to the adapter on the main thread. The install receiver is registered in
 * the constructor, reports back through onAppInstalled and onAppRemoved, and is released in
 * unregisterReceivers. The reset dialog either restores the adapter's items or writes them to the
 * database.
 */
package app.launcher.presenter;

import app.util.IntentUtils;
import app.util.WindowUtils;
import app.dialog.DialogBuilder;
import app.data.DaoManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.greendao.AppsItemInfoDao;
import com.elrotec.odinlauncher.receivers.AppInstallReceiver;
import com.elrotec.odinlauncher.views.dialogview.DialogTipNormalView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.launcher.settings.AppAdapter;

import app.model.AppInfo;

import app.launcher.contract.AppDrawerCallback;
import app.launcher.contract.AppDrawerPresenterContract;

/**
 * Loads the four app groups off the main thread and keeps the database in sync with the installed
 * packages. It registers an install receiver when constructed and unregisters it in
 * unregisterReceivers.
 */
public class AppListController implements AppDrawerPresenterContract, AppInstallReceiver.InstallListener {
    /**
     * Supplies the context, the shared all-app list and the adapter, and receives the add, remove,
     * filter and edit-mode calls.
     */
    private final AppDrawerCallback view;
    private AppInstallReceiver installReceiver;

    public AppListController(AppDrawerCallback appView) {
        view = appView;
        // Install and removal callbacks can arrive from here on, so a constructed controller needs
        // a matching unregisterReceivers call.
        registerInstallReceiver();
    }

    @Override
    public void loadGroup1(AppAdapter adapter, boolean refresh) {
        // Group 1 uses mode 0, so it lists apps whose type is 0, which assignValues gives to
        // system apps. In groups 2 to 4 the list type and the mode are equal, for example
        // loadGroup3 passes 3 and 3.
        queryAppsAsync(adapter, 1, 0, refresh);
    }

    @Override
    public void loadGroup2(AppAdapter adapter, boolean refresh) {
        queryAppsAsync(adapter, 2, 2, refresh);
    }

    @Override
    public void loadGroup3(AppAdapter adapter, boolean refresh) {
        queryAppsAsync(adapter, 3, 3, refresh);
    }

    @Override
    public void loadGroup4(AppAdapter adapter, boolean refresh) {
        queryAppsAsync(adapter, 4, 4, refresh);
    }

    private void registerInstallReceiver() {
        installReceiver = new AppInstallReceiver(this);
        installReceiver.register(view.getContext());
    }

    @Override
    public void unregisterReceivers() {
        view.getContext().unregisterReceiver(installReceiver);
    }

    /**
     * Emits the apps of the given type, sorted. Lists other than type 1 end with a null item. A
     * group already shown is emitted only when refreshed.
     */
    private void queryApps(AppAdapter adapter, int appAdapterType, boolean forRefresh, int mode, ObservableEmitter<List<AppInfo>> emitter) throws Throwable {
        List<AppInfo> appList = new ArrayList<>();
        // For example, if the adapter already shows type 2 and loadGroup2 is called without
        // refresh, load is false: nothing is emitted and only onComplete runs. A call for type 3,
        // or any refresh, loads.
        boolean load = adapter.getLayoutMode() != appAdapterType || forRefresh;

        try {
            DaoManager database = DaoManager.getInstance();
            if (load) {
                // The list comes from loadInstalledApps. If that has not run, group 1 comes out
                // empty and the other groups come out as a single null item.
                List<AppInfo> allAppList = view.getAllAppList();
                List<AppInfo> modeList = getDatabaseApps();
                if (appAdapterType == 1) {
                    // Counts only newly inserted apps, so new rows get positions 0, 1, 2 in
                    // all-list order, whatever positions the stored rows already hold.
                    int modePosition = 0;
                    for (int rootPosition = 0; rootPosition < allAppList.size(); rootPosition++) {
                        AppInfo allListItem = allAppList.get(rootPosition);
                        if (allListItem.getAppType() == mode) {
                            // The lookup is by package name only, so a stored row of any type
                            // counts as already known and blocks the insert.
                            List<AppInfo> databaseResult = database.getAppsItemInfoDao().queryByField(AppsItemInfoDao.Properties.PackageName.columnName, allListItem.getPackageName());
                            if (databaseResult.size() == 0) {
                                allListItem.setPosition(modePosition);
                                database.getAppsItemInfoDao().insert(allListItem);
                                modePosition++;
                            } else {
                                // allListItem is the object held in the view's shared list, so
                                // these stored values stay on it after this load.
                                allListItem.setId(databaseResult.get(0).getId());
                                allListItem.setIconRes(databaseResult.get(0).getIconRes());
                                allListItem.setCategory(databaseResult.get(0).getCategory());
                                allListItem.setPosition(databaseResult.get(0).getPosition());
                            }
                            appList.add(allListItem);
                        }
                    }
                    IntentUtils.sortItems(appList);
                } else {
                    // Every installed app is compared with every stored row. An app with two
                    // visible rows of the same type is added twice.
                    for (int rootPosition = 0; rootPosition < allAppList.size(); rootPosition++) {
                        for (int modePosition = 0; modePosition < modeList.size(); modePosition++) {
                            AppInfo modeListItem = modeList.get(modePosition);
                            AppInfo allListItem = allAppList.get(rootPosition);
                            // Rows marked uninstall are skipped. Rows for packages missing from
                            // the all-app list never match, so they never appear.
                            if (modeListItem.getAppType() == mode && modeListItem.getPackageName().equals(allListItem.getPackageName()) && !modeListItem.isUninstall()) {
                                allListItem.setId(modeListItem.getId());
                                allListItem.setIconRes(modeListItem.getIconRes());
                                allListItem.setCategory(modeListItem.getCategory());
                                // The shared item now carries the stored type. A later group 1
                                // load, which tests for type 0, no longer picks it up.
                                allListItem.setAppType(modeListItem.getAppType());
                                allListItem.setPosition(modeListItem.getPosition());
                                appList.add(allListItem);
                            }
                        }
                    }
                    IntentUtils.sortItems(appList);
                    // Groups 2 to 4 always end with a null element, so a group with no matches
                    // arrives as a list holding only null.
                    appList.add(null);
                }
                database.reset();
            }
        } catch (ClassCastException | NullPointerException e) {
            // These two exceptions are swallowed, and whatever appList holds so far is still
            // emitted below. Any other Throwable leaves queryApps, and Observable.create routes it
            // to onError.
            DaoManager.getInstance().reset();
            e.printStackTrace();
        }
        if (load) {
            emitter.onNext(appList);
        }
        emitter.onComplete();
    }

    private void persistAdapterItems() {
        // Every item currently in the adapter is written back, one update per item.
        for (AppInfo item : view.getAdapter().getItems()) {
            DaoManager.getInstance().getAppsItemInfoDao().update(item);
        }
    }

    /**
     * The argument order differs from queryApps: listType, mode, forRefresh here, against type,
     * refresh, mode there.
     */
    private void queryAppsAsync(AppAdapter adapter, int listType, int mode, boolean forRefresh) {
        // queryApps runs on the IO scheduler, and results are observed on the main thread. The
        // adapter is only changed in onNext.
        Observable.<List<AppInfo>>create(emitter -> queryApps(adapter, listType, forRefresh, mode, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppInfo>>() {
                    @Override
                    public void onNext(List<AppInfo> lists) {
                        // Setting the mode here is what makes the next non-refresh call for the
                        // same type skip loading.
                        adapter.setLayoutMode(listType);
                        adapter.setItems(lists);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // each load schedules exactly one delayed action.
                        LauncherActivity.get(view.getContext()).scheduleDelayedAction(500);
                    }

                    @Override
                    public void onComplete() {
                        // A delayed action is scheduled after every load, even when the list was
                        // empty or the load failed.
                        LauncherActivity.get(view.getContext()).scheduleDelayedAction(500);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private void assignValues(AppInfo appInfo, ApplicationInfo applicationInfo, PackageManager packageManager) {
        int type;
        appInfo.setIcon(applicationInfo.loadIcon(packageManager));
        // The banner resource id is 0 when the app declares no banner, and then the banner icon is
        // null.
        Drawable banner = applicationInfo.banner != 0 ? applicationInfo.loadBanner(packageManager) : null;
        appInfo.setBannerIcon(banner);
        appInfo.setLabel(applicationInfo.loadLabel(packageManager).toString());
        appInfo.setPackageName(applicationInfo.packageName);
        // System apps always get type 0, even when FLAG_IS_GAME is also set.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            type = 0;
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) != 0) {
            type = 2;
        } else {
            type = 1;
        }
        appInfo.setAppType(type);
    }

    @Override
    public void loadInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = getLaunchablePackages(context);
        List<AppInfo> allApps = view.getAllAppList();
        // The same list object is cleared and refilled with fresh AppInfo objects. Ids and
        // positions on them come only from a later queryApps.
        allApps.clear();
        for (PackageInfo packageInfo : packageList) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            AppInfo app = new AppInfo();
            assignValues(app, applicationInfo, pm);
            allApps.add(app);
        }
    }

    /**
     * Returns the installed packages that can be launched, leaving out this app and two system services.
     */
    public List<PackageInfo> getLaunchablePackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> launchablePackages = new ArrayList<>();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
            // Packages without a launch intent have no launcher entry and are left out, and so is
            // this launcher's own package.
            if (launchIntent != null
                    && !packageInfo.packageName.equals(context.getPackageName())
                    && !packageInfo.packageName.equals("com.qualcomm.qti.qms.service.telemetry")
                    && !packageInfo.packageName.equals("com.android.traceur")) {
                launchablePackages.add(packageInfo);
            }
        }
        return launchablePackages;
    }

    @Override
    public void showPackage(String packageName) {
        List<AppInfo> modeList = getDatabaseApps();
        for (AppInfo item : modeList) {
            // The break means only the first hidden row for the package is made visible again.
            if (item.getPackageName().equals(packageName) && item.isUninstall()) {
                DaoManager database = DaoManager.getInstance();
                item.setUninstall(false);
                database.getAppsItemInfoDao().update(item);
                database.reset();
                break;
            }
        }
        final AppInfo app = loadAppInfo(packageName);
        if (app != null) {
            // The app is added whether or not a hidden row was found above.
            view.addApp(app, true);
        }
    }

    private AppInfo loadAppInfo(String packageName) {
        PackageManager pm = view.getContext().getPackageManager();
        AppInfo currentApp = new AppInfo();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            assignValues(currentApp, info.applicationInfo, pm);
        } catch (PackageManager.NameNotFoundException e) {
            // The package is gone again, so there is no app to show.
            e.printStackTrace();
            // A null return makes both showPackage and onAppInstalled skip adding the app.
            return null;
        }
        return currentApp;
    }

    public List<AppInfo> getDatabaseApps() {
        // Reads every stored row, of every type, on each call.
        return DaoManager.getInstance().getAppsItemInfoDao().loadAll();
    }

    @Override
    public void launchApp(Context context, AppInfo appItemInfo) {
        IntentUtils.launchApp(context, appItemInfo.getPackageName());
    }

    @Override
    public void onItemMoved(AppAdapter adapter) {
        // Moving an item reloads the group currently shown, with refresh forced.
        moveItemToGroup(adapter);
    }

    @Override
    public void confirmReset(Context context) {

        String title = context.getString(R.string.dialog_default_apps_title);
        String message = context.getString(R.string.dialog_default_apps_message);

        // Cancel restores the adapter's items and leaves edit mode. Ok writes the current adapter
        // items to the database through resetAppsToDefaults.
        DialogTipNormalView.OnCancelAndOkListener listener = new DialogTipNormalView.OnCancelAndOkListener() {
            @Override
            public void onCancel() {
                onRefreshFinished();
            }

            @Override
            public void onOk() {
                resetAppsToDefaults(context);
            }
        };

        new DialogBuilder(context).createTipDialog(
                title,
                message,
                listener
        ).show();
    }

    @Override
    public void resetAppsToDefaults(Context context) {
        // Items are written to the database first, then edit mode is switched on, then the toast
        // is shown.
        persistAdapterItems();
        view.setEditMode(true);
        WindowUtils.showToast(context.getString(R.string.item_updated));
    }

    @Override
    public void refreshItem(AppAdapter adapter, int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSearchChanged(String text) {
        view.filterApps(text);
    }

    @Override
    public void onRefreshFinished() {
        // The adapter's saved items come back first, and then edit mode is turned off.
        view.getAdapter().restoreItems();
        view.setEditMode(false);
    }

    @Override
    public void moveItemToGroup(AppAdapter adapter) {
        // A layout mode outside 1 to 4 falls through every case and reloads nothing.
        switch (adapter.getLayoutMode()) {
            case 1:
                loadGroup1(adapter, true);
                break;
            case 2:
                loadGroup2(adapter, true);
                break;
            case 3:
                loadGroup3(adapter, true);
                break;
            case 4:
                loadGroup4(adapter, true);
                break;
        }
    }


    @Override
    public void onAppInstalled(String packageName) {
        final AppInfo app = loadAppInfo(packageName);
        if (app == null) {
            return;
        }
        List<AppInfo> currentList = view.getAllAppList();
        boolean isInList = false;

        // Installed apps are matched by package name. A package already present shows a toast
        // instead of being added a second time.
        for (AppInfo item : currentList) {
            if (item.getPackageName().equals(app.getPackageName())) {
                isInList = true;
                break;
            }
        }
        if (!isInList) {
            view.addApp(app, false);
        } else {
            WindowUtils.showToast(view.getContext().getString(R.string.app_already_installed, app.getLabel()));
        }
    }

    @Override
    public void onAppRemoved(String packageName) {
        // Only the view is told. No database row is changed here.
        view.removeUninstalledApp(packageName);
    }
}
