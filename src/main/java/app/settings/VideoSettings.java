package app.settings;

/**
 * The video signal sent to a TV: 0 for 1080p, 1 for 4K. The device reads it when it starts.
 */
public final class VideoSettings {
    /**
     * Stored under video_input_mode, with default 0 (1080p); the setter stores any int it is
     * given.
     */
    private static final SettingsStore.IntSetting videoInputMode = new SettingsStore.IntSetting("video_input_mode", 0);

    private VideoSettings() {
    }

    public static int getVideoInputMode() {
        return videoInputMode.getValue();
    }

    public static void setVideoInputMode(int mode) {
        videoInputMode.setValue(mode);
    }
}
