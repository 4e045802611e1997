package com.elrotec.odinlauncher.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;

/**
 * The BatteryView class is a custom view that displays the battery level and charging state.
 * It shows a battery icon, a percentage text, and a small charging icon if the device is charging.
 * This view can be embedded into other layouts and updated dynamically with battery data.
 */
public class BatteryView extends FrameLayout {

    // ImageView for the battery level icon
    private ImageView batteryIcon;
    private TextView batteryText;  // TextView to display battery percentage
    private ImageView chargeIcon;  // ImageView for the charging icon

    /**
     * Constructor for the BatteryView, inflating the layout for the view.
     *
     * @param context the context of the application
     * @param attrs   the attributes passed to the view
     */
    public BatteryView(Context context, AttributeSet attrs) {
        // Inflation happens in the constructor, so the child views exist before the first
        // updateBattery call.
        super(context, attrs);
        inflateViews();
    }

    /**
     * Inflates the layout for the BatteryView,
     * including the battery icon, text, and charging icon.
     */
    private void inflateViews() {
        // Inflating the battery layout into the current view
        LayoutInflater.from(getContext()).inflate(R.layout.view_battery, this);

        // Assigning the ImageViews and TextView from the inflated layout
        batteryIcon = findViewById(R.id.ima_battery);
        batteryText = findViewById(R.id.tv_battery);
        chargeIcon = findViewById(R.id.ima_charge);  // Initialize the charging icon
    }

    /**
     * Updates the battery view with the current battery level and charging state.
     *
     * @param level    the current battery level (0-100)
     * @param plugged  not used by this view
     * @param charging whether the battery is charging
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updateBattery(int level, int plugged, boolean charging) {
        // Set the battery icon based on the battery level
        int id;
        if (level > 25) {
            if (level > 50) {
                if (level > 75) {
                    id = R.mipmap.ic_battery_100_24dp;  // Full battery icon (100%)
                } else {
                    id = R.mipmap.ic_battery_75_24dp;  // 75% battery icon
                }
            } else {
                id = R.mipmap.ic_battery_50_24dp;  // 50% battery icon
            }
        } else {
            id = R.mipmap.ic_battery_25_24dp;  // 25% battery icon
        }

        // Set the battery icon drawable
        batteryIcon.setImageResource(id);

        // Update the battery text with the percentage value
        batteryText.setText(getContext().getString(R.string.p_, level));

        // If charging, make the charge icon visible (alpha = 255)
        if (charging) {
            // This changes the alpha on the ImageView's current drawable, so the icon must have a
            // drawable set in the layout.
            chargeIcon.getDrawable().setAlpha(255);
        } else {
            chargeIcon.getDrawable().setAlpha(0);
        }
    }

    /**
     * Sets the battery charging state by changing the visibility of the charge icon.
     *
     * @param isCharging true if the battery is charging, false otherwise
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setBatteryCharge(boolean isCharging) {
        // If charging, make the charge icon visible (alpha = 255)
        if (isCharging) {
            chargeIcon.getDrawable().setAlpha(255);
        } else {
            chargeIcon.getDrawable().setAlpha(0);
        }
    }
}
