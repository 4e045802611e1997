/*
 * Declares the app's persistent settings as static constants, each binding a Settings.System key
 * to a typed default through the wrapper classes of SettingsStore. Reads and writes go through
 * those wrappers to the current user's system settings, so every constant is usable only after
 * SettingsStore.init has supplied a ContentResolver. Several defaults are computed once, when this
 * class is first loaded, from DeviceUtils and LayoutConfig checks, so they reflect the device at
 * that moment and are not recomputed. Keys live in one shared system table, so any two constants
 * built with the same key read and write one stored value.
 */
package app.settings;

import device.DeviceUtils;
import layout.LayoutConfig;

import java.util.Collections;

/**
 * Extending SettingsStore lets the nested wrapper types such as BooleanSetting and IntSetting be
 * named here without qualification; the class itself is final and holds only static fields.
 */
public final class AppPreferences extends SettingsStore {

    /**
     * Boolean settings are stored as the integers 1 and 0, and an unset key yields the default
     * given here, so a true default means enabled until something writes 0.
     */
    public static final BooleanSetting noticeMeWhenUsbConnected = new BooleanSetting("notice_me_when_usb_connected", true);
    public static final BooleanSetting closeScreenWhenOutputVideo = new BooleanSetting("close_screen_when_output_video", true);
    public static final BooleanSetting autoCleanProcesses = new BooleanSetting("auto_clean_processes", false);
    public static final BooleanSetting allowCleanForegroundProcess = new BooleanSetting("allow_clean_foreground_process", false);
    public static final BooleanSetting keepScreenOn = new BooleanSetting("keep_screen_on", false);
    public static final BooleanSetting turnOffBuiltInScreenWhenOutputVideo = new BooleanSetting("turn_off_built_in_screen_when_output_video", true);
    public static final BooleanSetting noAutoSleepWhenOutputVideo = new BooleanSetting("no_auto_sleep_when_output_video", true);
    public static final BooleanSetting forceLandscape = new BooleanSetting("force_landscape", false);
    public static final BooleanSetting forceLandscapeWhenOutputVideo = new BooleanSetting("force_landscape_when_output_video", true);
    public static final BooleanSetting preventPressHomeAccidentally = new BooleanSetting("prevent_press_home_accidentally", true);
    public static final BooleanSetting statusBarNetworkSpeed = new BooleanSetting("status_bar_network_speed", false);
    public static final BooleanSetting flipButtonLayout = new BooleanSetting("flip_button_layout", false);
    public static final BooleanSetting noCreateGamepadButtonLayout = new BooleanSetting("no_create_gamepad_button_layout", false);
    public static final BooleanSetting remapGuideToM1 = new BooleanSetting("remap_guide_to_m1", false);
    /**
     * Integer defaults like this one are returned whenever the key has never been written for the
     * current user, so changing a default only affects users who have no stored value.
     */
    public static final IntSetting remapCustomToM1Value = new IntSetting("remap_custom_to_m1_value", 98);
    public static final IntSetting remapCustomToM2Value = new IntSetting("remap_custom_to_m2_value", 101);
    public static final IntSetting remapCustomToBackValue = new IntSetting("remap_custom_to_back_value", 4);
    public static final BooleanSetting isAutoDisconnect = new BooleanSetting("is_auto_disconnect", false);
    /**
     * Because && binds tighter than || and ?: binds loosest, the default is 1 when the three
     * negated checks all hold or when the final check holds, else 0; for example, if
     * usesDefaultLayout() returns true the first group fails and the default is 1 only when the
     * final check is true.
     */
    public static final IntSetting tempAbxyLayoutMode = new IntSetting("temp_abxy_layout_mode", !LayoutConfig.usesDefaultLayout() && !DeviceUtils.isOdin2Mirror() && !DeviceUtils.isOdin2Portal() || DeviceUtils.isAynThor() ? 1 : 0);
    public static final IntSetting virtualMemoryMode = new IntSetting("virtual_memory_mode", 0);
    public static final FloatSetting vibrateStrengthValue = new FloatSetting("vibrate_strength_value", 0.6f);
    public static final FloatSetting chargingLedBrightness = new FloatSetting("charging_led_brightness", 1.0f);
    public static final IntSetting remapCustomToSelectValue = new IntSetting("remap_custom_to_select_value", 314);
    public static final IntSetting remapCustomToStartValue = new IntSetting("remap_custom_to_start_value", 315);
    public static final IntSetting remapCustomToBackValueAlt = new IntSetting("remap_custom_to_back_value", 4);//back
    public static final IntSetting remapCustomToHomeValue = new IntSetting("remap_custom_to_home_value", 102);
    /**
     * Since StringSetting falls back to this default when the key is unset, a read of this key
     * yields the text "None" rather than null.
     */
    public static final StringSetting remapStartAppToM1Value = new StringSetting("remap_start_app_to_m1_value", "None");
    /**
     * Reads yield -1 until a value is stored for the current user.
     */
    public static final IntSetting processLimit = new IntSetting("process_limit", -1);
    public static final IntSetting autoCleanProcessesDelay = new IntSetting("auto_clean_processes_delay", 0);

