/*
 * Picks a built-in gamepad preset by name and sends it through one Parcel write and read. It then
 * prints the title, id and parcel size, followed by each joystick and key config that came back.
 * Printing the read-back copy, not the preset itself, shows exactly what the parcel format keeps.
 */
package com.ro.mapping;

import android.app.Application;
import android.os.Parcel;

import com.ro.mapping.base.config.GamepadConfig;
import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.sdk.config.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Builds the preset named by -Dpreset (default Xbox), sends it through a Parcel and prints what
 * comes back. Run: mvn -q test -Dtest=MappingExample -Dpreset=Xbox
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MappingExample {

    /**
     * Maps a preset name to a new instance. Names are matched exactly, case included, and any
     * other name throws IllegalArgumentException.
     */
    static GamepadConfig preset(String name) {
        switch (name) {
            case "Standard": return new StandardGamepadConfig();
            case "Xbox": return new XboxGamepadConfig();
            case "XboxWithGuide": return new XboxWithGuideGamepadConfig(true, true);
            case "Retro": return new RetroGamepadConfig(false, 0);
            case "Flipped": return new FlippedGamepadConfig();
            // Wraps a fresh standard config instead of taking a name of its own.
            case "GamepadToMouse": return new GamepadToMouseConfig(new StandardGamepadConfig());
            case "StandardGamepadToMouse": return new StandardGamepadToMouseConfig();
            case "StandardMouse": return new StandardMouseConfig();
            case "TouchIndicator": return new TouchIndicatorConfig();
            case "Empty": return new EmptyGamepadConfig();
            default: throw new IllegalArgumentException("unknown preset " + name);
        }
    }

    @Test
    public void run() {
        Parcel parcel = Parcel.obtain();
        // The system property defaults to "Xbox", so a plain run prints the Xbox preset.
        preset(System.getProperty("preset", "Xbox")).writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        // Read back through the base class's CREATOR, whichever preset class wrote it.
        GamepadConfig config = GamepadConfig.CREATOR.createFromParcel(parcel);
        // dataSize is read before recycle, while the parcel still holds its data.
        System.out.println(config.title() + " [" + config.id + "], " + parcel.dataSize() + " bytes in the parcel");
        // The config was already built from the parcel, so its lists stay usable after recycling.
        parcel.recycle();
        for (JoystickConfig joystick : config.joystickConfigs)
            System.out.println("  joystick " + joystick.name + " type " + joystick.type);
        for (KeyConfig key : config.keyConfigs)
            System.out.println("  key " + key.name + " -> code " + key.targetCode + " type " + key.type);
    }
}
