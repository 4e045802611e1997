package cleaner;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One memory clean: stops the background processes of every other running app, off the main
 * thread. A failure reaches the listener on the main thread.
 */
public class CleanTaskRequest {
    /** The system refused, as it does without the KILL_BACKGROUND_PROCESSES permission. */
    public static final int ERROR_NOT_ALLOWED = 1;
    public static final int ERROR_FAILED = 2;

    private final Context context;
    private Listener listener;

    public CleanTaskRequest(Context context) {
        // Holds the application context, so no activity is kept alive while the io work runs.
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void execute() {
        // Success reports nothing; only an error reaches the listener, on the main thread.
        Completable.fromAction(this::clean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, this::reportError);
    }

    private void clean() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // null is taken to mean no processes, so nothing is stopped.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String packageName : process.pkgList) {
                // This app's own package is skipped, so the launcher is never among those stopped.
                if (!packageName.equals(context.getPackageName())) {
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    private void reportError(Throwable error) {
        // The listener is optional; without one, errors are dropped.
        if (listener != null) {
            // String.valueOf makes a null message arrive as "null" instead of null.
            listener.onError(error instanceof SecurityException ? ERROR_NOT_ALLOWED : ERROR_FAILED, String.valueOf(error.getMessage()));
        }
    }

    public interface Listener {
        void onError(int statusCode, String reason);
    }
}
