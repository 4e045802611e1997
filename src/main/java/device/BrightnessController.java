/*
 * Reads and sets the brightness of one display by calling hidden DisplayManager and Display
 * methods through reflection, and reports changes to a callback. Brightness goes in and out as a
 * level from 0 to 65535. The two static converters map that level linearly to and from the
 * display's float range. The constructor registers the inner listener on a main-thread handler. On
 * each display change the listener reads the current level and posts it to the callback on that
 * thread. Reflection failures are only printed, so the setters then do nothing and reads fall back
 * to the last cached info or -1.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.BrightnessInfo;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.MathUtils;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

// 用于监听明亮度变化，并提供快捷设置方法
public class BrightnessController {
    // Main thread handler：主线程处理
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final DisplayManager displayManager;

    private BrightnessListener listener;

    private Context context;

    // 当前亮度信息
    private BrightnessInfo brightnessInfo;

    private Display display;

    @SuppressLint("BlockedPrivateApi")
    public BrightnessController(Context context, Consumer<Integer> callback) {
        this.context = context;
        displayManager = context.getSystemService(DisplayManager.class);
        listener = new BrightnessListener(callback);
        // Context.getDisplay exists from API 30 (R) on; older releases use the default display.
        // Every later read and write targets this display's id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = this.context.getDisplay();
        } else {
            display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        }
        // The listener is registered with the main-thread handler, so onDisplayChanged runs on the
        // main thread; the last argument passes the long value 8 to the hidden method. The display
        // manager holds on to the listener until unregisterListener runs.
        try {
            // 通过反射调用隐藏的 registerDisplayListener
            DisplayManager.class
                    .getDeclaredMethod("registerDisplayListener", DisplayManager.DisplayListener.class, Handler.class, long.class)
                    .invoke(displayManager, listener, handler, 8L);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("BlockedPrivateApi")
    private void setBrightness(int displayId, float brightness) {
        try {
            DisplayManager.class
                    .getDeclaredMethod("setBrightness", int.class, float.class)
                    .invoke(displayManager, displayId, brightness);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("BlockedPrivateApi")
    private void setTemporaryBrightness(int displayId, float brightness) {
        try {
            DisplayManager.class
                    .getDeclaredMethod("setTemporaryBrightness", int.class, float.class)
                    .invoke(displayManager, displayId, brightness);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void applyBrightnessToDisplay(float brightness) {
        setBrightness(display.getDisplayId(), brightness);
    }

    @SuppressLint("BlockedPrivateApi")
    private Object getBrightnessInfo() {
        try {
            return Display.class.getDeclaredMethod("getBrightnessInfo").invoke(display);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 获取当前的明亮度等级，获取不到时返回 -1
    public int getBrightnessLevel() {
        // If the reflective call fails or returns another type, the field keeps the info from an
        // earlier successful read, so an older level can be returned instead of -1.
        Object info = getBrightnessInfo();
        if (info instanceof BrightnessInfo) {
            brightnessInfo = (BrightnessInfo) info;
        }
        if (brightnessInfo != null) {
            // Example: brightness 0.5 in a 0.0 to 1.0 range gives (0.5 - 0) / (1 - 0) * 65535 =
            // 32767.5, which the cast truncates to 32767.
            int brightnessValue = brightnessToLevel(brightnessInfo.brightness, brightnessInfo.brightnessMinimum, brightnessInfo.brightnessMaximum);
            normalizeBrightness(brightnessValue, 0, 65535);
            return brightnessValue;
        }
        return -1;
    }

    private double normalizeBrightness(double value, int min, int max) {
        if (value > max) {
            return 1;
        }
        if (value < min) {
            return 0;
        }
        // min<=value<=max
        return (value - min) / (max - min);
    }

    // 设置明亮度，isTemporary 为 true 时只做临时设置
    public void setBrightnessLevel(boolean isTemporary, int level) {
        // Level 65535 maps to 1.0 and any higher level is capped at 1.0; level 32767 gives 32767 /
        // 65535, about 0.49999.
        float brightness = MathUtils.min(levelToBrightness(level, 0.0f, 1.0f), 1.0f);
        // The temporary value is applied at once on the caller's thread. The persistent set
        // follows on AsyncTask's background executor, and only when isTemporary is false.
        setTemporaryBrightness(display.getDisplayId(), brightness);

        if (!isTemporary) {
            // 线程池，后台执行
            AsyncTask.execute(() -> applyBrightnessToDisplay(brightness));
        }
    }

    // 明亮度监听器
    private final class BrightnessListener implements DisplayManager.DisplayListener {
        private Consumer<Integer> callback;

        public BrightnessListener(Consumer<Integer> callback) {
            this.callback = callback;
        }

        // 通知回来的值
        private void dispatchBrightness(int brightness) {
            this.callback.accept(brightness);
        }

        // we only care about changes
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Runs for any display id, not just the tracked display, and re-reads the tracked
            // display's level each time.
            int brightnessLevel = getBrightnessLevel();
            if (brightnessLevel != -1 && callback != null) {
                // The level is captured before posting, and the callback then runs on the main
                // thread.
                handler.post(() -> dispatchBrightness(brightnessLevel));
            }
        }
    }

    public void unregisterListener() {
        displayManager.unregisterDisplayListener(listener);
    }

    // 65535：16 位无符号数的最大值，作为等级的上限
    // 将划等级(slider level)转成明亮度 brightness
    public static final float levelToBrightness(int level, float min, float max) {
        // Linear map of level 0..65535 onto min..max; with min 0 and max 1, level 65535 gives 1.0
        // and level 0 gives 0.0.
        return min + ((float) level / 65535.0f) * (max - min);
    }

    // 明亮度 brightness 转成划等级(slider level)
    public static final int brightnessToLevel(float brightness, float min, float max) {
        // Inverse of levelToBrightness; the int cast truncates toward zero rather than rounding.
        return (int) (((brightness - min) / (max - min)) * 65535.0f);
    }
}
