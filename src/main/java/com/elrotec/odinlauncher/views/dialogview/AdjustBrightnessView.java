/*
 * Shows a brightness slider inside a dialog. It applies the value through BrightnessController
 * when DeviceCompat reports custom brightness support, and otherwise writes the system
 * SCREEN_BRIGHTNESS setting. Slider drags and D-pad up/down presses both end in adjustBrightness,
 * and the bar is redrawn from the level read back by getSystemBrightnessValue. mRunnable fades the
 * cancel card and then dismisses the dialog. Each press or touch removes it and each release posts
 * it again BRIGHTNESS_DIALOG_SHOW_TIME ms later, so the dialog stays open while the user
 * interacts. BaseDialogView runs initView, initEvent and initData in that order, so the views
 * exist before listeners are set and the controller is created last.
 */
package com.elrotec.odinlauncher.views.dialogview;

import device.BrightnessController;

import device.DeviceCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.elrotec.odinlauncher.R;

import ui.AnimationCallback;
import listener.RangeChangedListener;

public class AdjustBrightnessView extends BaseDialogView {
    /**
     * Delay in milliseconds between the last key or touch release and the fade that dismisses the
     * dialog.
     */
    public static final int BRIGHTNESS_DIALOG_SHOW_TIME = 2000;
    private static final String TAG = AdjustBrightnessView.class.getSimpleName();
    /**
     * Key step sizes are 1, then 2, then 4 units per key event as a held key keeps repeating;
     * selectSpan picks among them.
     */
    private static final int KEY_ADJUST_BRIGHTNESS_SPAN = 1;
    private static final int KEY_ADJUST_BRIGHTNESS_MID_SPAN = KEY_ADJUST_BRIGHTNESS_SPAN * 2;
    private static final int KEY_ADJUST_BRIGHTNESS_BIG_SPAN = KEY_ADJUST_BRIGHTNESS_MID_SPAN * 2;

    private RelativeLayout mCancelViewParent;
    private LinearLayout mCancelView;
    private RangeSeekBar mRangeSeekBar;
    /**
     * Created in initData only on custom-brightness devices and null otherwise, which is why
     * onDetachedFromWindow checks it.
     */
    private BrightnessController mBrightnessController;
    /**
     * Built in initEvent. The lambda reads mDialog when it runs, so a dialog passed to setDialog
     * after construction is the one dismissed.
     */
    private Runnable mRunnable;

    public AdjustBrightnessView(Context context) {
        super(context);
    }

    /**
     * Used for key presses and the final position after a drag; passes adjustFromTouch as false.
     */
    private void adjustBrightness(Context context, RangeSeekBar rangeSeekBar, int brightness) {
        adjustBrightness(context, rangeSeekBar, brightness, false);
    }

