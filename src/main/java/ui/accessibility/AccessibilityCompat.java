/*
 * Guards AccessibilityRecord setters by platform level, calling each only when the running SDK
 * provides it and doing nothing otherwise.
 */
package ui.accessibility;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityCompat {

    public static void setMaxScrollX(AccessibilityRecord record, int value) {
        // Below API level 15 the scroll limit is simply not set, and no error is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            record.setMaxScrollX(value);
        }
    }

    public static void setMaxScrollY(AccessibilityRecord record, int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            record.setMaxScrollY(value);
        }
    }

    public static void setSource(AccessibilityRecord record, View view, int virtualDescendantId) {
        // The virtual-descendant form of setSource exists from API level 16; on earlier systems
        // the record's source is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            record.setSource(view, virtualDescendantId);
        }
    }
}
