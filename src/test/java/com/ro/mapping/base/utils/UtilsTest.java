/*
 * Runs the geometry and helper utilities under Robolectric so that android.graphics points behave
 * as on a device. Converter is traced on a 2400×1080 screen, turning pixels into config units out
 * of 10000 and back. Maths, in-place ScreenPoint chaining, ReflectUtils on a private nested class
 * and LanguageUtils locale fallback follow, and each test stands alone.
 */
package com.ro.mapping.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;
import android.graphics.PointF;

import com.ro.mapping.base.config.KeyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void converterScalesAgainstTheLongAndShortSides() {
        // Both orientations give the same numbers, so REF_WIDTH and x follow the long side (2400)
        // while REF_HEIGHT, y and radii follow the short side (1080).
        for (Point screen : new Point[]{new Point(2400, 1080), new Point(1080, 2400)}) {
            Converter converter = Converter.with(screen);
            // Config lengths are parts of 10000: 1080 of the 2400 long side is 4500, and 540 of
            // the 1080 short side is 5000.
            assertEquals(4500, converter.configLength(1080, Converter.REF_WIDTH));
            assertEquals(5000, converter.configLength(540, Converter.REF_HEIGHT));
            // A full side would be 10000, but results stop at 9999, even for twice the side.
            assertEquals(9999, converter.configLength(2400, Converter.REF_WIDTH));
            assertEquals(9999, converter.configLength(4800, Converter.REF_WIDTH));
            assertEquals(1080, converter.screenLength(4500, Converter.REF_WIDTH));
            assertEquals(1315, converter.screenLength(5000, Converter.REF_BOTH)); // diagonal 2631
            // Rounding loses a little each way: 5000 of the 2631 px diagonal gives 1315 (1315.5
            // truncated), and 1315 / 2631 × 10000 comes back as 4998.
            assertEquals(4998, converter.configLength(1315, Converter.REF_BOTH));
            // 1000 of the 1080 short side is 108.
            assertEquals(108, converter.screenRadius(1000));

            ScreenPoint config = converter.configPoint(1200, 270);
            assertEquals(new ScreenPoint(5000, 2500), config);
            assertEquals(new ScreenPoint(1200, 270), converter.screenPoint(config.x, config.y));
            KeyConfig key = new KeyConfig("A", 2001);
            key.setTouchCenter(7500, 5000);
            // The key's touch centre (7500, 5000) lands at 75% of 2400 and 50% of 1080.
            assertEquals(new ScreenPoint(1800, 540), converter.screenPoint(key));
            // Stick values are taken over 32767 and scaled by the 108 px radius, so 32767 gives
            // 108 and -16384 gives -54.
            assertEquals(new ScreenPoint(108, -54), converter.screenPoint(1000, new ScreenPoint(32767, -16384)));
        }
    }

    @Test
    public void maths() {
        assertEquals(5.0, Maths.distance(new Point(4, 0), new Point(1, 4)), 0);
        assertEquals(5.0, Maths.distance(new PointF(0.5f, 0f), new PointF(3.5f, 4f)), 1e-6);
        assertEquals(32767 * Math.sqrt(2), Maths.radius(new ScreenPoint(-32767, 32767)), 1e-6);

        Point point = new Point(-5, 50);
        // Each coordinate is clamped on its own, in place: x -5 rises to 0 and y 50 falls to 20.
        Maths.ensureInRange(point, new Point(0, 0), new Point(10, 20));
        assertEquals(new Point(0, 20), point);

        assertTrue(Maths.isAtOrigin(0, 0, 0f));
        assertFalse(Maths.isAtOrigin(1, 0, 0f));
        // The threshold is a share of 32767: 0.1 allows up to 3276.7, so 3276 counts as the origin
        // and -3277 does not; at 1 a full diagonal still fails.
        assertTrue(Maths.isAtOrigin(3276, 0, 0.1f));
        assertFalse(Maths.isAtOrigin(0, -3277, 0.1f));
        assertFalse(Maths.isAtOrigin(32767, 32767, 1f));
    }

    @Test
    public void screenPointTransformsInPlaceInCallOrder() {
        ScreenPoint point = new ScreenPoint(7, -3);
        // Each call changes the point and returns it. Traced: sensitivity gives (3, -6), with 3.5
        // dropping to 3; origin adds (10, 10) for (13, 4); reverse(true) negates both.
        assertSame(point, point.sensitivity(0.5f, 2f).origin(10, 10).reverse(true));
        assertEquals(new ScreenPoint(-13, -4), point);
        assertEquals(new ScreenPoint(8, 7), new ScreenPoint(7, -3).origin(1, 10).sensitivity(1f, 1f).reverse(false));
    }

    /**
     * Private constructor, fields and methods that the test reaches only through ReflectUtils;
     * greeting and twice cover the static paths.
     */
    public static class Target {
        private static String greeting = "hi";
        private final int base;
        private int count;

        private Target(int base) {
            this.base = base;
        }

        private int add(int n) {
            return base + count + n;
        }

        private static String twice(String s) {
            return s + s;
        }
    }

    @Test
    public void reflectUtilsReachPrivateMembersAndReturnNullOnFailure() throws Exception {
        Class<?> cls = ReflectUtils.getClass(Target.class.getName());
        Object target = ReflectUtils.newInstance(cls, new Class[]{int.class}, new Object[]{40});
        ReflectUtils.setFieldValue(target, "count", 2);
        assertEquals(2, ReflectUtils.getFieldValue(target, "count"));
        // add returns base 40 + count 2 + argument 2.
        assertEquals(44, ReflectUtils.invokeMethod(target, "add", new Class[]{int.class}, new Object[]{2}));
        assertEquals("hi", ReflectUtils.getStaticFieldValue(cls, "greeting"));
        assertEquals("abab", ReflectUtils.invokeStaticMethod(cls, "twice", new Class[]{String.class}, new Object[]{"ab"}));
        assertFalse(Target.class.getDeclaredField("count").isAccessible());

        // Failures return null or the default instead of throwing: an unknown class, a missing
        // field, toString (inherited by Target but not declared there), no matching constructor,
        // and an unset property.
        assertNull(ReflectUtils.getClass("no.such.Type"));
        assertNull(ReflectUtils.getFieldValue(target, "missing"));
        assertNull(ReflectUtils.invokeMethod(target, "toString", new Class[0], new Object[0]));
        assertNull(ReflectUtils.newInstance(cls, new Class[0], new Object[0]));
        assertEquals("fallback", ReflectUtils.getProperties("mapping.test.unset", "fallback"));
    }

    @Test
    public void languageUtilsFallsBackFromLocaleToLanguageToDefault() {
        // The default Locale is shared by the whole JVM, so it is restored in finally for later
        // tests.
        Locale saved = Locale.getDefault();
        try {
            Map<String, String> titles = new HashMap<>();
            titles.put("default", "Gamepad");
            titles.put("zh", "手柄");
            titles.put("zh_CN", "手柄 CN");
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("手柄 CN", LanguageUtils.getString(titles));
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            // zh_TW has no exact key and falls back to zh, German falls to default, and with no
            // default, or a null map, the result is null.
            assertEquals("手柄", LanguageUtils.getString(titles));
            Locale.setDefault(Locale.GERMAN);
            assertEquals("Gamepad", LanguageUtils.getString(titles));
            titles.remove("default");
            assertNull(LanguageUtils.getString(titles));
            assertNull(LanguageUtils.getString(null));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
