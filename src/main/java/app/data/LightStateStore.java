package app.data;

import android.net.Uri;
import android.provider.Settings;

import java.util.Arrays;
import java.util.function.Consumer;

import app.settings.AppPreferences;
import app.settings.SettingsStore;

/**
 * The atmosphere lights' on/off state, kept in Settings.System as AppPreferences'
 * joystick_handle_light_enabled: one "1" or "0" entry for each light the device has, the left and
 * right joystick first, then the left and right side of the handle.
 */
public class LightStateStore {
    /**
     * Positions in the comma-separated value; a device with fewer lights stores fewer entries.
     */
    public static final int LEFT_JOYSTICK = 0;
    public static final int RIGHT_JOYSTICK = 1;
    public static final int LEFT_SIDE = 2;
    public static final int RIGHT_SIDE = 3;

    private static LightStateStore instance;

    private final SettingsStore.StringSetting setting = AppPreferences.joystickHandleLightEnabled;

    public static synchronized LightStateStore getInstance() {
        if (instance == null) {
            instance = new LightStateStore();
        }
        return instance;
    }

    /**
     * The setting's own uri, for observers of outside changes to the lights.
     */
    public Uri getSettingUri() {
        return Settings.System.getUriFor(setting.getKey());
    }

    private String[] entries() {
        return setting.getValue().split(",");
    }

    /**
     * A light the stored value holds no entry for counts as off.
     */
    public boolean isLightOn(int index) {
        String[] entries = entries();
        // trim lets entries such as " 1" count as on.
        return index < entries.length && "1".equals(entries[index].trim());
    }

    /**
     * Changes one light and keeps the others; a light the stored value holds no entry for is left
     * out.
     */
    public void setLight(int index, boolean on) {
        String[] entries = entries();
        // Writing past the stored entries would change how many lights refreshState reports, so
        // such an index is ignored.
        if (index < entries.length) {
            entries[index] = on ? "1" : "0";
            setting.setValue(String.join(",", entries));
        }
    }

    public void setAllLights(boolean on) {
        String[] entries = entries();
        // Keeps the number of entries, so the lights the device reports stay the same.
        Arrays.fill(entries, on ? "1" : "0");
        setting.setValue(String.join(",", entries));
    }

    public boolean isJoystickLightOn() {
        return isLightOn(LEFT_JOYSTICK) || isLightOn(RIGHT_JOYSTICK);
    }

    /**
     * The side lights of the handle.
     */
    public boolean isExtendedLightOn() {
        return isLightOn(LEFT_SIDE) || isLightOn(RIGHT_SIDE);
    }

    /**
     * Reports, from the entries stored, whether the device has the side lights and whether it has
     * the joystick lights.
     */
    public void refreshState(Consumer<Boolean> handleLightSupported, Consumer<Boolean> joystickLightSupported) {
        // Support is read from the count alone. For example, "1,0" reports joystick lights but no
        // side lights, and four or more entries report both.
        int count = entries().length;
        handleLightSupported.accept(count > RIGHT_SIDE);
        joystickLightSupported.accept(count > RIGHT_JOYSTICK);
    }
}
