/*
 * Home-screen activity with an app-grid workspace inside a container, two side drawers, a bottom
 * navigation bar and a game view for stored emulation systems. BaseActivity's onCreate drives
 * setup: initData reads the day-theme preference and the wallpaper level into viewState, and
 * findViews binds the widgets, adds the workspace and applies wallpaper and theme. bindListeners
 * then wires the drawer, bar and menu button. Navigation callbacks swap between the workspace and
 * the game view, with viewState.menuShown recording which is up. Gamepad keys toggle the drawers
 * using the states kept by the drawer callbacks and page through systems. Theme and wallpaper
 * changes cover the screen with the application's splash before saving or recreating.
 */
package com.elrotec.odinlauncher.activities;

import device.DeviceUtils;
import app.util.GestureUtils;
import app.util.IntentUtils;
import app.util.SystemUiUtils;

import app.dialog.DialogBuilder;

import app.data.DaoManager;
import app.data.DataRepository;
import app.model.EmulationSystemInfo;

import app.launcher.presenter.WallpaperController;

import app.launcher.ui.AppDrawerView;
import app.launcher.ui.SettingsPopup;

import app.launcher.contract.DrawerListener;
import app.launcher.contract.LauncherCallback;
import app.launcher.contract.WallpaperCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elrotec.odinlauncher.LauncherApplication;
import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.EmulationGameView;
import com.elrotec.odinlauncher.views.LauncherBottomNavigationBar;
import com.elrotec.odinlauncher.views.LeftMenuView;
import com.elrotec.odinlauncher.views.RightMenuView;
import com.elrotec.odinlauncher.views.RightQuickSettingsBar;
import com.elrotec.odinlauncher.views.ViewContainer;
import com.elrotec.odinlauncher.views.dialogview.DialogTipWithAgainView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity implements View.OnClickListener, LauncherCallback, DrawerListener, LauncherBottomNavigationBar.NavigationBarListener, LeftMenuView.LeftMenuListener {
    /**
     * Level 1 means a picked wallpaper is applied; busy is set while the settings popup is up;
     * dayStyle mirrors the stored theme; and menuShown is true while the game view replaces the
     * workspace. Other code reads these through getViewState.
     */
    private final ViewState viewState = new ViewState();
    private LauncherApplication launcherApp;
    private EmulationGameView gameView;
    private TextView titleView, dayNightLabel, menuButtonText;
    private RelativeLayout leftBackground, rightBackground;
    private ImageView leftMenuIndicator, rightMenuIndicator, menuButton, wallpaperView;
    private DrawerLayout drawerLayout;
    private ViewContainer viewContainer;
    private LeftMenuView leftMenu;
    private RightMenuView rightMenu;
    private LauncherBottomNavigationBar bottomNavBar;
    private RightQuickSettingsBar rightQuickSettings;
    /**
     * Editor for the 'Q4Launcher' preferences, created in initData and committed by saveDayTheme.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Built in initData, before findViews; onDestroy shuts it down and sets it to null.
     */
    private WallpaperCallback homeController;
    /**
     * 1 while the matching drawer is open and 0 once it is closed, kept by onDrawerOpened and
     * onDrawerClosed so the thumb buttons know whether to open or close.
     */
    private int rightDrawerState, leftDrawerState;
    /** The stored emulation system the game view shows, and its place in the stored list. */
    private String shownSystem = "";
    private int shownSystemIndex;

    private void setViewVisible(View targetView, boolean shouldShow) {
        // Shown views also fade in over 1000 ms through the wallpaper controller; hidden views are
        // set GONE at once without a fade.
        targetView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow) {
            this.homeController.fadeView(targetView, true, 1000);
        }
    }

    /**
     * Undoes showEmulationSystem: it swaps the workspace back in, clears the game view's
     * emulations, resets menuShown and returns the bar and menu button to their default state.
     * Unlike leaveGameView, it runs even when the game view is not shown.
     */
    private void hideGameAndNav() {
        this.gameView.setVisibility(View.GONE);
        this.viewContainer.setVisibility(View.VISIBLE);
        this.gameView.clearEmulations();
        this.viewState.setMenuShown(false);
        this.bottomNavBar.showDefaultView();
        this.menuButton.setVisibility(View.GONE);
        this.menuButtonText.setVisibility(View.GONE);
    }

    private void leaveGameView() {
        // Section callbacks call this first, so the game view is torn down only when it is up.
        if (this.viewState.isMenuShown()) {
            hideGameAndNav();
        }
    }

    /** Shows the stored system at the index, wrapping at both ends, with the bottom bar in its game state. */
    private void showEmulationSystem(int index) {
        List<EmulationSystemInfo> systems = DaoManager.getInstance().getEmulationSystemInfoDao().loadAll();
        // floorMod keeps the index in range for steps past either end: with 3 systems, index -1
        // gives 2 and index 3 gives 0; an empty list gives index 0 and an empty name.
        this.shownSystemIndex = systems.isEmpty() ? 0 : Math.floorMod(index, systems.size());
        this.shownSystem = systems.isEmpty() ? "" : systems.get(this.shownSystemIndex).getName();
        this.viewContainer.setVisibility(View.GONE);
        this.gameView.setVisibility(View.VISIBLE);
        // The list is reloaded on each call, so systems changed through the dialogs are picked up
        // on the next page step.
        this.gameView.setEmulation(this.shownSystem);
        this.viewState.setMenuShown(true);
        this.menuButton.setVisibility(View.VISIBLE);
        this.menuButtonText.setVisibility(View.VISIBLE);
        this.bottomNavBar.showGameView(getString(R.string.game_view_help));
        setTitle(this.shownSystem);
    }

    private void showEmulationSystemsDialog() {
        // The callback passed to the dialog shows the first stored system.
        new DialogBuilder(this).createEmulationSystemOptionsDialog(() -> showEmulationSystem(0)).show();
    }

    private void launchLauncherDelayed() {
        // Posts launchHomeApp 200 ms later on the drawer layout; if posting throws, the exception
        // is printed and no launch happens.
        try {
            this.drawerLayout.postDelayed(this::launchHomeApp, 200L);
        } catch (Exception delayEx) {
            delayEx.printStackTrace();
        }
    }

    /**
     * Accepts the activity itself or a ContextWrapper whose base context is the activity; any
     * other context makes the cast throw ClassCastException.
     */
    public static LauncherActivity get(Context ctx) {
        if (ctx instanceof LauncherActivity) {
            return (LauncherActivity) ctx;
        }
        return (LauncherActivity) ((ContextWrapper) ctx).getBaseContext();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyWallpaperAndTheme() {
        // Wallpaper and menu backgrounds are only applied at level 1, which a picked wallpaper sets.
        if (this.viewState.getLevel() == 1) {
            WallpaperManager wpManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
            this.wallpaperView.setImageDrawable(wpManager.getDrawable());
            this.rightBackground.setBackground(getDrawable(R.drawable.menu_background_right));
            this.leftBackground.setBackground(getDrawable(R.drawable.menu_background_left));
        }
        // The day style and its label are applied on every call, whatever the level, choosing the
        // full-day or full-night string.
        this.leftMenu.setStyleMode(this.viewState.isDayStyle());
        int labelResId = viewState.isDayStyle() ? R.string.label_fullday_style : R.string.label_fullnight_style;
        this.dayNightLabel.setText(getString(labelResId));
    }

    /**
     * Adds a new AppDrawerView filling the container; the navigation callbacks later reach it
     * through the container's getWorkSpace.
     */
    private void addWorkSpace() {
        AppDrawerView workspace = new AppDrawerView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        viewContainer.addView(workspace, params);
    }

    private void initDrawerLock() {
        // Excludes the whole drawer layout from system gestures; onViewsReady posts this one
        // second after setup.
        GestureUtils.setFullViewGestureExclusion(this.drawerLayout);
    }

    /**
     * Timer callback for scheduleDelayedAction; removeSplashView does nothing if the tracked
     * splash is already gone or already fading.
     */
    private void onDelayFinished(Long tick) throws Throwable {
        ((LauncherApplication) getApplication()).removeSplashView();
    }

    /**
     * Hides the system UI and blocks it from returning; onResume posts this 200 ms late, and
     * onPause lifts the block.
     */
    private void setStatusBarStyle() {
        SystemUiUtils.setForbidSystemUi(this, true);
        SystemUiUtils.hideSystemUi(getWindow().getDecorView());
    }

    private void saveDayTheme(boolean isDayTheme) {
        // The same mapping LauncherApplication uses when it reads this preference.
        getDelegate().setLocalNightMode(isDayTheme ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        this.prefsEditor.putBoolean("sp_isDayTheme", isDayTheme);
        // commit writes synchronously; initData and LauncherApplication read this value back.
        this.prefsEditor.commit();
    }

    /**
     * Picks the component string by whether DeviceUtils reports quickstep, sets it as the default
     * home and finishes this activity.
     */
    private void launchHomeApp() {
        String launcherPkg = DeviceUtils.isQuickstep() ? "com.android.launcher3/.uioverrides.QuickstepLauncher" : "com.android.launcher3/.Launcher";
        IntentUtils.setDefaultHomeActivity(this, launcherPkg, true);
        finish();
    }

    /**
     * Dismiss handler of the settings popup: restores full immersive mode and clears the busy flag
     * set by showTipDialog.
     */
    private void restoreAfterDialog() {
        SystemUiUtils.setImmersiveMode(this, "full");
        this.viewState.setBusy(false);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }

    public void refreshLeftMenu() {
        this.leftMenu.selectHomeTab();
    }

    public void setLevel(int level) {
        this.viewState.setLevel(level);
    }

    /**
     * The busy flag stays set until the popup's dismiss listener calls restoreAfterDialog.
     */
    public void showTipDialog() {
        this.viewState.setBusy(true);
        new SettingsPopup(this).setOnDismissListener(this::restoreAfterDialog);
    }

    /**
     * Plain holder of the activity's view flags, with no logic of its own; it starts at level 0
     * with every flag false.
     */
    public static class ViewState {
        private int level = 0;
        private boolean busy;
        private boolean dayStyle;
        private boolean menuShown;

        public int getLevel() {
            return this.level;
        }

        public boolean isDayStyle() {
            return this.dayStyle;
        }

        public boolean isMenuShown() {
            return this.menuShown;
        }

        public boolean isBusy() {
            return this.busy;
        }

        public void setMenuShown(boolean show) {
            this.menuShown = show;
        }

        public void setDayStyle(boolean day) {
            this.dayStyle = day;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public void setLevel(int lvl) {
            this.level = lvl;
        }
    }

    @Override
    public LauncherActivity getSelf() {
        return this;
    }

    @Override
    public void initExtras() {

    }

    @Override
    void onViewsReady() {
        // Applied one second after setup, through the drawer layout's handler.
        this.drawerLayout.postDelayed(this::initDrawerLock, 1000L);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    void initData() {
        SharedPreferences prefs = getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE);
        // A missing preference gives false, the same default LauncherApplication uses.
        this.viewState.setDayStyle(prefs.getBoolean("sp_isDayTheme", false));
        this.prefsEditor = prefs.edit();
        // Created before findViews, so setViewVisible and the wallpaper callbacks can rely on it.
        this.homeController = new WallpaperController(this, DataRepository.getInstance());
        // A picked wallpaper kept in the app's files puts the home at level 1 before findViews
        // applies the wallpaper.
        setLevel(DataRepository.getInstance().getWallpaperFile(this).exists() ? 1 : 0);
        this.launcherApp = (LauncherApplication) getApplication();
    }

    @Override
    public void hideBottomBar() {
        // Only hides the bar: with false, setViewVisible skips the fade.
        setViewVisible(this.bottomNavBar, false);
    }

    @Override
    public void bindListeners() {
        this.drawerLayout.addDrawerListener(this);
        this.bottomNavBar.setOnNavigationBarClickListener(this);
        this.menuButton.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // the Y button is swallowed
        if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void findViews() {
        this.gameView = findViewById(R.id.game_view);

        this.drawerLayout = findViewById(R.id.drawer_layout);
        // A scrim colour of 0 is fully transparent, so content under an open drawer is not dimmed.
        this.drawerLayout.setScrimColor(0);

        this.titleView = findViewById(R.id.title);
        // The font is loaded from assets again each time findViews runs, which includes every
        // recreate.
        Typeface font = Typeface.createFromAsset(getAssets(), "Juhl_W00_ExtraBold.ttf");
        this.titleView.setTypeface(font);

        this.leftMenu = findViewById(R.id.left_menu);
        this.leftMenu.setLeftMenuViewListener(this);

        this.rightMenu = findViewById(R.id.right_menu);

        this.viewContainer = findViewById(R.id.workspace_container);
        // The container must be found before addWorkSpace, which adds to it.
        this.addWorkSpace();

        this.dayNightLabel = findViewById(R.id.daystyle);
        this.leftBackground = findViewById(R.id.menu_background_left);
        this.rightBackground = findViewById(R.id.menu_background_right);

        this.leftMenuIndicator = findViewById(R.id.leftmenu_indicator);
        this.rightMenuIndicator = findViewById(R.id.rightmenu_indicator);

        this.wallpaperView = findViewById(R.id.home_backgroud);

        this.rightQuickSettings = findViewById(R.id.right_menu_settings);

        this.bottomNavBar = findViewById(R.id.navigation_bar);
        this.bottomNavBar.setLauncherActivity(this);
        this.menuButton = findViewById(R.id.menu_button);
        this.menuButtonText = findViewById(R.id.menu_button_text);

        // Runs last because it needs the wallpaper view, backgrounds, left menu and label found
        // above, plus the level set in initData.
        this.applyWallpaperAndTheme();
    }

    @Override
    public void onHomeClicked() {
        // The container may hold no workspace, so each callback checks for null before refreshing.
        AppDrawerView workspace = this.viewContainer.getWorkSpace();
        if (workspace != null) {
            workspace.refreshAdapter();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onStyleModeToggled(boolean isDayStyle) {
        // The toggle covers the screen with a self-removing splash, closes both drawers and saves
        // the theme 300 ms later, while that splash is still up.
        this.launcherApp.showSplashViewAndFade(2021);
        this.drawerLayout.closeDrawer(Gravity.START);
        this.drawerLayout.closeDrawer(Gravity.END);
        this.drawerLayout.postDelayed(() -> saveDayTheme(isDayStyle), 300L);
    }

    @Override
    public void onAppsSelected() {
        leaveGameView();
        AppDrawerView workspace = this.viewContainer.getWorkSpace();
        if (workspace != null) {
            workspace.refreshAppsGrid();
        }
    }

    @Override
    public void onFilesSelected() {
        leaveGameView();
        AppDrawerView workspace = this.viewContainer.getWorkSpace();
        if (workspace != null) {
            Log.d("LauncherActivity", "onProductivityTvSelected: wwww");
            workspace.resetAppState();
        }
    }

    public void scheduleDelayedAction(int delayMs) {
        // Emits once after delayMs on RxJava's default timer scheduler, then removes the splash on
        // the main thread.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDelayFinished);
    }

    @Override
    public void onQuickSettingsSelected() {
        launchLauncherDelayed();
    }

    /**
     * Fades the wallpaper out over 200 ms, then adds a self-removing splash and recreates the
     * activity, so the rebuild happens under the splash.
     */
    public void fadeOutWallpaperAndRecreate() {
        Animator wallpaperFade = ObjectAnimator.ofFloat(this.wallpaperView, "alpha", new float[]{
                1.0f, 0.0f
        });
        wallpaperFade.setDuration(200L);
        wallpaperFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LauncherActivity.this.launcherApp.showSplashViewAndFade(2021);
                LauncherActivity.this.recreate();
            }
        });
        wallpaperFade.start();
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Only request code 2 with a successful result and non-null data is handed to the
        // controller.
        if (reqCode == 2 && resCode == RESULT_OK && data != null) {
            this.homeController.onImagePicked(data);
        }
    }

    /**
     * Left empty without calling super, so back does not finish the home activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // The menu button is only visible in the game view; clicking it returns to the workspace.
        if (v == this.menuButton) {
            hideGameAndNav();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cleanup steps share one try, so the first failure skips the rest and is only
        // printed.
        try {
            this.rightMenu.resetCleanProcess();
            this.homeController.onShutdown();
            this.rightQuickSettings.refresh();
            this.homeController = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Only the closed drawer's state drops to 0; the other keeps its value.
        this.rightDrawerState = drawerView == this.rightMenu ? 0 : this.rightDrawerState;
        this.leftDrawerState = drawerView == this.leftMenu ? 0 : this.leftDrawerState;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The tip appears on each drawer open until DialogTipWithAgainView reports it suppressed
        // for the 'shortcut_key_tip' key.
        if (!DialogTipWithAgainView.isNoTipAgain(this, "shortcut_key_tip")) {
            String title = getString(R.string.global_menu_title);
            String message = getString(R.string.global_menu_message);
            new DialogBuilder(this).createTipWithAgainDialog(title, message, "shortcut_key_tip", null).show();
        }
        AppDrawerView workspace = this.viewContainer.getWorkSpace();

        // With pending workspace changes, system settings open and the drawer closes again at
        // once, leaving the drawer states at 0.
        if (workspace != null && workspace.hasPendingChanges()) {
            workspace.openSystemSettings();
            this.drawerLayout.closeDrawers();
        } else {
            this.rightDrawerState = drawerView == this.rightMenu ? 1 : this.rightDrawerState;
            this.leftDrawerState = drawerView == this.leftMenu ? 1 : this.leftDrawerState;
            if (drawerView == this.leftMenu) {
                this.leftMenu.refreshQuickSettings();
            }
        }
    }

    // The thumb buttons toggle the side drawers; B closes them or leaves the game view, whose own
    // keys follow.
    @Override
    @SuppressLint("WrongConstant")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats are ignored so holding a button does not flicker the drawer.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR && event.getRepeatCount() == 0) {
            if (this.rightDrawerState == 0) {
                this.drawerLayout.openDrawer(Gravity.END);
            } else {
                this.drawerLayout.closeDrawer(Gravity.END);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL && event.getRepeatCount() == 0) {
            if (this.leftDrawerState == 0) {
                this.drawerLayout.openDrawer(Gravity.START);
            } else {
                this.drawerLayout.closeDrawer(Gravity.START);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // B is not consumed here: after closing drawers or leaving the game view, it falls
            // through to super.onKeyDown.
            if (this.rightDrawerState == 1 || this.leftDrawerState == 1) {
                this.drawerLayout.closeDrawer(Gravity.END);
                this.drawerLayout.closeDrawer(Gravity.START);
            } else if (this.viewState.isMenuShown()) {
                hideGameAndNav();
            }
        } else if (this.viewState.isMenuShown()) {
            // In the game view L1 and R1 page through the stored systems, X edits the shown
            // system's emulators and SELECT chooses the systems again.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 || keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                // R1 steps forward and L1 back; showEmulationSystem wraps, so L1 on the first
                // system goes to the last.
                showEmulationSystem(this.shownSystemIndex + (keyCode == KeyEvent.KEYCODE_BUTTON_R1 ? 1 : -1));
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                new DialogBuilder(this).createEditEmulationDialog(this.shownSystem).show();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                showEmulationSystemsDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the system UI back while paused and closes both drawers, whose close callbacks
        // reset the drawer states.
        SystemUiUtils.setForbidSystemUi(this, false);
        this.drawerLayout.closeDrawers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system UI is hidden again 200 ms after resume.
        this.drawerLayout.postDelayed(this::setStatusBarStyle, 200L);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSettingsError() {
        // Same pattern as the other section callbacks: leave the game view, then refresh the
        // workspace if it is present.
        leaveGameView();
        AppDrawerView workspace = this.viewContainer.getWorkSpace();
        if (workspace != null) {
            workspace.refreshLayout();
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public View findTopView() {
        return findViewById(R.id.rightmenu_settings_top_view);
    }


    @Override
    public void onThemeChanged() {
        // The bar is hidden without a fade before the activity is rebuilt.
        hideBottomBar();
        recreate();
    }

    public View findBottomView() {
        return findViewById(R.id.rightmenu_settings_bottom_view);
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public void onSettingsClicked() {
        // The popup opens 100 ms after the click, posted on the bottom bar.
        this.bottomNavBar.postDelayed(this::showTipDialog, 100L);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Each indicator hides once its drawer is more than 5% open; for example, an offset of 0.1
        // hides it and 0.03 shows it.
        int indicatorVisibility = View.VISIBLE;
        if (drawerView == this.leftMenu) {
            int visibility = slideOffset > 0.05 ? View.INVISIBLE : View.VISIBLE;
            this.leftMenuIndicator.setVisibility(visibility);
        } else if (drawerView == this.rightMenu) {
            indicatorVisibility = slideOffset > 0.05 ? View.INVISIBLE : View.VISIBLE;
            this.rightMenuIndicator.setVisibility(indicatorVisibility);
        }
    }

    @Override
    public void onBackClicked() {
        // Without a picked wallpaper (level not 1), the image picker opens directly; with one, a
        // dialog offers the wallpaper options through the same controller.
        if (this.viewState.getLevel() != 1) {
            this.homeController.pickImage();
        } else {
            new DialogBuilder(this).createWallpaperOptionsDialog(this.homeController, this).show();
        }
    }

    @Override
    public void onGamesSelected() {
        // The game view takes the grid's place with the games of the first stored emulation system;
        // with none stored yet, the systems are chosen first.
        if (DaoManager.getInstance().getEmulationSystemInfoDao().loadAll().isEmpty()) {
            showEmulationSystemsDialog();
        } else {
            showEmulationSystem(0);
        }
    }

    @Override
    public void onHomeSelected() {
        leaveGameView();
        AppDrawerView workspace = this.viewContainer.getWorkSpace();
        if (workspace != null) {
            workspace.refreshAppItems();
        }
    }

    @Override
    public void onStateReset() {

    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_main;
    }
}
