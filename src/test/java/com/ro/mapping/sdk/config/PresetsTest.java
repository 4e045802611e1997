/*
 * Builds each built-in preset and compares it as text: keys(c) lists key entries as
 * name=targetCode in list order and sticks(c) lists joysticks as name:type@touchCenter, so one
 * string covers names, codes and order. assertPreset adds the fields that the presets it checks
 * share, and assertGamepadLayout pins every gamepad key to a fixed centre. The last test shows
 * GamepadToMouseConfig sharing entry objects with its source while keeping its own lists.
 */
package com.ro.mapping.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ro.mapping.base.config.GamepadConfig;
import com.ro.mapping.base.config.JoystickConfig;
import com.ro.mapping.base.config.KeyConfig;
import com.ro.mapping.base.type.KeyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresetsTest {

    /**
     * Code strings are joined into expected keys(c) output; the trailing space of DPAD lets it
     * prefix any other part.
     */
    private static final String SIDES = "L1=102 L2=104 L3=106 R1=103 R2=105 R3=107 SELECT=109 START=108 HOME=3";
    private static final String DPAD = "UP=19 DOWN=20 LEFT=21 RIGHT=22 ";
    private static final String STANDARD = DPAD + SIDES;
    /**
     * FLIPPED puts A, B, X and Y between R3 and SELECT.
     */
    private static final String FLIPPED = DPAD + SIDES.replace(" SELECT", " A=97 B=96 X=100 Y=99 SELECT");
    private static final String STICKS = "LEFT_JOYSTICK:2001@15008000 RIGHT_JOYSTICK:2002@85008000";

    /**
     * from skips leading entries; the leading space is trimmed once at the end, and an empty list
     * gives an empty string.
     */
    private static String keys(List<KeyConfig> list, int from) {
        StringBuilder sb = new StringBuilder();
        for (KeyConfig k : list.subList(from, list.size())) sb.append(' ').append(k.name).append('=').append(k.targetCode);
        return sb.toString().trim();
    }

    private static String keys(GamepadConfig c) {
        return keys(c.keyConfigs, 0);
    }

    private static String sticks(GamepadConfig c) {
        StringBuilder sb = new StringBuilder();
        for (JoystickConfig j : c.joystickConfigs) sb.append(' ').append(j.name).append(':').append(j.type).append('@').append(j.touchCenter);
        return sb.toString().trim();
    }

    private static void assertPreset(GamepadConfig c, String id, String title, String sticks, String keys) {
        assertEquals(id, c.id);
        assertEquals(title, c.title());
        assertEquals(sticks, sticks(c));
        assertEquals(keys, keys(c));
        // Each preset checked here is read-only and built in, with both times set to 1, every
        // entry hidden from the UI and every key of touch radius 850.
        assertTrue(c.builtIn && c.readOnly && c.createdTime == 1 && c.lastModifiedTime == 1);
        for (JoystickConfig j : c.joystickConfigs) assertTrue(j.name, j.hideFromUi);
        for (KeyConfig k : c.keyConfigs) assertTrue(k.name, k.hideFromUi && k.touchRadius == 850);
    }

    /** Gamepad presets share one layout: standard buttons on fixed spots, sticks of radius 1500. */
    private static void assertGamepadLayout(GamepadConfig c, String xboxM2) {
        // M1 and M2 share one spot unless xboxM2 moves M2.
        Map<String, Integer> centers = new HashMap<>();
        String[] names = "UP DOWN LEFT RIGHT L1 L2 L3 R1 R2 R3 SELECT START HOME BACK M1 M2 A B X Y".split(" ");
        int[] spots = {15003500, 15005500, 9004500, 21004500, 9001350, 15001350, 21001350, 79001350,
                85001350, 91001350, 44008750, 56008750, 44007200, 56007200, 92504000, 92504000, 85005500, 91004500, 79004500, 85003500};
        for (int i = 0; i < names.length; i++) centers.put(names[i], spots[i]);
        if (xboxM2 != null) centers.put("M2", 92505200);
        for (KeyConfig k : c.keyConfigs) {
            assertEquals(k.name, KeyType.ST_GAMEPAD_BUTTON_STANDARD, k.type);
            // A key name missing from the table fails with a NullPointerException here, since the
            // null from get cannot be unboxed.
            assertEquals(k.name, (int) centers.get(k.name), k.touchCenter);
        }
        for (JoystickConfig j : c.joystickConfigs) assertEquals(1500, j.touchRadius);
    }

    @Test
    public void gamepadPresets() {
        GamepadConfig[] all = {new StandardGamepadConfig(), new StandardGamepadConfig(7, 8, 9),
                new FlippedGamepadConfig(), new FlippedGamepadConfig(7, 8, 9), new RetroGamepadConfig(),
                new RetroGamepadConfig(true, 55), new RetroGamepadConfig(false, 55), new XboxWithGuideGamepadConfig(),
                new XboxWithGuideGamepadConfig(true, true), new XboxWithGuideGamepadConfig(false, false),
                new XboxWithGuideGamepadConfig(true, true, 77), new XboxWithGuideGamepadConfig(false, false, 77)};
        // Extra codes are added in constructor order. Retro puts M1=98 after the D-pad and BACK=4
        // last, and its M2 is 55 with true and 101 with false. XBox-with-guide uses 110 and 142
        // (or the given 77 for M2) when true, and 98 and 101 when false, ignoring 77.
        String[] expected = {STANDARD, STANDARD + " M1=7 M2=8 BACK=9", FLIPPED, FLIPPED + " M1=7 M2=8 BACK=9",
                DPAD + "M1=98 " + SIDES + " BACK=4", DPAD + "M1=98 " + SIDES + " BACK=4 M2=55",
                DPAD + "M1=98 " + SIDES + " BACK=4 M2=101", STANDARD + " BACK=4",
                STANDARD + " BACK=4 M1=110 M2=142", STANDARD + " BACK=4 M1=98 M2=101",
                STANDARD + " BACK=4 M1=110 M2=77", STANDARD + " BACK=4 M1=98 M2=101"};
        for (int i = 0; i < all.length; i++) {
            assertEquals(expected[i], keys(all[i]));
            assertEquals(STICKS, sticks(all[i]));
            // All twelve variants share the same sticks and key spots.
            assertGamepadLayout(all[i], null);
        }
        assertPreset(all[0], "gamepad", "Gamepad", STICKS, expected[0]);
        assertPreset(all[2], "flipped_gamepad", "Flipped Gamepad", STICKS, expected[2]);
        assertPreset(all[4], "retro", "Retro Gamepad", STICKS, expected[4]);
        assertPreset(all[7], "xbox_with_guide_gamepad", "XBox with Guide Gamepad", STICKS, expected[7]);
        // Plain XBox lists M1 and M2 right after the D-pad and gives M2 its own spot.
        GamepadConfig xbox = new XboxGamepadConfig();
        assertPreset(xbox, "xbox_gamepad", "XBox Gamepad", STICKS, DPAD + "M1=98 M2=101 " + SIDES + " BACK=4");
        assertGamepadLayout(xbox, "M2");

        // The six-code forms give SELECT, START and HOME new codes on their own spots, each in its
        // own parameter order.
        GamepadConfig standard = new StandardGamepadConfig(1, 2, 3, 4, 5, 6), flipped = new FlippedGamepadConfig(1, 2, 3, 4, 5, 6);
        // Standard sends the fifth code to BACK and the sixth to HOME, flipped the reverse;
        // SELECT, START and HOME now follow M1 and M2.
        assertEquals(DPAD + "L1=102 L2=104 L3=106 R1=103 R2=105 R3=107 M1=1 M2=2 SELECT=3 START=4 HOME=6 BACK=5", keys(standard));
        assertEquals(DPAD + "L1=102 L2=104 L3=106 R1=103 R2=105 R3=107 A=97 B=96 X=100 Y=99 M1=1 M2=2 SELECT=3 START=4 HOME=5 BACK=6", keys(flipped));
        assertGamepadLayout(standard, null);
        assertGamepadLayout(flipped, null);
    }

    @Test
    public void mouseAndTouchPresets() {
        StandardMouseConfig mouse = new StandardMouseConfig();
        // The mouse preset uses codes 1, 2, 4, 8 and 16 and stick subtypes 3001 and 3002.
        assertPreset(mouse, "mouse", "Mouse", "LEFT_JOYSTICK:3001@50007500 RIGHT_JOYSTICK:3002@50005000", "A=1 B=2 X=4 L1=8 R1=16");
        for (KeyConfig k : mouse.keyConfigs) assertEquals(KeyType.ST_MOUSE_BUTTON_STANDARD, k.type);

        StandardGamepadToMouseConfig toMouse = new StandardGamepadToMouseConfig();
        // The id is gamepadtomouse but the title is Mouse; the left stick runs at half x
        // sensitivity in increase mode, and the first key taps the touchscreen at the touch
        // indicator.
        assertPreset(toMouse, "gamepadtomouse", "Mouse", "LEFT_JOYSTICK:3001@50007500 RIGHT_JOYSTICK:3003@25005000", "A=0 B=4 X=187");
        JoystickConfig left = toMouse.joystickConfigs.get(0), right = toMouse.joystickConfigs.get(1);
        assertEquals(0.5f, left.sensitivityX(), 0f);
        assertEquals(GamepadToMouseConfig.increase, left.mouseMode());
        assertEquals(GamepadToMouseConfig.none, right.mouseMode());
        assertEquals(KeyType.ST_MOUSE_KEY_TO_TOUCHSCREEN, toMouse.keyConfigs.get(0).type);
        assertTrue(toMouse.keyConfigs.get(0).followTouchIndicatorPosition);

        TouchIndicatorConfig touch = new TouchIndicatorConfig();
        // UP and DOWN each appear twice, so the types below are checked by index: each pair swipes
        // up then down.
        assertPreset(touch, "touch_indicator", "Touch indicator", "LEFT_JOYSTICK:5007@35007000 RIGHT_JOYSTICK:5002@65007000",
                "A=0 B=4 UP=0 UP=0 DOWN=0 DOWN=0");
        int[] types = {KeyType.ST_TOUCHSCREEN_CLICK_STANDARD, KeyType.ST_GAMEPAD_BUTTON_STANDARD, KeyType.ST_TOUCHSCREEN_SWIPE_UP,
                KeyType.ST_TOUCHSCREEN_SWIPE_DOWN, KeyType.ST_TOUCHSCREEN_SWIPE_UP, KeyType.ST_TOUCHSCREEN_SWIPE_DOWN};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], touch.keyConfigs.get(i).type);
        for (JoystickConfig j : touch.joystickConfigs)
            assertTrue(j.touchRadius == 850 && j.duration == 500 && j.minEffectiveRadiusPercentage == 0.2f && j.followTouchIndicatorPosition);

        // An empty preset still passes every shared check, with both strings empty.
        assertPreset(new EmptyGamepadConfig(), "empty", "Empty", "", "");
    }

    @Test
    public void gamepadToMouseEditsTheCopiedEntries() {
        TouchIndicatorConfig source = new TouchIndicatorConfig();
        GamepadToMouseConfig config = new GamepadToMouseConfig(source);
        assertEquals("gamepadtomouse", config.id);
        // The copy shares the joystick objects of its source.
        assertSame(source.joystickConfigs.get(0), config.joystickConfigs.get(0));

        config.setKeyConfig("B", KeyType.ST_GAMEPAD_BUTTON_STANDARD, 111, 1);
        // Setting B's code to 111 also changes it in source, so key entries are shared objects.
        assertEquals(111, source.keyConfigs.get(1).targetCode);
        // There is no Y yet, so it is added at the end, where its last argument 2 becomes
        // touchCenter.
        config.setKeyConfig("Y", KeyType.ST_GAMEPAD_BUTTON_STANDARD, 100, 2);
        // Both UP entries are removed.
        config.deleteKeyConfig("UP", 0, 0, 0);
        assertEquals("A=0 B=111 DOWN=0 DOWN=0 Y=100", keys(config));
        KeyConfig added = config.keyConfigs.get(4);
        assertTrue(added.followTouchIndicatorPosition && added.width == 1500 && added.duration == 300 && added.touchCenter == 2);
        // The source keeps six entries: the lists are separate though the entries are shared.
        assertEquals(6, source.keyConfigs.size());
    }
}
