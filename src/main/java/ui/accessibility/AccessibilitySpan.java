/*
 * A clickable text span that, on click, asks a stored accessibility node to perform a fixed
 * action, passing this span's id in the action arguments.
 */
package ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilitySpan extends ClickableSpan {
    private final int actionId;
    private final AccessibilityNodeInfoCompat target;
    private final int spanId;

    public AccessibilitySpan(int spanId, AccessibilityNodeInfoCompat target, int actionId) {
        this.spanId = spanId;
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        // The id travels under the ACCESSIBILITY_CLICKABLE_SPAN_ID key; the clicked view is not
        // used, and the result of performAction is discarded.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        target.performAction(actionId, arguments);
    }
}
