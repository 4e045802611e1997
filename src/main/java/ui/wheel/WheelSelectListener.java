/*
 * Callback contract that receives the index of a selected wheel item.
 */
package ui.wheel;

public interface WheelSelectListener {
    void onItemSelected(int itemIndex);
}
