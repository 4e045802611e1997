/*
 * Shows the app drawer grid and connects an AppAdapter, an AppListController presenter and the
 * launcher activity. Construction inflates the grid, builds the adapter over a shared allApps
 * list, loads the installed apps on an io thread and then fills the first group on the main
 * thread. A long press opens an AppActionPopup and a placeholder tap opens an AppSearchPopup. Both
 * set the activity busy, and their dismiss handlers restore full immersive mode, refresh when
 * something changed and clear busy. Package removal takes the app out of allApps, flags its stored
 * records and closes any open action popup.
 */
package app.launcher.ui;

import app.data.DaoManager;
import app.launcher.contract.AppDrawerCallback;
import app.launcher.contract.AppDrawerPresenterContract;
import app.launcher.presenter.AppListController;
import app.launcher.settings.AppAdapter;
import app.model.AppInfo;
import app.util.SystemUiUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.activities.LauncherActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppDrawerView extends FrameLayout implements AppDrawerCallback, AppAdapter.AppAdapterListener {

    /**
     * The same list instance goes to the adapter and to AppSearchPopup, so changes made here
     * through addApp or removeUninstalledApp reach both.
     */
    private final List<AppInfo> allApps;

    private LauncherActivity activity;

    private AppDrawerPresenterContract presenter;

    private AppAdapter adapter;

    /**
     * Holds the most recently created action popup, so removeUninstalledApp can dismiss it.
     */
    private AppActionPopup actionPopup;

    /**
     * Assumes the adapter has a selected view; a null one throws here.
     */
    private void focusSelectedItem() {
        adapter.getSelectedView().requestFocus();
    }

    /**
     * Called from the action popup's dismiss listener with the long-pressed position.
     */
    private void onItemPopupDismissed(int pos, boolean changed) {
        adapter.setSelectedPosition(pos);
        SystemUiUtils.setImmersiveMode(getContext(), "full");

        // Only a change reported through markChanged makes the presenter reload this one item.
        if (changed) {

            presenter.refreshItem(adapter, pos);

        }

        adapter.getSelectedView().postDelayed(AppDrawerView.this::focusSelectedItem, 100);

        // A null item at pos leaves the title empty instead of throwing.
        activity.setTitle(adapter.getItems().get(pos) != null ? adapter.getItems().get(pos).getLabel() : "");
        // Clears the busy flag set in showItemPopup.
        activity.getViewState().setBusy(false);
    }

    /**
     * Dismiss handler for the search popup. A change there (an app added to a group) makes the
     * presenter re-place the items.
     */
    private void onMenuPopupDismissed(boolean changed) {
        adapter.getSelectedView().setSelected(false);
        SystemUiUtils.setImmersiveMode(getContext(), "full");

        if (changed) {

            presenter.onItemMoved(adapter);

        }
        activity.getViewState().setBusy(false);
    }

    private RecyclerView recyclerView;

    public AppDrawerView(Context context) {
        this(context, null);
    }

    public AppDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * allApps is created before initPresenter, because setupRecycler passes it to the adapter.
     */
    public AppDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allApps = new ArrayList<>();
        initPresenter();
    }

    /**
     * The layout must be inflated before setupRecycler, which uses recyclerView.
     */
    private void initPresenter() {
        presenter = new AppListController(this);
        activity = LauncherActivity.get(getContext());
        inflateLayout();
        setupRecycler();
    }

    private void setupRecycler() {

        adapter = new AppAdapter(allApps, getContext(), recyclerView);

        adapter.setListener(this);

        adapter.setContainer(this);

        // Keeps up to 50 off-screen item views before they are recycled.
        recyclerView.setItemViewCacheSize(50);

        recyclerView.setAdapter(adapter);

        activity.refreshLeftMenu();

        // Load the apps in the background, then refresh the grid on the main thread
        Observable.create(this::loadApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppsLoaded);
    }

    private void inflateLayout() {

        LayoutInflater.from(getContext()).inflate(R.layout.compat_app_grid, this);

        recyclerView = findViewById(R.id.recycler_apps);

    }

    /**
     * Runs on an io thread. The single empty string only signals that loading has finished;
     * onAppsLoaded ignores it.
     */
    private void loadApps(ObservableEmitter<String> emitter) throws Throwable {
        presenter.loadInstalledApps(getContext());
        emitter.onNext("");
    }

    private void onAppsLoaded(String temp) throws Throwable {
        presenter.loadGroup1(adapter, false);
    }

    /**
     * Just forwards; the actual 50 ms delay comes from postDelayed in onItemLongPressed.
     */
    private void showItemPopupDelayed(int position) {
        showItemPopup(position);
    }

    private void onSettingsClick(View view) {
        presenter.resetAppsToDefaults(getContext());
    }

    private void onHomeClick(View view) {
        presenter.onRefreshFinished();
    }

    /**
     * The loadGroup1 to loadGroup4 calls each pass false as their second argument; what separates
     * the groups is defined in the presenter.
     */
    public void refreshAppsGrid() {
        presenter.loadGroup2(adapter, false);
    }

    public void refreshAppItems() {

        presenter.loadGroup1(adapter, false);

    }

    public void resetAppState() {
        presenter.loadGroup3(adapter, false);
    }

    public void refreshLayout() {
        presenter.loadGroup4(adapter, false);
    }

    /**
     * Marks the activity busy before the popup opens. The popup shows itself, and the lambda
     * captures position so the dismiss handler can reselect the tile.
     */
    public void showItemPopup(int position) {

        activity.getViewState().setBusy(true);

        actionPopup = new AppActionPopup(getContext(), adapter, position);

        actionPopup.setDismissListener(changed -> onItemPopupDismissed(position, changed));

    }

    public void openSystemSettings() {

        presenter.confirmReset(getContext());
    }

    /**
     * The adapter's layout mode is passed as the target type, so apps picked in the search go into
     * that group.
     */
    public void showSearchPopup() {
        activity.getViewState().setBusy(true);
        new AppSearchPopup(getContext(), allApps, adapter.getLayoutMode()).setListener(this::onMenuPopupDismissed);
    }

    /**
     * Replaces any entry with the same package name and appends the new one at the end: adding a
     * new b to [a, b, c] gives [a, c, b].
     */
    @Override
    public void addApp(AppInfo appItem, boolean refresh) {

        for (AppInfo loadedApp : allApps) {

            if (loadedApp.getPackageName().equals(appItem.getPackageName())) {

                allApps.remove(loadedApp);

                // Leaving the loop right after remove avoids a ConcurrentModificationException
                // from continuing the for-each over a changed list.
                break;

            }
        }

        getAllAppList().add(appItem);

        if (refresh) {

            presenter.moveItemToGroup(getAdapter());
        }

    }

    @Override
    public void onItemLaunched(int pos, boolean isPlaceholder, boolean wasLongClicked) {

        try {

            // Any exception from the lookup is printed and swallowed, and the title is left as it
            // was.
            AppInfo appInfo = adapter.getItems().get(pos);

            if (pos < adapter.getItems().size() && pos > -1) {
                // The title stays empty after a long press and on the placeholder tile.
                activity.setTitle(wasLongClicked || isPlaceholder ? "" : appInfo.getLabel());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemLongPressed(int position) {
        activity.setTitle("");
        postDelayed(() -> showItemPopupDelayed(position), 50);
    }

    /**
     * Removes the listeners as well as hiding the views; showEditButtons adds them back.
     */
    @Override
    public void hideEditButtons() {

        View view = activity.findBottomView();

        View home = activity.findTopView();

        view.setOnClickListener(null);

        home.setOnClickListener(null);

        view.setVisibility(View.GONE);

        home.setVisibility(View.GONE);
    }

    @Override
    public void showEditButtons() {

        View view = activity.findBottomView();

        View home = activity.findTopView();

        view.setVisibility(View.VISIBLE);

        home.setVisibility(View.VISIBLE);

        // The bottom button resets apps to defaults and the top one finishes the refresh.
        view.setOnClickListener(this::onSettingsClick);

        home.setOnClickListener(this::onHomeClick);

    }

    @Override
    public void setEditMode(boolean enabled) {

        AppAdapter adapter = getAdapter();

        Objects.requireNonNull(adapter);

        // The edit-mode flag is passed to stopLoading.
        adapter.stopLoading(enabled);
    }

    @Override
    public void removeUninstalledApp(String packageId) {

        AppAdapter adapter = getAdapter();

        Objects.requireNonNull(adapter);

        // Deselects the current tile first, if there is one.
        if (!(adapter.getSelectedView() == null)) {

            getAdapter().getSelectedView().setSelected(false);
        }

        AppInfo foundItem = null;

        for (AppInfo appItem : getAllAppList()) {

            if (appItem.getPackageName().equals(packageId)) {
                foundItem = appItem;
                break;
            }

        }

        // With no match, only a debug line is logged; the popup dismissal and regrouping below
        // still run.
        if (foundItem != null) {
            getAllAppList().remove(foundItem);
            DaoManager appsDaoManager = DaoManager.getInstance();

            // Each stored record of the package, one per group it was in, is flagged and written
            // back.
            for (AppInfo appItem : appsDaoManager.getAppsItemInfoDao().loadAll()) {
                if (appItem.getPackageName().equals(packageId)) {
                    appItem.setUninstall(true);
                    appsDaoManager.getAppsItemInfoDao().update(appItem);
                }
            }
            // Called once, after all matching records have been updated.
            appsDaoManager.reset();
        } else {
            Log.d("TAG", "uninstallItem: error");
        }

        // Busy is set while either popup is open, so a stale actionPopup is dismissed only during
        // that time.
        if (activity.getViewState().isBusy() && actionPopup != null) {

            actionPopup.dismiss();
        }

        presenter.moveItemToGroup(getAdapter());
    }

    @Override
    public AppAdapter getAdapter() {
        return adapter;
    }

    @Override
    public List<AppInfo> getAllAppList() {
        return allApps;
    }

    /**
     * Narrows the shown group to the apps whose label starts with the text, ignoring case.
     */
    @Override
    public void filterApps(String text) {
        // Filters the adapter's current items, not allApps, so each call narrows the last result
        // further. "ca" keeps "Camera" and "calc", an empty string keeps every non-null item, and
        // null items are dropped.
        List<AppInfo> matches = new ArrayList<>();
        for (AppInfo app : adapter.getItems()) {
            if (app != null && app.getLabel().toLowerCase().startsWith(text.toLowerCase())) {
                matches.add(app);
            }
        }
        adapter.setItems(matches);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppAction(AppInfo app, boolean isPlaceholder) {

        // A placeholder tile opens the search popup instead of launching anything.
        if (isPlaceholder) {
            showSearchPopup();
        } else {
            presenter.launchApp(getContext(), app);
        }
    }

    public void refreshAdapter() {

        adapter.notifyDataSetChanged();

    }

    /**
     * Pending changes mean the adapter is in edit mode.
     */
    public boolean hasPendingChanges() {
        return adapter.isEditMode();
    }

    /**
     * The grid leaves its window when the home screen is destroyed, and stops listening for
     * package changes then.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unregisterReceivers();
    }

}
