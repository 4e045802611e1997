/*
 * Drives InputMethodRepository against Robolectric's shadow InputMethodManager and the
 * enabled_input_methods secure setting, and checks how EnabledInputMethods parses that setting.
 * Installed methods are cached until refresh, while each enabled check reads the setting again.
 */
package device;

import android.app.Application;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private static InputMethodInfo ime(String cls) {
        // Package com.ime with service com.ime.<cls>, so the id takes the short form
        // com.ime/.<cls> used in the setting.
        return new InputMethodInfo("com.ime", "com.ime." + cls, cls, null);
    }

    @Test
    public void repositoryMatchesInstalledMethodsAgainstEnabledSetting() {
        Application app = RuntimeEnvironment.getApplication();
        InputMethodInfo a = ime("A"), b = ime("B");
        shadowOf(app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(Arrays.asList(a, b));
        // Entries are separated by ':' and subtypes follow an id after ';'.
        Settings.Secure.putString(app.getContentResolver(), "enabled_input_methods", "com.ime/.A;1");
        InputMethodRepository repository = InputMethodRepository.getInstance(app);

        assertEquals(Arrays.asList(a, b), repository.getInputMethods());
        // A new InputMethodInfo for A still counts as enabled, so matching is by id, not by
        // object.
        assertTrue(repository.isEnabled(ime("A")));
        assertFalse(repository.isEnabled(b));

        // The setting is read again on each call, the installed list only on refresh.
        InputMethodInfo c = ime("C");
        Settings.Secure.putString(app.getContentResolver(), "enabled_input_methods", "com.ime/.B:com.ime/.C");
        shadowOf(app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(Arrays.asList(a, b, c));
        assertTrue(repository.isEnabled(b));
        assertFalse(repository.isEnabled(a) || repository.isEnabled(c));
        repository.refresh();
        assertTrue(repository.isEnabled(c));
        assertEquals(3, repository.getInputMethods().size());
    }

    @Test
    public void parseSplitsIdsAndSubtypes() {
        // The empty entry from '::' adds nothing, and b/.Y, listed twice, ends with only subtype
        // 4.
        HashMap<String, HashSet<String>> map = EnabledInputMethods.parseEnabledInputMethods("a/.X;1;2:b/.Y::a/.Z;3:b/.Y;4");
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), map.get("a/.X"));
        assertEquals(new HashSet<>(List.of("3")), map.get("a/.Z"));
        assertEquals(new HashSet<>(List.of("4")), map.get("b/.Y"));
        assertEquals(3, map.size());
        // Null and empty settings both give an empty map.
        assertTrue(EnabledInputMethods.parseEnabledInputMethods(null).isEmpty());
        assertTrue(EnabledInputMethods.parseEnabledInputMethods("").isEmpty());
    }
}
