/*
 * Builds a fixed gamepad layout entirely in the constructor by calling two helpers. Each helper
 * creates a joystick or key entry with a preset touch radius, the given touch center and the
 * hide-from-UI flag, then appends it to a list inherited from BuiltInGamepadConfig. Java runs the
 * super constructor first, so the id is set before any entry is appended.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

/**
 * Built-in profile for an Xbox-style pad: two joysticks and sixteen buttons, all hidden from the
 * UI. The subclass exists only to supply the fixed layout to BuiltInGamepadConfig under the id
 * passed to super.
 */
public class XboxGamepadConfig extends BuiltInGamepadConfig {
    public XboxGamepadConfig() {
        super("xbox_gamepad");

        // Registers the display title under the "default" key with an empty description.
        addTitleAndDescription("default", "XBox Gamepad", "");

        // Both sticks get radius 1500 from addJoystickConfig, so only the type and touch center
        // differ between these two calls.
        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_GAMEPAD_LEFT_JOYSTICK, 15008000);
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_GAMEPAD_RIGHT_JOYSTICK, 85008000);

        // Entries are appended in call order, so the key list runs D-pad, M1, M2, left and right
        // shoulders, SELECT/START, then HOME/BACK.
        addKeyConfig("UP", KeyEvent.KEYCODE_DPAD_UP, 15003500);
        addKeyConfig("DOWN", KeyEvent.KEYCODE_DPAD_DOWN, 15005500);
        addKeyConfig("LEFT", KeyEvent.KEYCODE_DPAD_LEFT, 9004500);
        addKeyConfig("RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT, 21004500);

        // M1 and M2 map to the generic BUTTON_C and BUTTON_Z codes, and each has its own touch
        // center.
        addKeyConfig("M1", KeyEvent.KEYCODE_BUTTON_C, 92504000);
        addKeyConfig("M2", KeyEvent.KEYCODE_BUTTON_Z, 92505200);

        addKeyConfig("L1", KeyEvent.KEYCODE_BUTTON_L1, 9001350);
        addKeyConfig("L2", KeyEvent.KEYCODE_BUTTON_L2, 15001350);
        addKeyConfig("L3", KeyEvent.KEYCODE_BUTTON_THUMBL, 21001350);

        addKeyConfig("R1", KeyEvent.KEYCODE_BUTTON_R1, 79001350);
        addKeyConfig("R2", KeyEvent.KEYCODE_BUTTON_R2, 85001350);
        addKeyConfig("R3", KeyEvent.KEYCODE_BUTTON_THUMBR, 91001350);

        addKeyConfig("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, 44008750);
        addKeyConfig("START", KeyEvent.KEYCODE_BUTTON_START, 56008750);

        addKeyConfig("HOME", KeyEvent.KEYCODE_HOME, 44007200);
        addKeyConfig("BACK", KeyEvent.KEYCODE_BACK, 56007200);
    }

    /**
     * A joystick entry sets no target code; the type passed to JoystickConfig is what marks it as
     * the left or right stick.
     */
    protected void addJoystickConfig(String name, int joystickType, int touchCenter) {
        JoystickConfig joystickConfig = new JoystickConfig(name, joystickType);
        joystickConfig.touchRadius = 1500;
        joystickConfig.touchCenter = touchCenter;
        joystickConfig.hideFromUi = true;
        joystickConfigs.add(joystickConfig);
    }

    /**
     * Every key gets the standard-button type and radius 850, so calls differ only in name, key
     * code and touch center.
     */
    protected void addKeyConfig(String name, int targetCode, int touchCenter) {
        KeyConfig keyConfig = new KeyConfig(name, KeyType.ST_GAMEPAD_BUTTON_STANDARD);
        keyConfig.targetCode = targetCode;
        keyConfig.touchRadius = 850;
        keyConfig.touchCenter = touchCenter;
        keyConfig.hideFromUi = true;
        keyConfigs.add(keyConfig);
    }
}
