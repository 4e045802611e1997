/*
 * Presents four light regions (left and right joystick, left and right side), each with a
 * checkbox, plus a close button. initView inflates the layout and asks LightStateStore which
 * region pairs are supported, hiding the pairs that are not. initData then copies each region's
 * on/off state from the store into its checkbox. Clicking a region flips its checkbox and writes
 * the new state back to the store, so the box and the store agree after each click. The close
 * button only dismisses the dialog set through setDialog.
 */
package com.elrotec.odinlauncher.views.dialogview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.R;

import app.data.LightStateStore;

public class AtmosphereLightFineControlView extends BaseDialogView implements View.OnClickListener {
    /**
     * Clickable region containers; onClick pairs each one with the checkbox of the same region.
     */
    private RelativeLayout mLeftJoystickLight;
    private RelativeLayout mRightJoystickLight;
    private RelativeLayout mLeftHandleLight;
    private RelativeLayout mRightHandleLight;
    /**
     * onClick sets these from region clicks, and initData loads their first values from the store.
     */
    private AppCompatCheckBox mLeftJoystickLightCb, mRightJoystickLightCb, mLeftHandleLightCb, mRightHandleLightCb;
    private TextView mCloseTv;

    public AtmosphereLightFineControlView(Context context) {
        super(context);
    }

    @Override
    void initData() {
        // Loads each region's stored on/off state into its checkbox.
        mLeftJoystickLightCb.setChecked(LightStateStore.getInstance().isLightOn(LightStateStore.LEFT_JOYSTICK));
        mRightJoystickLightCb.setChecked(LightStateStore.getInstance().isLightOn(LightStateStore.RIGHT_JOYSTICK));
        mLeftHandleLightCb.setChecked(LightStateStore.getInstance().isLightOn(LightStateStore.LEFT_SIDE));
        mRightHandleLightCb.setChecked(LightStateStore.getInstance().isLightOn(LightStateStore.RIGHT_SIDE));
    }

    @Override
    void initEvent() {
        mLeftJoystickLight.setOnClickListener(this);
        mRightJoystickLight.setOnClickListener(this);
        mLeftHandleLight.setOnClickListener(this);
        mRightHandleLight.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fine_atmosphere_dialog, this);
        mLeftJoystickLight = findViewById(R.id.fad_background_left_joystick);
        mRightJoystickLight = findViewById(R.id.fad_background_right_joystick);
        mLeftHandleLight = findViewById(R.id.fad_background_left_side);
        mRightHandleLight = findViewById(R.id.fad_background_right_side);
        mLeftJoystickLightCb = findViewById(R.id.fad_light_left_joystick_cb);
        mRightJoystickLightCb = findViewById(R.id.fad_light_right_joystick_cb);
        mLeftHandleLightCb = findViewById(R.id.fad_light_left_side_cb);
        mRightHandleLightCb = findViewById(R.id.fad_light_right_side_cb);
        // Shows or hides regions when support is reported. The first callback controls both side
        // regions and the second controls both joystick regions.
        LightStateStore.getInstance().refreshState(handleLightSupported -> {
            findViewById(R.id.fad_background_left_side).setVisibility(handleLightSupported ? View.VISIBLE : View.GONE);
            findViewById(R.id.fad_background_right_side).setVisibility(handleLightSupported ? View.VISIBLE : View.GONE);
        }, joystickLightSupported -> {
            findViewById(R.id.fad_background_left_joystick).setVisibility(joystickLightSupported ? View.VISIBLE : View.GONE);
            findViewById(R.id.fad_background_right_joystick).setVisibility(joystickLightSupported ? View.VISIBLE : View.GONE);
        });
        mCloseTv = findViewById(R.id.fad_close_tv);
    }

    @Override
    public void onClick(View view) {
        // turnOnLight is the inverse of the current checkbox value. An index of -1 means no region
        // was clicked, as for the close button or any other view, so nothing is written to the
        // store.
        boolean turnOnLight = false;
        int lightRegionIndex = -1;
        if (mLeftJoystickLight == view) {
            lightRegionIndex = LightStateStore.LEFT_JOYSTICK;
            // For example, a checked box yields turnOnLight false: the box is cleared and the
            // store is told to switch that region off.
            turnOnLight = !mLeftJoystickLightCb.isChecked();
            mLeftJoystickLightCb.setChecked(turnOnLight);
        } else if (mRightJoystickLight == view) {
            lightRegionIndex = LightStateStore.RIGHT_JOYSTICK;
            turnOnLight = !mRightJoystickLightCb.isChecked();
            mRightJoystickLightCb.setChecked(turnOnLight);
        } else if (mLeftHandleLight == view) {
            lightRegionIndex = LightStateStore.LEFT_SIDE;
            turnOnLight = !mLeftHandleLightCb.isChecked();
            mLeftHandleLightCb.setChecked(turnOnLight);
        } else if (mRightHandleLight == view) {
            lightRegionIndex = LightStateStore.RIGHT_SIDE;
            turnOnLight = !mRightHandleLightCb.isChecked();
            mRightHandleLightCb.setChecked(turnOnLight);
        } else if (mCloseTv == view) {
            // Without a dialog, the close click does nothing.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
        if (lightRegionIndex != -1) {
            LightStateStore.getInstance().setLight(lightRegionIndex, turnOnLight);
        }
    }
}
