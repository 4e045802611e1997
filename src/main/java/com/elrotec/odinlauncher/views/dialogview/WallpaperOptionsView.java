/*
 * Shows a dialog with two wallpaper choices and Cancel and OK buttons. OK does nothing until
 * setOkListener supplies the callbacks it needs. After that, the checked radio button decides
 * between picking an image and deleting the stored wallpaper file, then recreating the activity.
 */
package com.elrotec.odinlauncher.views.dialogview;

import app.util.FileUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.activities.LauncherActivity;

import java.io.File;

import app.launcher.contract.WallpaperCallback;

public class WallpaperOptionsView extends BaseDialogView implements View.OnClickListener {
    private TextView mCancelTv;
    private TextView mOkTv;
    private RadioGroup mRadioGroup;

    public WallpaperOptionsView(Context context) {
        super(context);
    }

    @Override
    void initEvent() {
        mCancelTv.setOnClickListener(this);
        findViewById(R.id.radio_button_logo).setOnClickListener(this);
        findViewById(R.id.radio_button_default).setOnClickListener(this);
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_wallpaper_options, this);
        mCancelTv = findViewById(R.id.wallpaper_options_cancel_tv);
        mOkTv = findViewById(R.id.wallpaper_options_ok_tv);
        mRadioGroup = findViewById(R.id.wallpaper_radio_group);
    }

    @Override
    public void onClick(View v) {
        // Every click handled here first clears focus from OK, including radio-button clicks,
        // which have no other effect in this method.
        mOkTv.clearFocus();
        if (v == mCancelTv) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    void initData() {
    }

    /**
     * Must run after initView, since it sets a listener on mOkTv. With no radio button checked,
     * neither branch runs and the dialog stays open.
     */
    public void setOkListener(WallpaperCallback wallpaperCallback,
                              LauncherActivity launcherActivity) {
        mOkTv.setOnClickListener(v -> {
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button_logo) {
                mDialog.dismiss();
                wallpaperCallback.pickImage();
            } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button_default) {
                try {
                    // The default choice removes files/wallpaper.jpg from app storage before the
                    // activity fades out and recreates. An exception from deleteFile is printed
                    // and leaves the dialog open.
                    String wallpaperPath = launcherActivity.getFilesDir() + "/wallpaper.jpg";
                    FileUtils.deleteFile(new File(wallpaperPath));
                    mDialog.dismiss();
                    launcherActivity.fadeOutWallpaperAndRecreate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
