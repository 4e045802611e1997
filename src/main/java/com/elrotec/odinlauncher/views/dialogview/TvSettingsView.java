/*
 * Presents a dialog for video-output settings: two checkboxes saved straight to AppPreferences,
 * and a 1080p/4K radio choice stored through VideoSettings. initView first snapshots the stored
 * values into a ConfigState, then inflates the layout and preselects the controls from that
 * snapshot. On OK the checkbox values are saved at once. If the radio choice differs from the
 * snapshot, the content is swapped for a reboot prompt; otherwise the dialog closes. Choosing to
 * reboot broadcasts a change action, saves the video mode and asks the power service to restart
 * the device after a short delay.
 */
package com.elrotec.odinlauncher.views.dialogview;

import app.settings.VideoSettings;

import android.content.Context;
import android.content.Intent;
import android.os.IPowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.elrotec.odinlauncher.R;

import app.settings.AppPreferences;

public class TvSettingsView extends BaseDialogView implements View.OnClickListener {
    private TextView mCancelTv;
    private TextView mOkTv;
    private AppCompatCheckBox mCheckBox;
    private AppCompatCheckBox mNoAutoSleepCheckBox;
    private TextView mNoRebootTv;
    private TextView mRebootNowTv;
    private ImageView mProblemIma;
    private LinearLayout mTvSettingsLl;

    private RadioGroup mRadioGroup;
    private AppCompatRadioButton mRadioButton1080;
    private AppCompatRadioButton mRadioButton4K;

    /**
     * Snapshot of the stored settings taken when the view is built; isNeedRebootItemChanged
     * compares the current radio choice against it.
     */
    private ConfigState mConfigState;
    /**
     * Whether the problem tips panel is shown; the problem icon toggles it and a tap on the root
     * layout clears it.
     */
    private boolean isShowTips;

    /**
     * Holds the values read in synchronousConfigure, so the controls can be preselected from them
     * and later compared with them.
     */
    private static class ConfigState {
        private boolean mIsCloseScreenWithConnect;
        private boolean mIsNoAutoSleepWithConnect;

        /**
         * 0：对应1080p分辨率
         * 1：对应4K分辨率
         */
        private int mVideoInputMode;
    }

    public TvSettingsView(Context context) {
        super(context);
    }

    /**
     * Maps the checked radio button to a mode: the 1080p button gives 0, and anything else,
     * including no selection, gives 1. It then reports whether that mode differs from the
     * snapshot; for example, a stored mode of 0 with 4K checked yields 1 and returns true.
     */
    private boolean isNeedRebootItemChanged() {
        int inputMode = mRadioGroup.getCheckedRadioButtonId() == R.id.rbutton_1080 ? 0 : 1;
        if (mConfigState.mVideoInputMode != inputMode) {
            return true;
        } else {
            return false;
        }
    }

    private void reboot() {
        Intent intent = new Intent();
        intent.setAction("com.retrostation.odinlauncher.tv_settings_change");
        getContext().sendBroadcast(intent);

        // 保存用户修改的信息
        saveNeedReBootSetting();

        // 立即重启设备
        IPowerManager manager = IPowerManager.Stub.asInterface(ServiceManager.getService(
                Context.POWER_SERVICE));
        // The broadcast and the save both run first, and the reboot is posted 200 ms later on
        // mRebootNowTv's queue, so both calls have returned before the reboot is requested.
        mRebootNowTv.postDelayed(() -> {
            try {
                manager.reboot(false, "", true);
            } catch (RemoteException e) {
                // A RemoteException from the power service is only printed, and the dialog stays
                // on the reboot prompt.
                e.printStackTrace();
            }
        }, 200);
    }

    /**
     * Uses the same mapping as isNeedRebootItemChanged, 0 for 1080p and 1 otherwise. It runs only
     * from reboot, so declining the reboot or cancelling leaves the stored mode unchanged.
     */
    private void saveNeedReBootSetting() {
        // 保存视频信号输出模式
        int mode = mRadioGroup.getCheckedRadioButtonId() == R.id.rbutton_1080
                ? 0
                : 1;
        VideoSettings.setVideoInputMode(mode);
    }

