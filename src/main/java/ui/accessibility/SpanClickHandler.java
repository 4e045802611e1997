/*
 * Declares a handler that receives a clicked view together with a SpanAction, whose Bundle
 * arguments are supplied through setArguments.
 */
package ui.accessibility;

import android.os.Bundle;
import android.view.View;

public interface SpanClickHandler {
    boolean onSpanClick(View view, SpanAction spanAction);

    /**
     * The subclasses below add no members, so a handler can tell them apart only by their type.
     */
    abstract class SpanAction {
        /**
         * Package-private, so only code in ui.accessibility can read it directly.
         */
        Bundle arguments;

        public void setArguments(Bundle arguments) {
            this.arguments = arguments;
        }
    }

    final class MoveAction extends SpanAction {
    }

    final class JumpAction extends SpanAction {
    }

    final class SelectAction extends SpanAction {
    }

    final class TextAction extends SpanAction {
    }

    final class ScrollAction extends SpanAction {
    }

    final class ProgressAction extends SpanAction {
    }

    final class WindowAction extends SpanAction {
    }
}
