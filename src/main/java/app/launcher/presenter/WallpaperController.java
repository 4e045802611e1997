package app.launcher.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.data.DataRepository;
import app.launcher.contract.LauncherCallback;
import app.launcher.contract.WallpaperCallback;
import app.util.WindowUtils;

/**
 * Lets the user pick the home screen's wallpaper and runs the fades of the home screen's views.
 */
public class WallpaperController implements WallpaperCallback {
    /**
     * The request code LauncherActivity.onActivityResult hands back to onImagePicked.
     */
    private static final int PICK_IMAGE = 2;

    private final DataRepository repository;
    /**
     * Fades still running, kept so onShutdown can cancel them; each one removes itself when it
     * ends.
     */
    private final List<Animator> running = new ArrayList<>();
    private LauncherCallback launcher;

    public WallpaperController(LauncherCallback launcher, DataRepository repository) {
        this.launcher = launcher;
        this.repository = repository;
    }

    @Override
    public void fadeView(View view, boolean show, int duration) {
        // The start alpha is fixed rather than the view's current one, so a fade-in always begins
        // at 0.
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", show ? 0f : 1f, show ? 1f : 0f);
        fade.setDuration(duration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
            }
        });
        // Added before start, so the end listener always finds it in the list.
        running.add(fade);
        fade.start();
    }

    @Override
    public void pickImage() {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            // Thrown when no app handles an image pick; the pick is then dropped with only a log.
            launcher.getSelf().startActivityForResult(pick, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a copy of the picked image, makes it the wallpaper and redraws the home screen.
     */
    @Override
    public void onImagePicked(Intent data) {
        // data must not be null; a result without a uri leaves the wallpaper as it was.
        if (data.getData() == null) {
            return;
        }
        Activity activity = launcher.getSelf();
        // The wallpaper is set from the app's own copy, so nothing is set if that copy fails.
        if (!repository.saveWallpaper(activity, data.getData())) {
            return;
        }
        try (InputStream in = new FileInputStream(repository.getWallpaperFile(activity))) {
            WallpaperManager.getInstance(activity).setStream(in);
            // Redraws only after setStream succeeds; a failure shows its message as a toast
            // instead.
            launcher.onThemeChanged();
        } catch (Exception e) {
            WindowUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onShutdown() {
        // Iterates over a copy, because cancel ends each animator and its listener then removes it
        // from running.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        // Drops the activity; pickImage and onImagePicked must not be called after this.
        launcher = null;
    }
}
