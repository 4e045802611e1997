/*
 * Hides system bars either per view, through visibility flags, or globally, by writing the
 * policy_control and forbid_show_system_ui settings.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

public class SystemUiUtils {
    public static void setImmersiveMode(Context context, String modifier) {
        // For modifier "full" the stored value is "immersive.full=" followed by this app's package
        // name.
        Settings.Global.putString(context.getContentResolver(), "policy_control", "immersive." + modifier + "=" + context.getPackageName());
    }

    public static void hideSystemUi(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setForbidSystemUi(Context context, boolean forbid) {
        Settings.System.putInt(context.getContentResolver(), "forbid_show_system_ui", forbid ? 1 : 0);
    }
}
