package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

/**
 * The standard gamepad layout under its own id, with A, B, X and Y each sending its flipped
 * partner; touch centers reuse the standard positions, and the face buttons sit where the D-pad's
 * would on the right.
 */
public class FlippedGamepadConfig extends BuiltInGamepadConfig {
    public FlippedGamepadConfig() {
        super("flipped_gamepad");
        addTitleAndDescription("default", "Flipped Gamepad", "A gamepad with flipped ABXY buttons.");
        addTitleAndDescription("zh",      "翻轉的手柄", "一個翻轉了ABXY鍵的手柄。");
        addTitleAndDescription("zh_CN",   "翻转的手柄", "一个翻转了ABXY键的手柄。");

        // Joysticks.
        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_GAMEPAD_LEFT_JOYSTICK, 15008000);
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_GAMEPAD_RIGHT_JOYSTICK, 85008000);
        // Left.
        addKeyConfig("UP", KeyEvent.KEYCODE_DPAD_UP, 15003500);
        addKeyConfig("DOWN", KeyEvent.KEYCODE_DPAD_DOWN, 15005500);
        addKeyConfig("LEFT", KeyEvent.KEYCODE_DPAD_LEFT, 9004500);
        addKeyConfig("RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT, 21004500);
        addKeyConfig("L1", KeyEvent.KEYCODE_BUTTON_L1, 9001350);
        addKeyConfig("L2", KeyEvent.KEYCODE_BUTTON_L2, 15001350);
        addKeyConfig("L3", KeyEvent.KEYCODE_BUTTON_THUMBL, 21001350);
        // Right.
        addKeyConfig("R1", KeyEvent.KEYCODE_BUTTON_R1, 79001350);
        addKeyConfig("R2", KeyEvent.KEYCODE_BUTTON_R2, 85001350);
        addKeyConfig("R3", KeyEvent.KEYCODE_BUTTON_THUMBR, 91001350);
        addKeyConfig("A", KeyEvent.KEYCODE_BUTTON_B, 85005500);
        addKeyConfig("B", KeyEvent.KEYCODE_BUTTON_A, 91004500);
        addKeyConfig("X", KeyEvent.KEYCODE_BUTTON_Y, 79004500);
        addKeyConfig("Y", KeyEvent.KEYCODE_BUTTON_X, 85003500);
        // Center.
        addKeyConfig("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, 44008750);
        addKeyConfig("START", KeyEvent.KEYCODE_BUTTON_START, 56008750);
        addKeyConfig("HOME", KeyEvent.KEYCODE_HOME, 44007200);
    }

    /**
     * Joysticks get a 1500 touch radius, larger than the 850 used for buttons, and are hidden from
     * the UI.
     */
    private void addJoystickConfig(String name, int type, int touchCenter) {
        JoystickConfig config = new JoystickConfig(name, type);
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        joystickConfigs.add(config);
    }

    private void addKeyConfig(String name, int targetCode, int touchCenter) {
        KeyConfig config = new KeyConfig(name, KeyType.ST_GAMEPAD_BUTTON_STANDARD);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        keyConfigs.add(config);
    }

    /**
     * Runs the no-argument constructor first, so the base buttons exist before M1, M2 and BACK are
     * appended.
     */
    public FlippedGamepadConfig(int m1, int m2, int back) {
        this();
        // M1 and M2 share one touch center, so both land on the same spot.
        addKeyConfig("M1", m1, 92504000);
        addKeyConfig("M2", m2, 92504000);
        addKeyConfig("BACK", back, 56007200);
    }

    /**
     * SELECT, START and HOME take the given codes in place of the base ones, on their usual spots,
     * and BACK sits beside HOME. The parameter order puts home before back.
     */
    public FlippedGamepadConfig(int m1, int m2, int select, int start, int home, int back) {
        this();
        keyConfigs.removeIf(config -> config.name.equals("SELECT") || config.name.equals("START") || config.name.equals("HOME"));
        addKeyConfig("M1", m1, 92504000);
        addKeyConfig("M2", m2, 92504000);
        addKeyConfig("SELECT", select, 44008750);
        addKeyConfig("START", start, 56008750);
        addKeyConfig("HOME", home, 44007200);
        addKeyConfig("BACK", back, 56007200);
    }
}
