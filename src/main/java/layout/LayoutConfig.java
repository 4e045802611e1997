package layout;

import device.DeviceUtils;

/**
 * The face-button layout the device ships with: the Q9 family (Portal, Odin3) ships the swapped
 * layout, every other model the default one.
 */
public class LayoutConfig {
    public static boolean usesDefaultLayout() {
        // Every device where isQ9 is false takes the default layout.
        return !DeviceUtils.isQ9();
    }
}
