/*
 * Entry activity that shows the application's tracked splash, then, on the main thread, sets this
 * app's LauncherActivity as the default home and finishes. The zero-delay timer's result is
 * observed on the main thread, so the switch is posted to run after onCreate returns rather than
 * inside it.
 */
package com.elrotec.odinlauncher.activities;

import app.util.IntentUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrotec.odinlauncher.LauncherApplication;

import java.util.concurrent.TimeUnit;

public class StartingActivity extends AppCompatActivity {
    private void launchHomeAfterDelay(Long tick) throws Throwable {
        IntentUtils.setDefaultHomeActivity(this, "com.elrotec.odinlauncher/.activities.LauncherActivity", true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).showSplashView();
        Observable.timer(0L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::launchHomeAfterDelay);
    }
}
