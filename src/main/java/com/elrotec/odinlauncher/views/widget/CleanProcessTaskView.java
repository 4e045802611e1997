/*
 * Displays memory usage text and plays an animated memory-clean sequence. Construction starts a
 * MemoryPressureTask, created with 1500 and this view as listener, whose onMemoryInfo callbacks
 * rewrite the text. runClean drives a chain: the text plays memory_clean_alpha_in and is hidden,
 * then the icon animation starts and executes the request on its first frame. When the icon
 * animation ends, the text returns with memory_clean_alpha_out, whose end clears the animating
 * flag. Errors reported through onError show a toast after 500 ms and cancel any running icon
 * animation.
 */
package com.elrotec.odinlauncher.views.widget;

import app.util.WindowUtils;

import cleaner.CleanTaskRequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;

import ui.AnimationCallback;

import app.monitor.MemoryPressureTask;

@SuppressLint("AppCompatCustomView")
public class CleanProcessTaskView extends FrameLayout implements CleanTaskRequest.Listener, MemoryPressureTask.MemoryListener {
    private MemoryPressureTask task;
    private ImageView iconView;
    private TextView textView;

    /**
     * Set by runClean and cleared only in resetAnimating; while it is set, further clean requests
     * are ignored.
     */
    private boolean animating = false;

    public CleanProcessTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanProcessTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    private void playIconAnimation(final CleanTaskRequest request) {
        iconView.setVisibility(View.VISIBLE);

        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.memory_clean_icon);
        AnimationCallback callback = new AnimationCallback() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Executing here ties the cleaning work to the moment the icon animation actually
                // begins, not to when it was scheduled.
                request.execute();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconView.clearAnimation();
                iconView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                showTextAnimation();
            }
        };
        animIn.setAnimationListener(callback);

        // setAnimation followed by start lets the animation begin on iconView's next draw.
        iconView.setAnimation(animIn);
        animIn.start();
    }

    private void setupView() {
        inflateViews();
        startTask();
    }

    private void startTask() {
        task = new MemoryPressureTask(getContext(), 1500, this);
        task.start();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_clean_process_task, this);
        iconView = findViewById(R.id.icon);
        textView = findViewById(R.id.tv_clean);
    }

    private void showError(int statusCode, String reason) {
        WindowUtils.showToast(getContext().getString(R.string.error_cleaning_memory, statusCode, reason));
        // Cancel the animation, unless it has already ended and been cleared
        if (iconView.getAnimation() != null) {
            iconView.getAnimation().cancel();
        }
    }

    private void resetAnimating(Animation animation) {
        animating = false;
        textView.clearAnimation();
    }

    private void onFadeOutEnd(CleanTaskRequest request, Animation animation) {
        // Clear & hide text
        textView.clearAnimation();
        // INVISIBLE rather than GONE keeps the text's space in the layout while the icon plays.
        textView.setVisibility(View.INVISIBLE);

        // Ok, animate the icon
        playIconAnimation(request);
    }

    private void showTextAnimation() {
        Animation animAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.memory_clean_alpha_out);
        animAlphaOut.setAnimationListener((AnimationCallback) this::resetAnimating);
        textView.startAnimation(animAlphaOut);
    }

    private void fadeOutThenAnimate(final CleanTaskRequest request) {
        Animation animFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.memory_clean_alpha_in);
        animFadeOut.setAnimationListener((AnimationCallback) animation -> onFadeOutEnd(request, animation));
        textView.startAnimation(animFadeOut);
    }

    @Override
    public void onMemoryInfo(long committed, long total) {
        // Uses decimal gigabytes and rounds the total to a whole number; for example,
        // 8,589,934,592 total bytes gives 8.59, shown as 9.0.
        Float used = toGigabytes(committed);
        Float totalGb = toGigabytes(total);
        double estimation = Math.round(totalGb) / 1.0;
        String memory = getContext().getString(R.string.current_memory_usage, used, estimation);

        setText(memory);
    }

    @Override
    public void onError(final int errorStatusCode, final String reason) {
        postDelayed(() -> showError(errorStatusCode, reason), 500);
    }

    /**
     * Divides by 1000^3, so 1,500,000,000 bytes gives 1.5.
     */
    public Float toGigabytes(float bytes) {
        return bytes / (float) Math.pow(1000, 3);
    }

    /**
     * Stops the memory updates started at construction; nothing in this view restarts them.
     */
    public void stopTask() {
        if (task != null) {
            task.cancel();
        }
    }

    public void runClean(final CleanTaskRequest request) {
        // Overlapping requests are dropped, not queued. The listener is registered before any
        // animation starts, because execute is called later from the icon animation.
        if (animating) return;

        animating = true;
        request.setListener(this);

        fadeOutThenAnimate(request);
    }

    public void setText(String text) {
        // Ignores text that arrives before textView has been assigned.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void onCleanRequested(CleanTaskRequest request) {
        runClean(request);
    }
}
