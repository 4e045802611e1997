package device;

import android.os.Build;

/**
 * What the running system offers to the launcher's settings dialogs.
 */
public class DeviceCompat {
    /**
     * BrightnessController needs the display's BrightnessInfo, which Android 12 (API 31) brought.
     */
    public static boolean isCustomBrightnessSupported() {
        // Systems below API 31 get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
