/*
 * Builds a hidden layout of two joysticks and fourteen keys, matching the plain Xbox profile
 * without M1 and M2, under its own id. The two overloaded constructors call this() first and then
 * append M1 and M2, choosing their key codes from boolean flags. Each helper sets a fixed radius,
 * the given center and the hide flag, then adds the entry to an inherited list. When M1 and M2 are
 * added, they come after BACK in the key list.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class XboxWithGuideGamepadConfig extends BuiltInGamepadConfig {
    public XboxWithGuideGamepadConfig() {
        super("xbox_with_guide_gamepad");

        // Registers the display title under the "default" key with an empty description.
        addTitleAndDescription("default", "XBox with Guide Gamepad", "");

        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_GAMEPAD_LEFT_JOYSTICK, 15008000);
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_GAMEPAD_RIGHT_JOYSTICK, 85008000);

        addKeyConfig("UP", KeyEvent.KEYCODE_DPAD_UP, 15003500);
        addKeyConfig("DOWN", KeyEvent.KEYCODE_DPAD_DOWN, 15005500);
        addKeyConfig("LEFT", KeyEvent.KEYCODE_DPAD_LEFT, 9004500);
        addKeyConfig("RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT, 21004500);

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
     * Joystick entries get radius 1500 and carry no target code; the type passed to JoystickConfig
     * selects the stick.
     */
    protected void addJoystickConfig(String name, int joystickType, int touchCenter) {
        JoystickConfig joystickConfig = new JoystickConfig(name, joystickType);
        joystickConfig.touchRadius = 1500;
        joystickConfig.touchCenter = touchCenter;
        joystickConfig.hideFromUi = true;
        joystickConfigs.add(joystickConfig);
    }

    /**
     * All three constructors call this helper. Every key gets radius 850 and the standard-button
     * type, whatever flags were passed.
     */
    protected void addKeyConfig(String name, int targetCode, int touchCenter) {
        KeyConfig keyConfig = new KeyConfig(name, KeyType.ST_GAMEPAD_BUTTON_STANDARD);
        keyConfig.targetCode = targetCode;
        keyConfig.touchRadius = 850;
        keyConfig.touchCenter = touchCenter;
        keyConfig.hideFromUi = true;
        keyConfigs.add(keyConfig);
    }

    /**
     * This constructor runs this() first, so the fourteen base keys are already in the list. For
     * example, (true, false) binds M1 to BUTTON_MODE and M2 to BUTTON_Z, while (false, true) binds
     * M1 to BUTTON_C and M2 to F12.
     */
    public XboxWithGuideGamepadConfig(boolean supportInstantKey, boolean supportInstantKeyLongPress) {
        this();

        // The instant-key flag only swaps M1's code between BUTTON_MODE and BUTTON_C; the touch
        // center is 92504000 either way.
        if (supportInstantKey) {
            addKeyConfig("M1", KeyEvent.KEYCODE_BUTTON_MODE, 92504000);
        } else {
            addKeyConfig("M1", KeyEvent.KEYCODE_BUTTON_C, 92504000);
        }
        if (supportInstantKeyLongPress) {
            // When long press is enabled, M2 is bound to F12 instead of BUTTON_Z.
            addKeyConfig("M2", KeyEvent.KEYCODE_F12, 92504000);
        } else {
            addKeyConfig("M2", KeyEvent.KEYCODE_BUTTON_Z, 92504000);
        }
    }

    /**
     * Works like the two-flag form, except that the caller supplies M2's key code for the
     * long-press case. For example, (false, false, anyCode) binds M1 to BUTTON_C and M2 to
     * BUTTON_Z, and longPressDefaultKeyCode is never read.
     */
    public XboxWithGuideGamepadConfig(boolean supportInstantKey, boolean supportInstantKeyLongPress, int longPressDefaultKeyCode) {
        this();

        if (supportInstantKey) {
            addKeyConfig("M1", KeyEvent.KEYCODE_BUTTON_MODE, 92504000);
        } else {
            addKeyConfig("M1", KeyEvent.KEYCODE_BUTTON_C, 92504000);
        }
        if (supportInstantKeyLongPress) {
            // The code is passed through unchecked, so any value the caller gives becomes M2's
            // target code.
            addKeyConfig("M2", longPressDefaultKeyCode, 92504000);
        } else {
            addKeyConfig("M2", KeyEvent.KEYCODE_BUTTON_Z, 92504000);
        }
    }
}
