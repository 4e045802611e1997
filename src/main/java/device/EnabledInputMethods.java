/*
 * Parses the secure setting of enabled input methods into a map from each input method id to its
 * set of subtype strings. Entries are split on ':', and each entry is split on ';' with its first
 * token taken as the id.
 */
package device;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 获取已经启用的输入法
 */
public class EnabledInputMethods {
    /**
     * Both splitters are static and reused by every call, so parsing must not run on two threads
     * at once.
     */
    private static final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
    private static final TextUtils.SimpleStringSplitter semicolonSplitter = new TextUtils.SimpleStringSplitter(';');

    static HashMap<String, HashSet<String>> getEnabledInputMethods(ContentResolver resolver) {
        final String rawValue = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_INPUT_METHODS);
        return parseEnabledInputMethods(rawValue);
    }

    public static HashMap<String, HashSet<String>> parseEnabledInputMethods(final String rawValue) {
        final HashMap<String, HashSet<String>> result = new HashMap<>();
        // A null or empty setting gives an empty map.
        if (TextUtils.isEmpty(rawValue)) {
            return result;
        }
        colonSplitter.setString(rawValue);
        while (colonSplitter.hasNext()) {
            final String input = colonSplitter.next();
            semicolonSplitter.setString(input);
            if (semicolonSplitter.hasNext()) {
                final HashSet<String> set = new HashSet<>();
                String inputMethodId = semicolonSplitter.next();
                while (semicolonSplitter.hasNext()) {
                    set.add(semicolonSplitter.next());
                }
                // Example: "a;1;2:b" yields a→{1,2} and b→{}. A repeated id replaces the earlier
                // set.
                result.put(inputMethodId, set);
            }
        }
        return result;
    }
}
