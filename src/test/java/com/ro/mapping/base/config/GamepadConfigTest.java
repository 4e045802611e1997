/*
 * Checks that a GamepadConfig, with joystick, key, macro and mouse configs inside it, survives a
 * Parcel round trip field for field, using reflection over every instance field. downloadCount is
 * the one field left out, because it is expected to come back as 0. A second test checks the
 * accessors that unpack values stored as single ints.
 */
package com.ro.mapping.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamepadConfigTest {

    /**
     * Writes, rewinds and reads with the given creator. The finally block recycles the parcel even
     * if reading throws.
     */
    static <T> T roundTrip(Parcelable source, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Compares every instance field, walking into lists of configs, so a shifted field fails. */
    static void assertSameFields(String path, Object expected, Object actual) throws Exception {
        assertEquals(path, expected.getClass(), actual.getClass());
        // Walks up the superclasses to Object, so inherited fields are compared too.
        for (Class<?> c = expected.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Statics are shared, not serialized. downloadCount is skipped here and asserted
                // to be 0 separately.
                if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("downloadCount")) continue;
                f.setAccessible(true);
                Object e = f.get(expected), a = f.get(actual);
                // Lists must match in size, then each element is compared recursively. The path
                // grows like "keyConfigs0.targetCode", so a failure names the exact field.
                if (e instanceof List) {
                    assertEquals(path + f.getName(), ((List<?>) e).size(), ((List<?>) a).size());
                    for (int i = 0; i < ((List<?>) e).size(); i++)
                        assertSameFields(path + f.getName() + i + ".", ((List<?>) e).get(i), ((List<?>) a).get(i));
                } else {
                    // Any value that is not a list, nested objects included, is compared with its
                    // own equals.
                    assertEquals(path + f.getName(), e, a);
                }
            }
        }
    }

    @Test
    public void gamepadConfigAndItsConfigsSurviveAParcelFieldForField() throws Exception {
        GamepadConfig config = new GamepadConfig();
        config.id = "custom";
        config.addTitleAndDescription("default", "Title", "Description");
        // A second locale, so the title and description map must carry more than one entry.
        config.addTitleAndDescription("zh_CN", "标题", "描述");
        config.builtIn = true;
        config.type = 3;
        config.alpha = 0.5f;
        config.setToolbarLocation(120, 45);
        config.createdTime = 11L;
        // A value above the int range, so writing this field as an int would lose it and fail the
        // comparison.
        config.lastModifiedTime = 1L << 40;
        config.version = 7;
        config.packageName = "com.example.game";
        config.downloadCount = 99;

        JoystickConfig joystick = new JoystickConfig("LEFT_JOYSTICK", 2001);
        joystick.setTouchCenter(1500, 8000);
        joystick.touchRadius = 1500;
        joystick.setSensitivity(1.5f, 0.75f);
        joystick.hideFromUi = true;
        joystick.speed = 4;
        joystick.duration = 300;
        joystick.mouseMode = 50002;
        joystick.reverseJoystick1 = true;
        joystick.swipeUpOut = 1;
        joystick.swipeUpScale = 250;
        joystick.swipeUpPercentage = 80;
        joystick.minEffectiveRadiusPercentage = 0.2f;
        joystick.followTouchIndicatorPosition = true;
        config.joystickConfigs.add(joystick);

        KeyConfig key = new KeyConfig("A", 2001);
        key.targetCode = 96;
        key.speed = 2;
        key.width = 1500;
        key.duration = 300;
        key.combType = KeyConfig.KEY_TYPE_COMB;
        key.exclusiveJoystick = true;
        key.reverseJoystick = true;
        key.followTouchIndicatorPosition = true;
        key.minEffectiveRadiusPercentage = 0.35f;
        key.macroName = "combo";
        config.keyConfigs.add(key);
        config.keyConfigs.add(new KeyConfig("B", 2002));

        // Steps have no public constructor: they come from a Parcel.
        Parcel raw = Parcel.obtain();
        // Fields are written in the order Step.CREATOR reads them: six ints, then one byte.
        for (int v : new int[]{1, 200, 50005000, 850, 1500, 300}) raw.writeInt(v);
        raw.writeByte((byte) 1);
        raw.setDataPosition(0);
        MacroConfig macro = new MacroConfig();
        macro.name = "combo";
        macro.steps.add(MacroConfig.Step.CREATOR.createFromParcel(raw));
        raw.recycle();
        config.macroConfigs.add(macro);

        MouseConfig mouse = new MouseConfig("MOUSE_MOVE", 3001);
        mouse.speed = 9;
        config.mouseConfigs.add(mouse);

        GamepadConfig back = roundTrip(config, GamepadConfig.CREATOR);

        assertSameFields("", config, back);
        assertEquals("downloadCount is not written", 0, back.downloadCount);
        // Packed from the swipe fields set above: 1*1,000,000 + 250*1,000 + 80 = 1,250,080.
        assertEquals(1250080, back.joystickConfigs.get(0).swipeData);
        assertEquals("Title", back.title());
        // The read builds new config objects; it does not share the source's instances.
        assertNotSame(config.keyConfigs.get(0), back.keyConfigs.get(0));
    }

    @Test
    public void packedFieldsDecode() {
        GamepadConfig config = new GamepadConfig();
        config.setToolbarLocation(120, 45);
        assertEquals(120, config.toolbarLocationX());
        assertEquals(45, config.toolbarLocationY());

        JoystickConfig joystick = new JoystickConfig("RIGHT_JOYSTICK", 5002);
        joystick.setSensitivity(1.5f, 0.75f);
        // 1.5*1,000,000 + 0.75*100 = 1,500,075. The accessors undo this scaling to within 1e-6.
        assertEquals(1500075, joystick.sensitivity);
        assertEquals(1.5f, joystick.sensitivityX(), 1e-6f);
        assertEquals(0.75f, joystick.sensitivityY(), 1e-6f);
        joystick.setTouchCenter(8500, 800);
        assertEquals(8500, joystick.touchCenterX());
        assertEquals(800, joystick.touchCenterY());
        // 50002 = 5*10000 + 2, so the mode is 2 and the maximum offset is 5.
        joystick.mouseMode = 50002;
        assertEquals(2, joystick.mouseMode());
        assertEquals(5, joystick.mouseModeMaxOffset());
    }
}
