package listener;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

/**
 * A range listener that only cares about the new value, so that a lambda can be one.
 */
public interface RangeChangedListener extends OnRangeChangedListener {
    /**
     * With both touch callbacks defaulted to no-ops, a lambda only needs to supply the range
     * change.
     */
    @Override
    default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    default void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}
