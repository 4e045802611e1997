// Stand-in for the listener of the com.jaygoo.widget RangeSeekBar library, which no registry
// serves. It holds only the callbacks this project's code implements.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** The value changed; isFromUser is true only for a drag. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
