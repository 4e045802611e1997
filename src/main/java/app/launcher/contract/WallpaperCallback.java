package app.launcher.contract;

import android.content.Intent;
import android.view.View;

/**
 * The home screen's wallpaper: picking an image for it and fading views in and out over it.
 */
public interface WallpaperCallback {
    /**
     * show fades alpha from 0 to 1, otherwise from 1 to 0; duration is in milliseconds.
     */
    void fadeView(View view, boolean show, int duration);

    void pickImage();

    void onImagePicked(Intent data);

    void onShutdown();
}
