/*
 * Checks that clicking an AccessibilitySpan makes its node perform an action, with the span id in
 * the arguments.
 */
package ui.accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The launcher's own Application class is not in this build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccessibilitySpanTest {
    @Test
    public void clickPerformsTheActionWithTheSpanId() {
        // Records the action and span id seen by the override; an array because the anonymous
        // class cannot assign a local variable.
        int[] performed = new int[2];
        AccessibilityNodeInfoCompat node = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain()) {
            @Override
            public boolean performAction(int action, Bundle arguments) {
                performed[0] = action;
                performed[1] = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID");
                return true;
            }
        };
        // The first argument, 7, arrives as ACCESSIBILITY_CLICKABLE_SPAN_ID and the last, 42, as
        // the action.
        new AccessibilitySpan(7, node, 42).onClick(null);
        assertEquals(42, performed[0]);
        assertEquals(7, performed[1]);
    }
}
