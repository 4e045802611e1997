/*
 * Shows text through one reused Toast that init creates. init must run before show or showToast.
 * show reuses the duration, gravity and offsets captured from that Toast at init.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 客制的 toast 显示类
 */
public class ToastUtils {
    private static Toast toast;

    /**
     * Holds the defaults read from the freshly made Toast in init, and is null until init runs.
     */
    private static ToastParams params;

    @SuppressLint("ShowToast")
    public static void init(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        params = new ToastParams(toast.getDuration(), toast.getGravity(), toast.getXOffset(), toast.getYOffset());
    }

    public static void show(CharSequence content) {
        showToast(content, params.duration, params.gravity, params.xOffset, params.yOffset);
    }

    public static void showToast(CharSequence content, int duration, int gravity, int xOffset, int yOffset) {
        if(toast == null) {
            throw new IllegalStateException("You must initialize this util before you use it.");
        } else {
            // Because the same Toast is reused, a new message replaces one that is still on
            // screen.
            toast.setText(content);
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    private static class ToastParams {
        private int duration;
        private int gravity;
        private int xOffset;
        private int yOffset;

        ToastParams(int duration, int gravity, int xOffset, int yOffset) {
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }
}
