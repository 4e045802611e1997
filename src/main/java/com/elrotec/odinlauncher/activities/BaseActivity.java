/*
 * Template activity whose onCreate sets the subclass layout, then calls the subclass hooks in a
 * fixed order: initData, findViews, initExtras, bindListeners and onViewsReady.
 */
package com.elrotec.odinlauncher.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    abstract void bindListeners();

    abstract int getLayoutResId();

    abstract void initData();

    abstract void initExtras();

    abstract void findViews();

    abstract void onViewsReady();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // initData runs before findViews, so it must not touch view fields; every later hook can
        // rely on both data and views being set.
        initData();
        findViews();
        initExtras();
        bindListeners();
        onViewsReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