    /**
     * On the custom path the value goes straight to the controller and the bar colour is left
     * alone. On the system path the setting is read first and written only if it differs, and the
     * colour switches at 160: 161 uses mor_progress_bar_color and 160 uses il_progress_bar_color.
     * A missing setting skips both the write and the colour change.
     */
    private void adjustBrightness(Context context, RangeSeekBar rangeSeekBar, int brightness, boolean adjustFromTouch) {
        if (DeviceCompat.isCustomBrightnessSupported()) {
            mBrightnessController.setBrightnessLevel(adjustFromTouch, brightness);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                int systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                if (brightness != systemBrightness) {
                    if (brightness > 160) {
                        rangeSeekBar.setProgressColor(context.getColor(R.color.mor_progress_bar_color));
                    } else {
                        rangeSeekBar.setProgressColor(context.getColor(R.color.il_progress_bar_color));
                    }
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the slide animation only when the card has no animation attached, so repeated calls
     * do not restart it; the listener lambda dismisses the given dialog.
     */
    private void brightnessFade(View cancelView, Dialog dialog) {
        if (cancelView.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lollipop_slide_anim);
            animation.setAnimationListener((AnimationCallback) animation1 -> dialog.dismiss());
            cancelView.startAnimation(animation);
        }
    }

    /**
     * Reads the level from the controller on custom devices, or the system setting otherwise;
     * returns 0 when the setting does not exist.
     */
    private int getSystemBrightnessValue(Context context) {
        if (DeviceCompat.isCustomBrightnessSupported()) {
            return mBrightnessController.getBrightnessLevel();
        }
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes any pending fade first, so a held key keeps the dialog open. The step starts from
     * the current level, not from the bar: at level 3, DOWN with step 4 gives 3 - 4 = -1, which is
     * clamped to 0. A key other than UP or DOWN leaves brightness at 0 before clamping.
     */
    private void keyAdjustBrightness(int keyCode, RangeSeekBar rangeSeekBar, Runnable runnable, int brightnessDegree) {
        rangeSeekBar.removeCallbacks(runnable);
        int brightness = 0;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            brightness = getSystemBrightnessValue(getContext()) + brightnessDegree;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            brightness = getSystemBrightnessValue(getContext()) - brightnessDegree;
        }
        // A step past either end of the bar stops at that end.
        brightness = Math.max(0, Math.min(brightness, (int) rangeSeekBar.getMaxProgress()));
        adjustBrightness(getContext(), rangeSeekBar, brightness);
        // The bar never shows less than its minimum interval, even though the value applied above
        // may be lower.
        rangeSeekBar.setProgress(Math.max(brightness, rangeSeekBar.getMinInterval()));
    }

    // The longer a key is held, the larger each brightness step.
    private int selectSpan(int repeatCount) {
        // Repeat counts 0 to 5 give 1, 6 to 20 give 2 and above 20 give 4; a negative count falls
        // into the middle branch and gives 2.
        if (repeatCount >= 0 && repeatCount < 6) {
            return KEY_ADJUST_BRIGHTNESS_SPAN;
        } else if (repeatCount <= 20) {
            return KEY_ADJUST_BRIGHTNESS_MID_SPAN;
        } else {
            return KEY_ADJUST_BRIGHTNESS_BIG_SPAN;
        }
    }

    /**
     * Moves the bar to the current level during set-up. Only the colour for levels above 160 is
     * set here, so at or below 160 the bar keeps its layout colour.
     */
    private void syncSystemBrightness(Context context, RangeSeekBar rangeSeekBar) {
        final int brightnessValue = getSystemBrightnessValue(context);
        if (brightnessValue > 160) {
            rangeSeekBar.setProgressColor(context.getColor(R.color.mor_progress_bar_color));
        }
        rangeSeekBar.setProgress(Math.max(brightnessValue, rangeSeekBar.getMinInterval()));
    }

    /**
     * D-pad up and down are consumed here. Presses adjust by a step that grows with the repeat
     * count, and releases schedule the fade. Other keys go to BaseDialogView, which swallows Y and
     * dismisses on B.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            final int brightnessDegree = selectSpan(event.getRepeatCount());
            keyAdjustBrightness(KeyEvent.KEYCODE_DPAD_DOWN, mRangeSeekBar, mRunnable, brightnessDegree);
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            final int brightnessDegree = selectSpan(event.getRepeatCount());
            keyAdjustBrightness(KeyEvent.KEYCODE_DPAD_UP, mRangeSeekBar, mRunnable, brightnessDegree);
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            mRangeSeekBar.postDelayed(mRunnable, BRIGHTNESS_DIALOG_SHOW_TIME);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public LinearLayout getCancelView() {
        return mCancelView;
    }

    public RelativeLayout getCancelViewParent() {
        return mCancelViewParent;
    }

    public RangeSeekBar getRangeSeekBar() {
        return mRangeSeekBar;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    /**
     * On custom devices the bar range becomes 0 to 65535. The controller is created before the
     * first sync because getSystemBrightnessValue reads from it.
     */
    @Override
    void initData() {
        if (DeviceCompat.isCustomBrightnessSupported()) {
            mRangeSeekBar.setRange(0, 65535);
            mBrightnessController = new BrightnessController(getContext(), null);
        }
        syncSystemBrightness(getContext(), mRangeSeekBar);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    void initEvent() {
        mRunnable = () -> brightnessFade(mCancelView, mDialog);
        // Fade out when released outside the cancel view.
        mCancelViewParent.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                final float x = mCancelView.getX();
                final float y = mCancelView.getY();
                // The card's position and the touch are both taken in the parent's coordinates.
                final float curX = event.getX();
                final float curY = event.getY();
                // The release counts as outside when it is left of, right of, above or below the
                // card's box; a release exactly on an edge counts as inside.
                if (curX < x || curX > x + mCancelView.getWidth() || curY < y || curY > y + mCancelView.getHeight()) {
                    brightnessFade(mCancelView, mDialog);
                }
                // Every release is consumed, whether or not it started a fade; other actions
                // return false.
                return true;
            }
            return false;
        });
        // Touching the bar removes the pending fade and releasing restarts the delay. Returning
        // false lets the bar still handle the touch itself.
        mRangeSeekBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mRangeSeekBar.removeCallbacks(mRunnable);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mRangeSeekBar.postDelayed(mRunnable, BRIGHTNESS_DIALOG_SHOW_TIME);
            }
            return false;
        });
        mRangeSeekBar.setSteps((int) mRangeSeekBar.getMaxProgress());
        if (DeviceCompat.isCustomBrightnessSupported()) {
            // On custom devices each user drag step is applied with adjustFromTouch true. The
            // thumb's final position is applied once more with false when tracking stops, and
            // non-user changes are ignored.
            mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                private int progress = 0;

                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    if (isFromUser) {
                        progress = (int) (leftValue);
                        adjustBrightness(mContext, view, progress, true);
                    }
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    progress = (int) (view.getLeftSeekBar().getProgress());
                    adjustBrightness(mContext, view, progress);
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });
        } else {
            // On other devices every range change, from the user or not, is passed on;
            // adjustBrightness writes only when the value differs from the current setting.
            mRangeSeekBar.setOnRangeChangedListener((RangeChangedListener) (view, leftValue, rightValue, isFromUser) -> {
                adjustBrightness(mContext, mRangeSeekBar, (int) leftValue);
            });
        }
    }

    @Override
    void initView() {
        // The three fields set here are used by initEvent and initData, which run after this.
        LayoutInflater.from(getContext()).inflate(R.layout.adjust_brightness, this);
        mRangeSeekBar = findViewById(R.id.atad_brightness);
        mCancelViewParent = findViewById(R.id.atad_root_parent);
        mCancelView = findViewById(R.id.atad_cancel);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The controller exists only on custom devices, so its listener is unregistered only then.
        if (mBrightnessController != null) {
            mBrightnessController.unregisterListener();
        }
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        super.setDialog(dialog);
    }
}
