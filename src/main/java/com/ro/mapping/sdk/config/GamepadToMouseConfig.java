/*
 * Builds gamepad-to-mouse presets. The add helpers create hidden joystick and key entries with
 * fixed radii, and the set and delete methods edit the key list by name. One constructor copies
 * another config's key and joystick entries under the id "gamepadtomouse". The other only sets an
 * id, leaving subclasses to fill the lists through the helpers. The four int constants are values
 * passed to a joystick entry's mouseMode.
 */
package com.ro.mapping.sdk.config;

import com.ro.mapping.base.config.GamepadConfig;
import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;

public class GamepadToMouseConfig extends BuiltInGamepadConfig {
    public static final int none = 0;
    public static final int linear = 1;
    public static final int increase = 2;
    public static final int decrease = 3;
    public void addJoystickConfig(String name, int type, int touchCenter, int sensitivity) {
        JoystickConfig config = new JoystickConfig(name, type);
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        // Unlike the gamepad preset helpers, this sets the minimum effective radius to zero.
        config.minEffectiveRadiusPercentage = 0.0f;

        config.sensitivity = sensitivity;

        joystickConfigs.add(config);
    }
    /**
     * Same as the four-argument overload plus a mouseMode such as increase; the other overload
     * leaves mouseMode at JoystickConfig's default.
     */
    public void addJoystickConfig(String name, int type, int touchCenter, int sensitivity, int mouseMode) {
        JoystickConfig config = new JoystickConfig(name, type);
        config.touchRadius = 1500;
        config.touchCenter = touchCenter;
        config.hideFromUi = true;
        config.minEffectiveRadiusPercentage = 0.0f;

        config.sensitivity = sensitivity;
        config.mouseMode = mouseMode;

        joystickConfigs.add(config);
    }
    public void addKeyConfig(String name, int type, int targetCode, int touchCenter) {
        KeyConfig config = new KeyConfig(name, type);
        config.targetCode = targetCode;
        config.touchRadius = 850;
        // Key entries here also get width 1500 and duration 300, and follow the touch indicator's
        // position, which the gamepad preset helpers don't set.
        config.width = 1500;
        config.duration = 300;
        config.touchCenter = touchCenter;
        config.followTouchIndicatorPosition = true;
        config.hideFromUi = true;

        keyConfigs.add(config);
    }

    public void deleteKeyConfig(String name, int type, int targetCode, int touchCenter) {
        // Only the name is compared, and every match is removed. Stepping i back keeps the entry
        // that shifts into slot i from being skipped.
        for(int i = 0; i < keyConfigs.size(); i++) {
            if(keyConfigs.get(i).name.equals(name)) {
                keyConfigs.remove(i);
                i--;
            }
        }
    }

    public void setKeyConfig(String name, int type, int targetCode, int touchCenter) {
        boolean found = false;
        // Updates type, target code and touch center on every entry with this name, keeping their
        // other fields. With no match, a new entry is added with addKeyConfig's defaults.
        for(int i = 0; i < keyConfigs.size(); i++) {
            if (keyConfigs.get(i).name.equals(name)) {
                keyConfigs.get(i).type = type;
                keyConfigs.get(i).targetCode = targetCode;
                keyConfigs.get(i).touchCenter = touchCenter;
                found = true;
            }
        }
        if (!found) {
            addKeyConfig(name, type, targetCode, touchCenter);
        }
    }

    public GamepadToMouseConfig(GamepadConfig gamepadConfig) {
        super("gamepadtomouse");
        // addAll puts the same config objects into both lists, so later setKeyConfig edits here
        // also change the source config's entries. Titles and descriptions are not copied.
        keyConfigs.addAll(gamepadConfig.keyConfigs);
        joystickConfigs.addAll(gamepadConfig.joystickConfigs);
    }

    public GamepadToMouseConfig(String gamepadConfigId) {
        super(gamepadConfigId);
    }
}
