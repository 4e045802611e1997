/*
 * Base for dialog content views. The constructor calls init, which runs initView, initEvent and
 * initData in that order, and key dispatch dismisses the attached MaterialDialog on B.
 */
package com.elrotec.odinlauncher.views.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class BaseDialogView extends FrameLayout {
    /**
     * Set by setDialog and null until then; the B key handler here skips the dismiss while it is
     * null.
     */
    public MaterialDialog mDialog;

    public BaseDialogView(Context context) {
        this(context, null);
    }

    public BaseDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, before any subclass field initializers execute, so
        // subclass fields given values in their declarations are assigned only after initView,
        // initEvent and initData finish.
        init();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // Y is consumed and reaches no child. B calls dismiss on each key action, both down and
        // up, and the event is still passed on.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void init() {
        initView();
        initEvent();
        initData();
    }

    abstract void initData();

    abstract void initEvent();

    abstract void initView();

    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }

    void setViewObtainFocus(View view) {
        // Touch-mode focusability is switched on so the focus request works in touch mode, and
        // switched off again once the view loses focus.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusableInTouchMode(false);
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }
}
