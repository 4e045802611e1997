/*
 * Builds the built-in "touch_indicator" preset, where the sticks move a touch indicator and swipe
 * the screen, and the keys click, send Back or swipe. Both helpers mark their entries hidden and
 * make them follow the touch indicator position. Joysticks here use a smaller 850 radius, a 500
 * duration and a 0.2 minimum effective radius.
 */
package com.ro.mapping.sdk.config;

import android.view.KeyEvent;

import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.JoystickType;
import com.ro.mapping.base.type.KeyType;

public class TouchIndicatorConfig extends BuiltInGamepadConfig {
    public TouchIndicatorConfig() {
        super("touch_indicator");
        addTitleAndDescription("default", "Touch indicator", "Touch mode.\nLeft joystick: move the indicator.\nRight joystick: swipe screen.\nA: Press/Release finger.\nB: Back key.\nUp/Down: Pinch with two fingers.");
        addTitleAndDescription("zh", "觸摸點", "觸摸點模式。\n左搖桿：移動指示器。\n右搖桿：劃動荧幕。\nA：按下/抬起手指。\nB：返回鍵。\n上/下：雙指張開/捏合。");
        addTitleAndDescription("zh_CN", "触摸点", "触摸点模式。\n左摇杆：移动指示器。\n右摇杆：划动屏幕。\nA：按下/抬起手指。\nB：返回键。\n上/下: 双指张开/捏合。");

        // Joysticks.
        addTouchscreenConfig("LEFT_JOYSTICK", JoystickType.ST_TOUCHSCREEN_CONTROL_TOUCH_INDICATOR, 35007000);
        addTouchscreenConfig("RIGHT_JOYSTICK", JoystickType.ST_TOUCHSCREEN_SWIPE, 65007000);
        // ABXY.
        addKeyConfig("A", KeyType.ST_TOUCHSCREEN_CLICK_STANDARD, 0, 35004000);
        addKeyConfig("B", KeyType.ST_GAMEPAD_BUTTON_STANDARD, KeyEvent.KEYCODE_BACK, 65004000);
        // UP and DOWN each get two entries, one swipe-up and one swipe-down, at different centers;
        // for example, UP swipes up at 50003500 and down at 50006500. Lookups by name therefore
        // find two matches.
        addKeyConfig("UP", KeyType.ST_TOUCHSCREEN_SWIPE_UP, 0, 50003500);
        addKeyConfig("UP", KeyType.ST_TOUCHSCREEN_SWIPE_DOWN, 0, 50006500);
        addKeyConfig("DOWN", KeyType.ST_TOUCHSCREEN_SWIPE_UP, 0, 50008000);
        addKeyConfig("DOWN", KeyType.ST_TOUCHSCREEN_SWIPE_DOWN, 0, 50002000);
    }

    /**
     * Protected so subclasses can add entries; the settings match
     * GamepadToMouseConfig.addKeyConfig: radius 850, width 1500, duration 300.
     */
    protected void addKeyConfig(String name, int type, int targetCode, int touchCenter) {
        KeyConfig config = new KeyConfig(name, type);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        config.width = 1500;
        config.duration = 300;
        config.touchCenter = touchCenter;
        config.followTouchIndicatorPosition = true;
        config.hideFromUi = true;
        keyConfigs.add(config);
    }

    protected void addTouchscreenConfig(String name, int type, int touchCenter) {
        JoystickConfig config = new JoystickConfig(name, type);
        config.touchRadius = 850;
        config.touchCenter = touchCenter;
        config.duration = 500;
        config.minEffectiveRadiusPercentage = 0.2f;
        config.followTouchIndicatorPosition = true;
        config.hideFromUi = true;
        joystickConfigs.add(config);
    }

}
