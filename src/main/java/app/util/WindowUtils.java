/*
 * Small window helpers: building window layout params, removing the dim behind a dialog, and
 * showing a centered short toast through ToastUtils.
 */
package app.util;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import device.ToastUtils;

public class WindowUtils {
    public static WindowManager.LayoutParams createLayoutParams(int type, int gravity, int width, int height) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = type;
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        // TRANSLUCENT format lets the window have transparent pixels; every other field keeps its
        // LayoutParams default.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    public static void removeDialogDim(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves content behind the dialog undimmed. The dialog must already
        // have a window.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 300);
    }
}