    /**
     * Keeps an empty default set and a comma separator alongside the key.
     */
    public static final StringSetSetting autoCleanIgnoredPackages = new StringSetSetting("auto_clean_ignored_packages", Collections.emptySet(), ",");
    public static final StringSetSetting autoRunDisabledPackages = new StringSetSetting("auto_run_disabled_packages", Collections.emptySet(), ",");
    /**
     * Defaults to "HOME" when isHomeMouseKeyDevice() is true at class load, otherwise to an empty
     * string; the second gamepad key below has no device-dependent default.
     */
    public static final StringSetting firstGamepadToMouseKey = new StringSetting("first_gamepad_to_mouse_key", DeviceUtils.isHomeMouseKeyDevice() ? "HOME" : "");

    public static final StringSetting secondGamepadToMouseKey = new StringSetting("second_gamepad_to_mouse_key","");

    public static final BooleanSetting globalGamepadToMouseMode = new BooleanSetting("global_gamepad_to_mouse_mode", false);

    public static final BooleanSetting keyAdapterEnable = new BooleanSetting("key_adapter_enable", true);

    /**
     * These string settings default to an empty string rather than null, so getValue returns a
     * non-null value while the key is unset.
     */
    public static final StringSetting appWhiteList = new StringSetting("app_whiteList", "");

    public static final StringSetting excludeKeyFocusList = new StringSetting("EXCLUDE_KEY_FOCUS_LIST", "");

    public static final StringSetting lockAppList = new StringSetting("LOCK_APP_LIST", "");

    public static final StringSetting bootAutoLaunchList = new StringSetting("boot_auto_launch_list", "");

    public static final StringSetting displayAppWhiteList = new StringSetting("display_app_whiteList", "");

    public static final FloatSetting leftJoystickDeadZoneRadius = new FloatSetting("left_joystick_dead_zone_radius", 0.15f);

    public static final FloatSetting rightJoystickDeadZoneRadius = new FloatSetting("right_joystick_dead_zone_radius", 0.15f);

    public static final StringSetting displayPwmValue = new StringSetting("display_pwm_value", "1");

    public static final BooleanSetting isShowFloatingIcon = new BooleanSetting("is_show_floatingIcon", false);

    /**
     * Defaults to 1 under the same final device check that forces tempAbxyLayoutMode's default to
     * 1, otherwise 0.
     */
    public static final IntSetting fanMode = new IntSetting("fan_mode", DeviceUtils.isAynThor() ? 1 : 0);

    public static final IntSetting fanSpeed = new IntSetting("fan_speed", 25000);

    public static final IntSetting triggerInputMode = new IntSetting("trigger_input_mode", 2);

    public static final BooleanSetting isDisplayNaviSecondaryHome = new BooleanSetting("is_display_navi_secondary_home", true);

