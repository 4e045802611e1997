/*
 * Quick settings panel with wifi, handle and joystick rows backed by a LightPresenter. The
 * constructor creates the presenter, inflates the views and binds the clicks. During inflation,
 * LightStateStore decides which of the handle and joystick rows to show, and then refreshStates
 * runs. Each row tap calls one presenter method. The presenter reports back through setWifiState,
 * setHandleLightState and setJoystickLightState, which set the selected state of the cells.
 */
package com.elrotec.odinlauncher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;

import app.data.LightStateStore;

import app.launcher.presenter.LightPresenter;

import contract.QuickSettingsPresenter;
import contract.QuickSettingsView;

public class LeftQuickSettingsBar extends FrameLayout implements QuickSettingsView, View.OnClickListener {
    private QuickSettingsPresenter presenter;
    private LinearLayout wifiRow;
    private FrameLayout wifiCell;
    private LinearLayout handleRow;
    private FrameLayout handleCell;
    private LinearLayout joystickRow;
    private FrameLayout joystickCell;
    private TextView statusLabel;
    
    public LeftQuickSettingsBar(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    private void initPresenter() {
        // Must exist before inflateViews, which calls refreshStates on it.
        presenter = new LightPresenter(this);
        inflateViews();
        bindClickListeners();
    }
    
    private void bindClickListeners() {
        wifiRow.setOnClickListener(this);
        handleRow.setOnClickListener(this);
        joystickRow.setOnClickListener(this);
    }
    
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_left_quick_settings_bar, this);
        wifiCell = findViewById(R.id.quick_setting_wifi_img);
        handleCell = findViewById(R.id.quick_settings_handle_img);
        joystickCell = findViewById(R.id.quick_settings_joystick_img);
        wifiRow = findViewById(R.id.quick_setting_wifi_row);
        handleRow = findViewById(R.id.quick_settings_handle_row);
        joystickRow = findViewById(R.id.quick_settings_joystick_row);
        statusLabel = findViewById(R.id.quick_settings_rgb_txt);
        // Hands the two row-visibility setters to LightStateStore, which calls them to show or
        // hide the handle and joystick rows.
        LightStateStore.getInstance().refreshState(this::setHandleVisible, this::setJoystickVisible);
        refreshStates();
    }
    
    private void setHandleVisible(final Boolean visible) {
        handleRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    private void setJoystickVisible(final Boolean visible) {
        joystickRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    private void enableWifiCell() {
        wifiCell.setEnabled(true);
    }
    
    private void enableHandleCell() {
        handleCell.setEnabled(true);
    }
    
    private void enableJoystickCell() {
        joystickCell.setEnabled(true);
    }
    
    @Override
    public void setWifiState(final String text, final boolean selected) {
        wifiCell.setSelected(selected);
        statusLabel.setText(text);
    }
    
    /**
     * Runs during inflation and from LeftMenuView.refreshQuickSettings; it asks the presenter for
     * all three states.
     */
    public void refreshStates() {
        presenter.cycleLightMode();
        presenter.applyHandleState();
        presenter.applyJoystickState();
    }
    
    // Each cell is disabled for a second after a tap to debounce repeated clicks.
    @Override
    public void onClick(final View view) {
        // Each branch disables only its image cell, schedules re-enabling, and then calls one
        // presenter action.
        if (wifiRow == view) {
            wifiCell.setEnabled(false);
            wifiCell.postDelayed(this::enableWifiCell, 1000L);
            presenter.persistLightMode();
        }
        else if (handleRow == view) {
            handleCell.setEnabled(false);
            handleCell.postDelayed(this::enableHandleCell, 1000L);
            presenter.syncHandleLight();
        }
        else if (joystickRow == view) {
            joystickCell.setEnabled(false);
            joystickCell.postDelayed(this::enableJoystickCell, 1000L);
            presenter.syncJoystickLight();
        }
    }
    
    @Override
    public void setHandleLightState(final boolean selected) {
        handleCell.setSelected(selected);
    }
    
    @Override
    public void setJoystickLightState(final boolean selected) {
        joystickCell.setSelected(selected);
    }
    
    public LeftQuickSettingsBar(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPresenter();
    }
}
