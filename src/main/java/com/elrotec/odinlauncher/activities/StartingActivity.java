package com.elrotec.odinlauncher.activities;

import app.util.IntentUtils;

import uithread.UiSchedulers;
import schedulers.IoScheduler;
import rx.RxObservable;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.odinlauncher.LauncherApplication;

import java.util.concurrent.TimeUnit;

/**
 * Entry activity: shows the splash, then makes LauncherActivity the home activity and finishes.
 */
public class StartingActivity extends AppCompatActivity {
    private void launchHomeAfterDelay(Long tick) throws Throwable {
        IntentUtils.setDefaultHomeActivity(this, "com.elrotec.odinlauncher/.activities.LauncherActivity", true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).showSplashView();
        StartingActivity self = this;
        // A zero timer still defers the switch to a later main-thread pass, after onCreate
        // returns.
        RxObservable.timer(0L, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.io()).observeOn(UiSchedulers.mainThread()).subscribe(self::launchHomeAfterDelay);
    }
}