    /**
     * Hides the settings content, shows the reboot prompt and detaches the OK listener, so later
     * OK presses do nothing.
     */
    private void showRebootTip() {
        findViewById(R.id.tv_settings_content_view).setVisibility(GONE);
        findViewById(R.id.re_boot_tip_view).setVisibility(VISIBLE);
        mOkTv.setOnClickListener(null);
    }

    /**
     * Both checkbox states are written on every OK press, whether or not a reboot follows.
     */
    public void generalSetting() {
        AppPreferences.closeScreenWhenOutputVideo.setValue(mCheckBox.isChecked());
        AppPreferences.noAutoSleepWhenOutputVideo.setValue(mNoAutoSleepCheckBox.isChecked());
    }

    @Override
    void initEvent() {
        mCancelTv.setOnClickListener(this);
        mOkTv.setOnClickListener(this);
        mNoRebootTv.setOnClickListener(this);
        mRebootNowTv.setOnClickListener(this);
        mProblemIma.setOnClickListener(this);
        mTvSettingsLl.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        mRadioButton1080.setOnClickListener(this);
        mRadioButton4K.setOnClickListener(this);
    }

    @Override
    void initView() {
        // The snapshot must exist before the controls are set up, because the setChecked calls
        // below read mConfigState.
        synchronousConfigure();
        LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_tv_settings, this);
        mCheckBox = findViewById(R.id.close_screen_when_output);
        mCheckBox.setChecked(mConfigState.mIsCloseScreenWithConnect);

        mNoAutoSleepCheckBox = findViewById(R.id.cb_no_auto_sleep);
        mNoAutoSleepCheckBox.setChecked(mConfigState.mIsNoAutoSleepWithConnect);

        mRadioGroup = findViewById(R.id.radio_group);
        mRadioButton1080 = findViewById(R.id.rbutton_1080);
        mRadioButton4K = findViewById(R.id.rbutton_4l);
        // Clears any checked state before checking the button for the stored mode: 0 selects 1080p
        // and any other value selects 4K.
        mRadioGroup.clearCheck();
        if (mConfigState.mVideoInputMode == 0) {
            mRadioButton1080.setChecked(true);
        } else {
            mRadioButton4K.setChecked(true);
        }
        mCancelTv = findViewById(R.id.tv_settings_cancel_tv);
        mOkTv = findViewById(R.id.tv_settings_ok_tv);
        mNoRebootTv = findViewById(R.id.tv_settings_no_reboot_tv);
        mRebootNowTv = findViewById(R.id.tv_settings_reboot_now_tv);
        mProblemIma = findViewById(R.id.problem_ima);
        mTvSettingsLl = findViewById(R.id.tv_settings_view_root_view);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the stored views. The checkbox and radio buttons match no
        // branch, so their clicks only change their own checked state.
        if (v == mCancelTv) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else if (v == mOkTv) {
            generalSetting();
            if (isNeedRebootItemChanged()) {
                showRebootTip();
            } else {
                mDialog.dismiss();
            }
        } else if (v == mNoRebootTv) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else if (v == mRebootNowTv) {
            reboot();
        } else if (v == mProblemIma) {
            // Toggles the tips panel; a tap anywhere on the root layout hides it again.
            isShowTips = !isShowTips;
            findViewById(R.id.problem_tips_content_view).setVisibility(isShowTips ? VISIBLE : GONE);
        } else if (v == mTvSettingsLl) {
            isShowTips = false;
            findViewById(R.id.problem_tips_content_view).setVisibility(GONE);
        }
    }

    /**
     * Replaces the snapshot with a fresh read of the stored values; initView calls it before
     * inflating.
     */
    public void synchronousConfigure() {
        mConfigState = new ConfigState();
        mConfigState.mIsCloseScreenWithConnect = AppPreferences.closeScreenWhenOutputVideo.getValue();
        mConfigState.mIsNoAutoSleepWithConnect = AppPreferences.noAutoSleepWhenOutputVideo.getValue();
        mConfigState.mVideoInputMode = VideoSettings.getVideoInputMode();
    }

    @Override
    void initData() {
    }
}
