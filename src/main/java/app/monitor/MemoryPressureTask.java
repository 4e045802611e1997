package app.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the memory in use and the total memory to its listener on the main thread, at once on
 * start and then every period until cancelled.
 */
public class MemoryPressureTask implements Runnable {
    private final ActivityManager activityManager;
    private final long periodMillis;
    private final MemoryListener listener;
    /**
     * The main looper means the listener runs on the main thread, whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MemoryPressureTask(Context context, long periodMillis, MemoryListener listener) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.periodMillis = periodMillis;
        this.listener = listener;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two loops.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // In use is total minus available; 4 GiB total with 1.5 GiB available reports 2.5 GiB.
        listener.onMemoryInfo(info.totalMem - info.availMem, info.totalMem);
        // Reschedules itself, so only cancel stops the loop.
        handler.postDelayed(this, periodMillis);
    }

    public interface MemoryListener {
        /**
         * Both values are in bytes.
         */
        void onMemoryInfo(long committed, long total);
    }
}
