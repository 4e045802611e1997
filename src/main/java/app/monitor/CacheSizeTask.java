package app.monitor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads the size of the system's memory cache, the "Cached" line of /proc/meminfo, at once and then
 * every period, and hands it in megabytes to the listener on the main thread.
 */
public class CacheSizeTask {
    private final long periodMs;
    private final ProgressListener listener;
    private Disposable ticks;

    public CacheSizeTask(long periodMs, ProgressListener listener) {
        this.periodMs = periodMs;
        this.listener = listener;
    }

    public void schedule() {
        // An initial delay of 0 gives one reading at once; the file is read on the io scheduler,
        // never on the main thread.
        ticks = Observable.interval(0, periodMs, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(tick -> readCachedMegabytes())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onProgress, Throwable::printStackTrace);
    }

    public void cancel() {
        if (ticks != null) {
            ticks.dispose();
        }
    }

    static float readCachedMegabytes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The line reads "Cached:   123456 kB".
                if (line.startsWith("Cached:")) {
                    // Strips every non-digit, which leaves the kB figure. For example, 123456 kB /
                    // 1024 ≈ 120.56 MB.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024f;
                }
            }
        }
        // If no Cached line is found, 0 is reported.
        return 0f;
    }

    public interface ProgressListener {
        void onProgress(float n);
    }
}
