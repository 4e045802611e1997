/*
 * Bottom bar of the launcher with back, home, settings, tasks, help and extras buttons.
 * inflateViews finds the buttons and fills in the brand text, then every button routes to onClick.
 * onClick forwards back and home to the NavigationBarListener, opens a settings screen, shows the
 * help message in a tip dialog, or calls the activity's settings handler for extras.
 * showDefaultView and showGameView switch which buttons are visible and set the message the help
 * dialog shows. The drawer callbacks do nothing.
 */
package com.elrotec.odinlauncher.views;

import app.util.IntentUtils;

import device.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.activities.LauncherActivity;
import com.elrotec.odinlauncher.views.dialogview.DialogTipNormalView;

import java.util.List;

import app.dialog.DialogBuilder;

import app.launcher.contract.DrawerListener;

public class LauncherBottomNavigationBar extends FrameLayout implements View.OnClickListener, DrawerListener {
    private NavigationBarListener navigationListener;
    /**
     * Set by showGameView and cleared by showDefaultView; the help dialog shows whatever it holds
     * at tap time.
     */
    private String message;
    private LinearLayout backButton;
    private LinearLayout homeButton;
    private LinearLayout settingsButton;
    private LinearLayout tasksButton;
    private LinearLayout helpButton;
    private LinearLayout extrasButton;
    /**
     * Must be set through setLauncherActivity to a LauncherActivity before extras is tapped,
     * because onClick casts it.
     */
    private Activity launcherActivity;
    
    public LauncherBottomNavigationBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }
    
    private void initialize() {
        inflateViews();
        bindClickListeners();
    }
    
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        tasksButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        extrasButton.setOnClickListener(this);
    }
    
    private void inflateViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_launcher_bottom_navigation_bar, this);
        backButton = findViewById(R.id.launcher_bottom_navigation_back_button);
        homeButton = findViewById(R.id.launcher_bottom_navigation_home_button);
        settingsButton = findViewById(R.id.launcher_bottom_navigation_settings_button);
        ((TextView) findViewById(R.id.launcher_bottom_navigation_text)).setText(getContext().getString(R.string.launcher_bottom_navigation_text, IntentUtils.getBrandName()));
        tasksButton = findViewById(R.id.launcher_bottom_navigation_tasks_button);
        helpButton = findViewById(R.id.launcher_bottom_navigation_help_button);
        extrasButton = findViewById(R.id.launcher_bottom_navigation_extras_button);
    
        // The home icon starts in the selected state.
        findViewById(R.id.launcher_bottom_navigation_home_icon).setSelected(true);
    }
    
    // Opens the settings activity that matches the current day/night theme.
    private void openSettings() {
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE);

        // Defaults to the night theme when the key has never been written.
        boolean isDayTheme = sharedPreferences.getBoolean("sp_isDayTheme", false);
        final Intent intent = new Intent("com.elrotec.odinlauncher.start.settings");
        try {
            // Activities that handle the custom settings action are matched by their isDayTheme
            // meta-data. The first one equal to the current theme opens as a launcher dialog, with
            // 1 for day and 0 for night. If none match, nothing opens. Only an empty list falls
            // back: new models open a fixed settings activity, and older ones pass two string
            // resources to startThemedActivity.
            List<ResolveInfo> settingsActivities = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
            if (!settingsActivities.isEmpty()) {
                for (ResolveInfo resolveInfo : settingsActivities) {
                    if (resolveInfo.activityInfo.metaData.getBoolean("isDayTheme") == isDayTheme) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        IntentUtils.startLauncherDialog(getContext(), activityInfo.packageName, activityInfo.name, isDayTheme ? 1 : 0, true);

                        return;
                    }
                }
            } else if (DeviceUtils.isNewModel()) {
                IntentUtils.startThemedActivity(getContext(), "com.odin2.odinsettings", "com.odin2.odinsettings.activity.MainSettingsActivity", (isDayTheme ? 1 : 0));
            } else {
                IntentUtils.startThemedActivity(getContext(), getContext().getString(R.string.Settings),
                    isDayTheme ? getContext().getString(R.string.STR_OPEN_SETTINGS_PROMPT_DAY):getContext().getString(R.string.STR_OPEN_SETTINGS_PROMPT),
                    (isDayTheme ? 1 : 0));
            }
        } catch (Exception e) {
            // Any exception from the lookup or launch is reported here; the listener is used
            // without a null check, so set one before settings can be tapped.
            navigationListener.onSettingsError();
            e.printStackTrace();
        }
    }
    
    /**
     * Restores the default state: tasks shown, help and extras hidden, and the help message
     * cleared.
     */
    public void showDefaultView() {
        message = null;
        helpButton.setVisibility(View.GONE);
        extrasButton.setVisibility(View.GONE);
        tasksButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * The game view's state: hides tasks, shows help, which then shows the given message, and extras.
     */
    public void showGameView(String helpMessage) {
        message = helpMessage;
        helpButton.setVisibility(View.VISIBLE);
        extrasButton.setVisibility(View.VISIBLE);
        tasksButton.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(final View view) {
        // Back and home are ignored when no listener is set. The checks are separate ifs, but a
        // view is at most one button, so only one branch matches.
        if (view == backButton && navigationListener != null) {
            navigationListener.onBackClicked();
        }
        if (view == homeButton && navigationListener != null) {
            navigationListener.onHomeClicked();
        }
        if (view == settingsButton) {
            openSettings();
            return;
        }
        if (view == tasksButton && navigationListener != null) {
            return;
        }
        if (view == helpButton) {
            // Both dialog handlers are empty; the dialog only displays the title and the current
            // message.
            new DialogBuilder(getContext()).createTipDialog(getContext().getString(R.string.launcher_bottom_navigation_help), message, new DialogTipNormalView.OnCancelAndOkListener() {
                public void onCancel() {
                }

                public void onOk() {
                }
            }).show();
        }
        if (view == extrasButton) {
            ((LauncherActivity) launcherActivity).onSettingsClicked();
        }
    }
    
    @Override
    public void onDrawerClosed(final View view) {
    
    }
    
    @Override
    public void onDrawerOpened(final View view) {
    
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    public void setLauncherActivity(Activity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    /**
     * Needed for back, home and settings-error callbacks.
     */
    public void setOnNavigationBarClickListener(final NavigationBarListener navigationListener) {
        this.navigationListener = navigationListener;
    }
    
    public interface NavigationBarListener {
        void onBackClicked();
    
        void onHomeClicked();
    
        void onSettingsError();
    }
}
