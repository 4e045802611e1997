/*
 * A FrameLayout whose getWorkSpace returns the first direct child that is an AppDrawerView, or
 * null when there is none; nested views are not searched. Both constructors end in the
 * three-argument one, which runs init.
 */
package com.elrotec.odinlauncher.views;

import app.launcher.ui.AppDrawerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewContainer extends FrameLayout {


    public ViewContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void init() {
        initLayout();
    }

    private void initLayout() {

    }

    public AppDrawerView getWorkSpace() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof AppDrawerView)
                return (AppDrawerView) childView;
        }
        return null;
    }

    public ViewContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
