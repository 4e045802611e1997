package contract;

import android.content.Context;

/**
 * The left quick settings: a switch for all lights with its label, and the handle and joystick
 * light cells.
 */
public interface QuickSettingsView {
    Context getContext();

    /**
     * text is the all-lights switch's label; selected is the switch's state.
     */
    void setWifiState(String text, boolean selected);

    void setHandleLightState(boolean selected);

    void setJoystickLightState(boolean selected);
}
