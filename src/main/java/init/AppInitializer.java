package init;

import android.app.Application;
import android.util.Log;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Last step of the application's start: errors that reach no subscriber, such as those of the
 * launcher's timers subscribed without an error consumer, are logged instead of ending the process.
 */
public class AppInitializer {
    public static void initialize(Application application) {
        // The package name is the log tag. A later setErrorHandler call replaces this handler.
        RxJavaPlugins.setErrorHandler(throwable -> Log.e(application.getPackageName(), "Undelivered error", throwable));
    }
}