    /**
     * The default evaluates to "0,0", one comma-separated entry per position; the handle variant
     * below joins four entries into "0,0,0,0".
     */
    public static final StringSetting joystickLightEnabled = new StringSetting("joystick_light_enabled", String.join(",", String.valueOf(0), String.valueOf(0)));

    public static final StringSetting joystickHandleLightEnabled = new StringSetting("joystick_handle_light_enabled", String.join(",", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0)));

    /**
     * The default repeats one colour string twice, joined by a comma; the handle variant repeats
     * it four times, so each colour default has as many entries as the matching enabled default
     * above.
     */
    public static final StringSetting joystickLedLightPickerColor = new StringSetting("joystick_led_light_picker_color", String.join(",", "#2BE0D8", "#2BE0D8"));

    public static final StringSetting joystickHandleLightPickerColor = new StringSetting("joystick_handle_light_picker_color", String.join(",", "#2BE0D8", "#2BE0D8", "#2BE0D8", "#2BE0D8"));

    public static final FloatSetting ledLightBrightnessPercent = new FloatSetting("led_light_brightness_percent", 0.5f);

    public static final FloatSetting l2DeadZoneRadius = new FloatSetting("l2_dead_zone_radius", 0.15f);

    public static final FloatSetting r2DeadZoneRadius = new FloatSetting("r2_dead_zone_radius", 0.15f);

    public static final BooleanSetting isChargingSeparation = new BooleanSetting("is_charging_separation", false);

    public static final IntSetting setHdmiIndex = new IntSetting("set_hdmi_index", 0);

    public static final BooleanSetting isUserDisabledTencentStartTv = new BooleanSetting("is_user_disabled_tencent_start_tv", false);

    public static final IntSetting performanceMode = new IntSetting("performance_mode", 0);

    public static final BooleanSetting isQuickSetPerformanceAndFanEnable = new BooleanSetting("is_quick_set_performance_and_fan_enable", true);

    /**
     * The only null default in this class: while the key is unset, getValue returns null, so
     * readers must check for it.
     */
    public static final StringSetting calibrationFpsValue = new StringSetting("calibration_fps_value", null);

    public static final BooleanSetting enforceSwitchSelinux = new BooleanSetting("enforce_switch_selinux", false);
    public static final IntSetting setValueToAutoChargingSeparate = new IntSetting("set_value_to_auto_charging_separate", 80);
    public static final IntSetting launcherThumbnailDownloadTimes = new IntSetting("launcher_thumbnail_download_times", 0);
    public static final BooleanSetting virtualJoystickSwitch = new BooleanSetting("virtual_joystick_switch", false);
    public static final IntSetting secondaryScreenBrightnessLevel = new IntSetting("secondary_screen_brightness_level", 30);
    public static final IntSetting secondaryScreenVolumeLevel = new IntSetting("secondary_screen_volume_level", 7);
    public static final IntSetting dualScreenBrightnessLevel = new IntSetting("dual_screen_brightness_level", 0);
    /**
     * Defaults to the text "close-", which is stored and returned verbatim.
     */
    public static final StringSetting tccDisplayCommand = new StringSetting("tcc_display_command", "close-");
    public static final IntSetting screenFocusLock = new IntSetting("screen_focus_lock", 0);
    public static final IntSetting dualScreenDisplayMode = new IntSetting("dual_screen_display_mode", 0);

    /**
     * The system's own click-sound and haptic-feedback switches, toggled from the settings popup.
     */
    public static final BooleanSetting SOUND_ENABLED = new BooleanSetting("sound_effects_enabled", true);
    public static final BooleanSetting VIBRATE_ENABLED = new BooleanSetting("haptic_feedback_enabled", true);
    /**
     * True for the first entry of R.array.more_navigation_mode.
     */
    public static final BooleanSetting NAVIGATION_MODE = new BooleanSetting("launcher_navigation_mode", true);
    public static final IntSetting ROM_THEME = new IntSetting("rom_theme", 0);
}
