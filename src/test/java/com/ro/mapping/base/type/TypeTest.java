/*
 * Checks, by reflection over the public constants of KeyType and JoystickType, that every ST_
 * subtype code is distinct and that TypeSupport.getMT maps it back to the MT_ main type its name
 * starts with. It also pins a few literal codes and the main type that KeyConfig reports for a
 * swipe subtype.
 */
package com.ro.mapping.base.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ro.mapping.base.config.KeyConfig;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class TypeTest {

    /**
     * Each ST_ constant is unique in its class and decodes to the MT_ constant whose name starts
     * it, e.g. ST_MOUSE_WHEEL_UP to MT_MOUSE.
     */
    private static void assertSubtypesDecode(Class<?> type) throws Exception {
        Map<String, Integer> mainTypes = new HashMap<>();
        Map<Integer, String> seen = new HashMap<>();
        for (Field f : type.getFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("MT_"))
                mainTypes.put(f.getName().substring(3), f.getInt(null));
        int count = 0;
        for (Field f : type.getFields()) {
            if (!f.getName().startsWith("ST_")) continue;
            String rest = f.getName().substring(3), main = null;
            // The longest matching name wins, so a main type whose name extends another's claims
            // its own subtypes.
            for (String m : mainTypes.keySet())
                if (rest.startsWith(m + "_") && (main == null || m.length() > main.length())) main = m;
            assertNotNull(f.getName(), main);
            int value = f.getInt(null);
            assertEquals(f.getName(), (int) mainTypes.get(main), TypeSupport.getMT(value));
            // Map.put returns the name already stored under the same value, so a non-null result
            // names the clashing constant.
            assertNull(f.getName() + " repeats " + seen.get(value), seen.put(value, f.getName()));
            count++;
        }
        assertEquals(count, seen.size());
    }

    @Test
    public void subtypesAreUniqueAndDecodeToTheirMainType() throws Exception {
        assertSubtypesDecode(KeyType.class);
        assertSubtypesDecode(JoystickType.class);
        assertEquals(3006, KeyType.ST_MOUSE_MOVE_DOWN);
        assertEquals(12001, KeyType.ST_OPERATION_SCREENSHOT);
        assertEquals(5002, JoystickType.ST_TOUCHSCREEN_SWIPE);
        assertEquals(KeyType.MT_TOUCHSCREEN, new KeyConfig("UP", KeyType.ST_TOUCHSCREEN_SWIPE_UP).mainType());
    }
}
