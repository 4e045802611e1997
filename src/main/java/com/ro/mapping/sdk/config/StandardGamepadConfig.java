/*
 * Builds the built-in "gamepad" preset, whose entries send the Android key codes matching their
 * names through standard gamepad button and joystick types. The no-argument constructor adds two
 * joysticks, the D-pad, shoulder and thumb buttons, and SELECT, START and HOME, but no A, B, X or
 * Y entries. The other constructors run it first and then append M1, M2 and BACK with
 * caller-supplied codes. The six-argument form also replaces the center buttons.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class StandardGamepadConfig extends BuiltInGamepadConfig {
    public StandardGamepadConfig() {
        super("gamepad");
        // Titles are registered under the "default", "zh" and "zh_CN" keys.
        addTitleAndDescription("default", "Gamepad", "A standard handle that does not perform special conversion on events.");
        addTitleAndDescription("zh",      "手柄", "一個標準手柄。\n不會對事件進行特殊轉換。");
        addTitleAndDescription("zh_CN",   "手柄", "一个标准手柄。\n不会对事件进行特殊转换。");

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
        // Center.
        addKeyConfig("SELECT", KeyEvent.KEYCODE_BUTTON_SELECT, 44008750);
        addKeyConfig("START", KeyEvent.KEYCODE_BUTTON_START, 56008750);
        addKeyConfig("HOME", KeyEvent.KEYCODE_HOME, 44007200);
    }

    private void addJoystickConfig(String name, int type, int touchCenter) {
        JoystickConfig config = new JoystickConfig(name, type);
        // Joysticks get a 1500 radius and keys 850; both are hidden from the UI.
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        joystickConfigs.add(config);
    }

    private void addKeyConfig(String name, int targetCode, int touchCenter) {
        // Every key shares the standard gamepad button type; only the name, target code and touch
        // center vary between calls.
        KeyConfig config = new KeyConfig(name, KeyType.ST_GAMEPAD_BUTTON_STANDARD);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        keyConfigs.add(config);
    }

    public StandardGamepadConfig(int m1, int m2, int back) {
        this();
        // M1 and M2 are given the same touch center, and both are added after the base entries.
        addKeyConfig("M1", m1, 92504000);
        addKeyConfig("M2", m2, 92504000);
        addKeyConfig("BACK", back, 56007200);
    }

    /**
     * The home and back parameters are in the reverse order of the flipped preset's constructor.
     * SELECT, START and HOME take the given codes in place of the base ones, on their usual spots,
     * and BACK sits beside HOME.
     */
    public StandardGamepadConfig(int m1, int m2, int select, int start, int back, int home) {
        this();
        // Removing the base SELECT, START and HOME first keeps each name to a single entry;
        // without it the list would hold two of each. The replacements are appended after M1 and
        // M2, so the list order differs from the three-argument form.
        keyConfigs.removeIf(config -> config.name.equals("SELECT") || config.name.equals("START") || config.name.equals("HOME"));
        addKeyConfig("M1", m1, 92504000);
        addKeyConfig("M2", m2, 92504000);
        addKeyConfig("SELECT", select, 44008750);
        addKeyConfig("START", start, 56008750);
        addKeyConfig("HOME", home, 44007200);
        addKeyConfig("BACK", back, 56007200);

    }
}
