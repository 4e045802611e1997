/*
 * Left drawer with home, apps, files and games tabs, a quick settings row and a day/night style
 * switch. A tab tap highlights that tab in white, dims the others, and calls the LeftMenuListener.
 * Re-tapping the selected tab, or tapping while no listener is set, does nothing. The style row
 * clicks the switch, whose change callback reports the new state. selectedTab is the state that
 * onClick and highlightTab share to suppress repeat selections.
 */
package com.elrotec.odinlauncher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.elrotec.odinlauncher.R;

public class LeftMenuView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LeftMenuListener listener;
    /**
     * Starts null, so the first tab tap always goes through; selectHomeTab sets it without calling
     * the listener.
     */
    private View selectedTab;
    private TextView homeTab;
    private TextView appsTab;
    private TextView filesTab;
    private TextView gamesTab;
    private SwitchButton styleSwitch;
    private LeftQuickSettingsBar quickSettingsBar;
    private LinearLayout quickSettingsRow;
    private LinearLayout styleRow;
    
    public LeftMenuView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    private void initialize() {
        inflateViews();
        bindListeners();
    }
    
    private void bindListeners() {
        homeTab.setOnClickListener(this);
        filesTab.setOnClickListener(this);
        appsTab.setOnClickListener(this);
        gamesTab.setOnClickListener(this);
        styleSwitch.setOnCheckedChangeListener(this);
        quickSettingsRow.setOnClickListener(this);
        styleRow.setOnClickListener(this);
    }
    
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_left_menu, this);
        homeTab = findViewById(R.id.left_menu_home_tab);
        filesTab = findViewById(R.id.left_menu_files_tab);
        gamesTab = findViewById(R.id.left_menu_games_tab);
        appsTab = findViewById(R.id.left_menu_apps_tab);
        styleSwitch = findViewById(R.id.left_menu_mode_switch);
        quickSettingsRow = findViewById(R.id.left_menu_quick_settings_row);
        quickSettingsBar = findViewById(R.id.left_menu_quick_settings_bar);
        styleRow = findViewById(R.id.left_menu_style_mode_row);
        quickSettingsRow = findViewById(R.id.left_menu_quick_settings_row);
    }
    
    /**
     * The given tab gets white text and the other three get white_50_percent_transparent, so
     * exactly one tab looks selected.
     */
    private void highlightTab(final TextView tab, final Context context) {
        selectedTab = tab;
        homeTab.setTextColor(tab == homeTab ? context.getColor(R.color.white) : context.getColor(R.color.white_50_percent_transparent));
        appsTab.setTextColor(tab == appsTab ? context.getColor(R.color.white) : context.getColor(R.color.white_50_percent_transparent));
        filesTab.setTextColor(tab == filesTab ? context.getColor(R.color.white) : context.getColor(R.color.white_50_percent_transparent));
        gamesTab.setTextColor(tab == gamesTab ? context.getColor(R.color.white) : context.getColor(R.color.white_50_percent_transparent));
    }
    
    public void refreshQuickSettings() {
        quickSettingsBar.refreshStates();
    }
    
    public void selectHomeTab() {
        highlightTab(homeTab, getContext());
    }
    
    /**
     * Fires for direct taps on the switch, for styleRow taps via performClick, and for
     * setStyleMode when the value changes, because setChecked notifies this listener.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (listener != null) {
            listener.onStyleModeToggled(isChecked);
        }
    }
    
    @Override
    public void onClick(final View view) {
        // Without a listener a tab tap changes neither the highlight nor anything else.
        if (view == homeTab && listener != null && selectedTab != view) {
            highlightTab(homeTab, getContext());
            listener.onHomeSelected();
            return;
        }
        if (view == appsTab && listener != null && selectedTab != view) {
            highlightTab(appsTab, getContext());
            listener.onAppsSelected();
            return;
        }
        if (view == filesTab && listener != null && selectedTab != view) {
            highlightTab(filesTab, getContext());
            listener.onFilesSelected();
            return;
        }
        if (view == gamesTab && listener != null && selectedTab != view) {
            highlightTab(gamesTab, getContext());
            listener.onGamesSelected();
            return;
        }
        if (view == quickSettingsRow && listener != null) {
            listener.onQuickSettingsSelected();
            return;
        }
        // Clicks the switch, so the toggle is reported through onCheckedChanged like a direct tap.
        if (view == styleRow) {
            styleSwitch.performClick();
        }
    }
    
    public void setLeftMenuViewListener(final LeftMenuListener listener) {
        this.listener = listener;
    }
    
    /**
     * Calls onStyleModeToggled on the listener when the value differs from the current one, since
     * setChecked triggers the change callback.
     */
    public void setStyleMode(final boolean checked) {
        styleSwitch.setChecked(checked);
    }
    
    public LeftMenuView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize();
    }
    
    public interface LeftMenuListener {
        void onAppsSelected();
        
        void onFilesSelected();
        
        void onGamesSelected();
        
        void onHomeSelected();
        
        void onQuickSettingsSelected();
        
        /**
         * Receives the switch's checked state.
         */
        void onStyleModeToggled(final boolean isDayStyle);
    }
}
