/*
 * Fills the "gamepadtomouse" preset through GamepadToMouseConfig's helpers. The left stick drives
 * the pointer with the increase mouse mode and the right stick moves the touchscreen. A is a
 * mouse-to-touchscreen key, and B and X send the Back and App Switch key codes.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class StandardGamepadToMouseConfig extends GamepadToMouseConfig {
    public StandardGamepadToMouseConfig() {
        super("gamepadtomouse");
        addTitleAndDescription("default", "Mouse", "Mouse mode.\nLeft joystick: move the pointer.\nRight joystick: mouse wheel.\nA/B/X: Click/Back/middle mouse button.\nL1/R1: back/forward button.");
        addTitleAndDescription("zh", "滑鼠", "鼠标模式。\n左搖桿：指針移動。\n右搖桿：滑动屏幕。\nA/B/X：点击/返回/任务栏。\nL1/R1：後退鍵/前進鍵。");
        addTitleAndDescription("zh_CN", "鼠标", "鼠标模式。\n左摇杆：指针移动。\n右摇杆：滑动屏幕。\nA/B/X：点击/返回/任务栏。\nL1/R1：后退键/前进键。");

        addJoystickConfig("LEFT_JOYSTICK", JoystickType.ST_MOUSE_POINTER, 50007500, 500050, increase);
        // This overload leaves the right stick's mouseMode at its default.
        addJoystickConfig("RIGHT_JOYSTICK", JoystickType.ST_MOUSE_MOVE_TOUCHSCREEN, 25005000, 1000100);
        addKeyConfig("A", KeyType.ST_MOUSE_KEY_TO_TOUCHSCREEN, 0, 42003800);
        addKeyConfig("B", KeyType.ST_GAMEPAD_BUTTON_STANDARD, KeyEvent.KEYCODE_BACK, 0);
        addKeyConfig("X", KeyType.ST_GAMEPAD_BUTTON_STANDARD, KeyEvent.KEYCODE_APP_SWITCH, 0);
    }
}
