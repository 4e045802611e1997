/*
 * Dialog panel with a row that flips a joystick-disable checkbox and two entries that open
 * external gamepad-test and joystick-calibration activities. The component and activity names for
 * those launches come from string resources. initData has nothing to load.
 */
package com.elrotec.odinlauncher.views.dialogview;

import app.util.IntentUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elrotec.odinlauncher.R;

public class InputControlView extends BaseDialogView implements View.OnClickListener {

    private RelativeLayout mDisableJoystick;
    private AppCompatCheckBox mDisableJoystickCb;
    private TextView mGamePadTestTv;
    private TextView mJoystickCalibrationTv;

    public InputControlView(Context context) {
        super(context);
    }

    @Override
    void initData() {

    }

    @Override
    void initEvent() {
        mDisableJoystick.setOnClickListener(this);
        mGamePadTestTv.setOnClickListener(this);
        mJoystickCalibrationTv.setOnClickListener(this);
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.input_control_view, this);
        mDisableJoystick = findViewById(R.id.rl_disable_joystick);
        mDisableJoystickCb = findViewById(R.id.cb_disable_joystick);
        mGamePadTestTv = findViewById(R.id.tv_gamepad_test);
        mJoystickCalibrationTv = findViewById(R.id.tv_joystick_calibration);
    }


    @Override
    public void onClick(View v) {
        // A tap anywhere on the row flips the checkbox, so the whole row acts as its touch target.
        if (mDisableJoystick == v){
            boolean checked = !mDisableJoystickCb.isChecked();
            mDisableJoystickCb.setChecked(checked);
        }else if (mGamePadTestTv == v){
            // The package and activity names are read from resources at click time, then passed to
            // IntentUtils.
            IntentUtils.startActivityQuietly(mContext,mContext.getString(R.string.key_tester_compName),mContext.getString(R.string.key_tester_activityName));
        }else if (mJoystickCalibrationTv == v){
            IntentUtils.startActivityQuietly(mContext,mContext.getString(R.string.joystick_calibration_compName),mContext.getString(R.string.joystick_calibration_activityName));
        }
    }
}
