/*
 * Builds the built-in "mouse" preset: the left joystick is a mouse pointer, the right one a mouse
 * wheel, and A, B, X, L1 and R1 are mouse buttons. Both helpers create hidden entries with fixed
 * radii, 1500 for joysticks and 850 for keys. Titles are registered for three locale keys.
 */
package com.ro.mapping.sdk.config;

import android.view.MotionEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class StandardMouseConfig extends BuiltInGamepadConfig {
    public StandardMouseConfig() {
        super("mouse");
        addTitleAndDescription("default", "Mouse", "A standard mouse.\nLeft joystick: move the pointer.\nRight joystick: mouse wheel.\nA/B/X: left/right/middle mouse button.\nL1/R1: back/forward button.");
        addTitleAndDescription("zh",      "滑鼠", "一個標準滑鼠。\n左搖桿：指針移動。\n右搖桿：滑鼠滾輪。\nA/B/X：滑鼠左鍵/右鍵/中鍵。\nL1/R1：後退鍵/前進鍵。");
        addTitleAndDescription("zh_CN",   "鼠标", "一个标准鼠标。\n左摇杆：指针移动。\n右摇杆：鼠标滚轮。\nA/B/X：鼠标左键/右键/中键。\nL1/R1：后退键/前进键。");

        // Joysticks.
        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_MOUSE_POINTER, 50007500);
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_MOUSE_WHEEL, 50005000);
        // ABXY.
        addKeyConfig("A", MotionEvent.BUTTON_PRIMARY, 42003800);
        addKeyConfig("B", MotionEvent.BUTTON_SECONDARY, 58003800);
        addKeyConfig("X", MotionEvent.BUTTON_TERTIARY, 50003000);
        // L1/R1
        addKeyConfig("L1", MotionEvent.BUTTON_BACK, 42001550);
        addKeyConfig("R1", MotionEvent.BUTTON_FORWARD, 58001550);
    }

    private void addJoystickConfig(String name, int type, int touchCenter) {
        JoystickConfig config = new JoystickConfig(name, type);
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        joystickConfigs.add(config);
    }

    private void addKeyConfig(String name, int targetCode, int touchCenter) {
        // The type is fixed for every key this helper adds, so a key of any other type needs a
        // different helper.
        KeyConfig config = new KeyConfig(name, KeyType.ST_MOUSE_BUTTON_STANDARD);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        keyConfigs.add(config);
    }
}
