/*
 * Identifies the device model by comparing Android system properties with fixed model names. Most
 * checks read ro.product.model, while the Q9 checks also read vendor retro properties. The varargs
 * checks take an optional model string that replaces the property read. This lets isQ9 and
 * isOdin2Portal read the model once and pass it down the chain.
 */
package device;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * 设备型号判断
 */
public class DeviceUtils {
    public static final boolean IS_SPECIAL_DEVICE;

    static {
        // Computed once when the class loads; both helper checks return false, so this is false.
        IS_SPECIAL_DEVICE = isSpecialDevice();
    }

    // 目前所有设备都不是特殊设备
    public static boolean isSpecialDevice() {
        return isAlwaysFalseA() || isAlwaysFalseB();
    }

    public static boolean isOdin2Mirror() {
        return TextUtils.equals(
                "Odin2 Mirror",
                SystemProperties.get("ro.product.model", "unknown")
        );
    }

    public static boolean isOdin2PMirror(String... value) {
        // When a value is given, only its first element is compared and the property is not read.
        return TextUtils.equals("Odin2PMirror", value.length > 0
                ? value[0]
                : SystemProperties.get("ro.product.model", "unknown"));
    }

    public static boolean isOdin3(String... value) {
        return TextUtils.equals("Odin3", value.length > 0
                ? value[0]
                : SystemProperties.get("ro.product.model", "unknown"));
    }

    public static boolean isQ9Mini() {
        return TextUtils.equals("Q9Mini", SystemProperties.get("ro.vendor.retro.name_sub", "unknown"));
    }

    public static boolean isOdin2Portal(String... value) {
        return TextUtils.equals("Odin2 Portal", value.length > 0
                ? value[0]
                : SystemProperties.get("ro.product.model", "unknown"))
                || isAynThor(value) || isOdin2PMirror(value);
    }
    
    public static boolean isQ9() {
        // Read once with no default and passed to the Portal and Odin3 checks. Q9 is therefore
        // true for the Q9 vendor name or for any model those checks accept.
        String modelName = SystemProperties.get("ro.product.model");

        return TextUtils.equals(
                "Q9", SystemProperties.get("ro.vendor.retro.name", "unknown")
        ) ||  isOdin2Portal(modelName) || isOdin3(modelName);
    }

    public static boolean isAynThorLite(String... value) {
        return "AYN Thor Lite".equals(
                value.length > 0 ? value[0] : SystemProperties.get("ro.product.model")
        );
    }

    // Thor Lite 也算作 Thor
    public static boolean isAynThor(String... value) {
        String modelName = value.length > 0 ? value[0] : SystemProperties.get("ro.product.model");

        // Passing modelName keeps the Thor Lite check on the same value instead of reading the
        // property a second time.
        return "AYN Thor".equals(modelName) || isAynThorLite(modelName);
    }

    public static boolean isAlwaysFalseA() {
        return false;
    }

    public static boolean isAlwaysFalseB() {
        return false;
        
    }

    /**
     * Thor models bring their own home icon, which the home view keeps.
     */
    public static boolean hasCustomHomeIcon() {
        return isAynThor();
    }

    /**
     * Odin3 uses its HOME key as the default gamepad-to-mouse key.
     */
    public static boolean isHomeMouseKeyDevice() {
        return isOdin3();
    }

    /**
     * The Q9 family counts as the new models.
     */
    public static boolean isNewModel() {
        return isQ9();
    }

    /**
     * The new models run the Quickstep variant of the system launcher.
     */
    public static boolean isQuickstep() {
        return isNewModel();
    }
}
