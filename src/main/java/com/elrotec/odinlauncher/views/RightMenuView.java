/*
 * Side menu that starts a CacheSizeTask before inflating; the task reports a megabyte value to
 * onProgress, which updates the memory hint. Buttons open named dialogs through DialogBuilder,
 * lock the screen through DevicePolicyManager, or hand a CleanTaskRequest to the clean view.
 * resetCleanProcess cancels the timer and stops the clean task. Failures while opening dialogs or
 * locking the screen are printed and ignored.
 */
package com.elrotec.odinlauncher.views;

import device.DeviceUtils;

import cleaner.CleanTaskRequest;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.monitor.CacheSizeTask;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.views.widget.CleanProcessTaskView;

import app.dialog.DialogBuilder;

/**
 * Side menu with clean, lock, brightness, storage, TV settings and input control actions, plus a memory hint that
 * refreshes every 3000 ms.
 */
public class RightMenuView extends FrameLayout implements View.OnClickListener, CacheSizeTask.ProgressListener {
    private CleanProcessTaskView cleanProcessView;
    private CacheSizeTask timer;
    private TextView valueText;
    private TextView lockButton;
    private TextView brightnessButton;
    private TextView storageButton;
    private TextView tvSettingsButton;
    private TextView inputControlButton;
    
    public RightMenuView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    private void initialize() {
        startTimer();
        inflateViews();
        bindClickListeners();
    }
    
    private void bindClickListeners() {
        cleanProcessView.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        storageButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        tvSettingsButton.setOnClickListener(this);
        inputControlButton.setOnClickListener(this);
    }
    
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_right_menu, this);
        cleanProcessView = findViewById(R.id.right_menu_clean_process_task);
        brightnessButton = findViewById(R.id.right_menu_brightness);
        storageButton = findViewById(R.id.right_menu_storage);
        tvSettingsButton = findViewById(R.id.right_menu_tv_settings);
        inputControlButton = findViewById(R.id.right_menu_input_control);
        lockButton = findViewById(R.id.right_menu_lock_screen);
        valueText = findViewById(R.id.right_menu_mem_hint_txt);
        // New models hide the TV settings entry.
        if (DeviceUtils.isNewModel()) {
            tvSettingsButton.setVisibility(GONE);
        }
    }
    
    private void startTimer() {
        (timer = new CacheSizeTask(3000, this)).schedule();
    }
    
    @Override
    public void onProgress(final float cachedMegabytes) {
        // The value is formatted with the right_menu_mem_hint_mb string resource.
        valueText.setText(getContext().getString(R.string.right_menu_mem_hint_mb, cachedMegabytes));
    }
    
    /**
     * After this the hint stops updating for this instance, since startTimer runs only from the
     * constructor.
     */
    public void resetCleanProcess() {
        if (timer != null) {
            timer.cancel();
        }
        if (cleanProcessView != null) {
            cleanProcessView.stopTask();
        }
    }
    
    /**
     * lockNow requires the app to be an active device admin; otherwise it throws a
     * SecurityException, which is caught and printed here.
     */
    public void lockScreen() {
        try {
            ((DevicePolicyManager)getContext().getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    public void showBrightnessDialog() {
        try {
            // The string tells DialogBuilder which dialog to build.
            new DialogBuilder(getContext()).createNamedDialog("adjust_brightness").show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    public void showStorageDialog() {
        try {
            new DialogBuilder(getContext()).createNamedDialog("show_storage_info").show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    public void showTvSettingsDialog() {
        try
        {
            new DialogBuilder(getContext()).createNamedDialog("tv_settings").show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    public void showInputControlDialog() {
        try {
            new DialogBuilder(getContext()).createNamedDialog("show_input_control_dialog").show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == brightnessButton) {
            showBrightnessDialog();
        }
        else if (view == tvSettingsButton) {
            showTvSettingsDialog();
        }
        else if (view == storageButton) {
            showStorageDialog();
        }
        else if (view == inputControlButton) {
            showInputControlDialog();
        }
        else if (view == lockButton) {
            lockScreen();
        }
        else if (view == cleanProcessView) {
            // A new request is built from the context on each tap.
            cleanProcessView.onCleanRequested(new CleanTaskRequest(getContext()));
        }
    }
    
    /**
     * Every construction path ends here; initialize starts the timer first, then inflates and
     * binds the clicks.
     */
    public RightMenuView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize();
    }
}
