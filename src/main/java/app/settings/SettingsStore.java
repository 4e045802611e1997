/*
 * Wraps the per-user Android system settings table in typed objects, each bound to a key and
 * supplying a default while that key is unset. One static ContentResolver, set by init, is shared
 * by every setting, so init must run before any getValue or setValue.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.os.UserHandle;
import android.provider.Settings;

import java.util.Set;

public class SettingsStore {

    private static ContentResolver contentResolver;

    public static void init(Context context) {
        // Taking the resolver from the application context avoids holding a reference to a
        // shorter-lived context such as an Activity.
        contentResolver = context.getApplicationContext().getContentResolver();
    }

    private static abstract class BaseSetting {
        protected final String key;

        public BaseSetting(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static class BooleanSetting extends BaseSetting {
        private final boolean defaultValue;

        public BooleanSetting(String key, boolean defaultValue) {
            super(key);
            this.defaultValue = defaultValue;
        }

        public void setValue(boolean value) {
            // True is written as 1 and false as 0; every read and write here targets
            // UserHandle.USER_CURRENT, the user currently in the foreground.
            Settings.System.putIntForUser(contentResolver, key, value ? 1 : 0, UserHandle.USER_CURRENT);
        }

        public boolean getValue() {
            // Any stored nonzero integer reads as true; an unset key falls back to the default,
            // mapped to 1 or 0 before the comparison.
            return Settings.System.getIntForUser(contentResolver, key, defaultValue ? 1 : 0, UserHandle.USER_CURRENT) != 0;
        }
    }

    public static class IntSetting extends BaseSetting {
        private final int defaultValue;

        public IntSetting(String key, int defaultValue) {
            super(key);
            this.defaultValue = defaultValue;
        }

        public void setValue(int value) {
            Settings.System.putIntForUser(contentResolver, key, value, UserHandle.USER_CURRENT);
        }

        public int getValue() {
            // An unset key, or a stored value that does not parse as an integer, yields
            // defaultValue.
            return Settings.System.getIntForUser(contentResolver, key, defaultValue, UserHandle.USER_CURRENT);
        }
    }

    public static class FloatSetting extends BaseSetting {
        private final float defaultValue;

        public FloatSetting(String key, float defaultValue) {
            super(key);
            this.defaultValue = defaultValue;
        }
    }

    public static class StringSetting extends BaseSetting {
        private final String defaultValue;

        public StringSetting(String key, String defaultValue) {
            super(key);
            this.defaultValue = defaultValue;
        }

        public void setValue(String value) {
            Settings.System.putStringForUser(contentResolver, key, value, UserHandle.USER_CURRENT);
        }

        public String getValue() {
            String value = Settings.System.getStringForUser(contentResolver, key, UserHandle.USER_CURRENT);
            // Only an unset key (null) falls back to the default; a stored empty string is
            // returned as is.
            return value == null ? defaultValue : value;
        }
    }
    /**
     * Holds a default set and a separator string next to the key.
     */
    public static class StringSetSetting extends BaseSetting {
        private final Set<String> values;
        private final String separator;

        public StringSetSetting(String key, Set<String> values, String separator) {
            super(key);
            this.values = values;
            this.separator = separator;
        }
    }
}
