/*
 * Checks typed preferences kept in Settings.System. Values read their default until written,
 * booleans are stored as ints, two int preferences on one key share a value, and a string default
 * applies only when the key is absent.
 */
package app.settings;

import android.os.UserHandle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The application's start (AppSetup) hands SettingsStore its resolver; no test calls init. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void preferenceReadsDefaultUntilWrittenThenTheStoredValue() {
        assertFalse(AppPreferences.keepScreenOn.getValue());
        assertTrue(AppPreferences.noticeMeWhenUsbConnected.getValue());
        // Once written, the stored value replaces the default.
        AppPreferences.noticeMeWhenUsbConnected.setValue(false);
        assertFalse(AppPreferences.noticeMeWhenUsbConnected.getValue());
    }

    @Test
    public void booleanReadsAnyNonzeroIntAsTrue() {
        // Writes 2 straight under keep_screen_on for the current user. The preference treats any
        // nonzero int as true, not only 1.
        Settings.System.putIntForUser(RuntimeEnvironment.getApplication().getContentResolver(), "keep_screen_on", 2, UserHandle.USER_CURRENT);
        assertTrue(AppPreferences.keepScreenOn.getValue());
    }

    @Test
    public void intFieldsOnOneKeyShareTheValue() {
        // 4 is the value before anything is written.
        assertEquals(4, AppPreferences.remapCustomToBackValue.getValue());
        // The value is written through the Alt field and read back through the other one, because
        // both use the same key.
        AppPreferences.remapCustomToBackValueAlt.setValue(9);
        assertEquals(9, AppPreferences.remapCustomToBackValue.getValue());
    }

    @Test
    public void stringDefaultOnlyForAbsentKey() {
        assertEquals("None", AppPreferences.remapStartAppToM1Value.getValue());
        // This preference has no default, so an absent key reads as null.
        assertNull(AppPreferences.calibrationFpsValue.getValue());
        // An empty string counts as a stored value, not an absent one, so it comes back instead of
        // the None default.
        AppPreferences.remapStartAppToM1Value.setValue("");
        assertEquals("", AppPreferences.remapStartAppToM1Value.getValue());
    }
}
