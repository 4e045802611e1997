/*
 * Builds the built-in "retro" gamepad preset: two joysticks, the D-pad, shoulder and thumb
 * buttons, M1 on BUTTON_C, and the center buttons including BACK. Each is a hidden entry with a
 * fixed touch radius. No A, B, X or Y entries are added. The two-argument constructor runs the
 * default one first and then appends M2.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class RetroGamepadConfig extends BuiltInGamepadConfig {
    public RetroGamepadConfig() {
        super("retro");
        // Only a default-locale title is set, with an empty description.
        addTitleAndDescription("default", "Retro Gamepad", "");

        // Joysticks.
        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_GAMEPAD_LEFT_JOYSTICK, 15008000);
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_GAMEPAD_RIGHT_JOYSTICK, 85008000);
        // Left.
        addKeyConfig("UP",      KeyEvent.KEYCODE_DPAD_UP,       15003500);
        addKeyConfig("DOWN",    KeyEvent.KEYCODE_DPAD_DOWN,     15005500);
        addKeyConfig("LEFT",    KeyEvent.KEYCODE_DPAD_LEFT,     9004500);
        addKeyConfig("RIGHT",   KeyEvent.KEYCODE_DPAD_RIGHT,    21004500);
        // M1 and the M2 added by the two-argument constructor are given the same touch center.
        addKeyConfig("M1",      KeyEvent.KEYCODE_BUTTON_C,      92504000);
        addKeyConfig("L1",      KeyEvent.KEYCODE_BUTTON_L1,     9001350);
        addKeyConfig("L2",      KeyEvent.KEYCODE_BUTTON_L2,     15001350);
        addKeyConfig("L3",      KeyEvent.KEYCODE_BUTTON_THUMBL, 21001350);
        // Right.
        addKeyConfig("R1",      KeyEvent.KEYCODE_BUTTON_R1,     79001350);
        addKeyConfig("R2",      KeyEvent.KEYCODE_BUTTON_R2,     85001350);
        addKeyConfig("R3",      KeyEvent.KEYCODE_BUTTON_THUMBR, 91001350);
        // Center.
        addKeyConfig("SELECT",  KeyEvent.KEYCODE_BUTTON_SELECT, 44008750);
        addKeyConfig("START",   KeyEvent.KEYCODE_BUTTON_START,  56008750);
        addKeyConfig("HOME",    KeyEvent.KEYCODE_HOME,          44007200);
        addKeyConfig("BACK",    KeyEvent.KEYCODE_BACK,          56007200);
    }

    private void addJoystickConfig(String name, int type, int touchCenter) {
        JoystickConfig config = new JoystickConfig(name, type);
        // Joysticks get a 1500 radius while keys get 850; both are hidden from the UI.
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        joystickConfigs.add(config);
    }

    private void addKeyConfig(String name, int targetCode, int touchCenter) {
        // Every key uses the standard gamepad button type, with the Android key code as its target
        // code.
        KeyConfig config = new KeyConfig(name, KeyType.ST_GAMEPAD_BUTTON_STANDARD);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        keyConfigs.add(config);
    }

    public RetroGamepadConfig(boolean isM2, int m2) {
        this();
        // isM2 chooses between the caller's code and BUTTON_Z, and m2 is ignored when it is false;
        // for example, (false, 99) still maps M2 to BUTTON_Z.
        if (isM2) {
            addKeyConfig("M2", m2, 92504000);
        } else {
            addKeyConfig("M2", KeyEvent.KEYCODE_BUTTON_Z, 92504000);
        }
    }
}
