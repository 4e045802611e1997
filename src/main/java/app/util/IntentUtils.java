/*
 * Helpers that build and start intents: launching an app, a component or an action, opening app
 * details settings or a store page, and making a given component the preferred home activity. Also
 * sorts AppInfo lists by position and maps labels through two parallel string array resources.
 * Some launch methods catch and print failures, while others let exceptions reach the caller.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.model.AppInfo;
import com.elrotec.odinlauncher.R;
import device.DeviceUtils;

public class IntentUtils {
    /**
     * Matches by index: the first key equal to value returns the entry at the same index of the
     * values array, which must be at least as long as the keys array. No match gives null.
     */
    public static String getMappedValue(Context context, String value) {
        String[] keys = context.getResources().getStringArray(R.array.selector_label_key_mapping_keys);
        String[] values = context.getResources().getStringArray(R.array.selector_label_mapping_values);

        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(value)) {
                return values[i];
            }
        }
        return null;
    }

    public static String getBrandName() {
        if (DeviceUtils.isAynThor()) {
            return "Thor";
        }

        return "Odin";
    }

    /**
     * Integer.compare avoids the overflow that subtracting two large positions could cause.
     */
    private static int compareByOrder(AppInfo first, AppInfo second) {
        return Integer.compare(first.getPosition(), second.getPosition());
    }

    /**
     * Tries the store app's market URI first, then falls back to the web details page. If neither
     * resolves to an activity, nothing is started.
     */
    public static void openMarket(Context mContext, String packageName) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            marketIntent.setPackage("com.android.vending");

            if(marketIntent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(marketIntent);
            } else {
                marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (marketIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(marketIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e(IntentUtils.class.getSimpleName(), "GoogleMarket Intent not found");
        }
    }

    /**
     * defaultHome is a flattened component name in package/class form; an empty or null string
     * does nothing. Every current home activity goes into the set that the preferred choice
     * replaces, for a filter with the MAIN action and the HOME and DEFAULT categories.
     */
    public static void setDefaultHomeActivity(Context context, String defaultHome, boolean relaunchAfter) {
        if (!TextUtils.isEmpty(defaultHome)) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName defaultHomeActivity = ComponentName.unflattenFromString(defaultHome);
            List<ComponentName> homeActivities = new ArrayList<>();
            List<ResolveInfo> preferredActivities = new ArrayList<>();

            packageManager.getHomeActivities(preferredActivities);

            for (ResolveInfo resolveInfo : preferredActivities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                homeActivities.add(new ComponentName(activityInfo.packageName, activityInfo.name));
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addCategory(Intent.CATEGORY_HOME);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            intentFilter.addAction(Intent.ACTION_MAIN);

            packageManager.replacePreferredActivity(intentFilter, IntentFilter.MATCH_CATEGORY_EMPTY, homeActivities, defaultHomeActivity);

            if (relaunchAfter) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the home intent start even when context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void openAppSettings(Context context, String packageName) {
        final Intent intent = new Intent();
        // From SDK 9 the details screen is opened with a package: URI. Older releases address the
        // settings activity directly, using the extra named pkg on SDK 8 and the longer name
        // before that.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String appPkgName = (Build.VERSION.SDK_INT == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
    }

    public static void sortItems(List<AppInfo> items) {
        // Ascending by getPosition; List.sort is stable, so items with equal order keep their
        // relative order.
        items.sort((first, second) -> compareByOrder(first, second));
    }

    public static void startComponent(Context context, String packageName, String cls) {
        try {
            // The "/" action given here is replaced by ACTION_VIEW before launch, and any failure
            // is printed and not passed on.
            Intent intent = new Intent("/");
            intent.setClassName(packageName, cls);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivityForResult("", intent, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAction(Context context, String action) {
        context.startActivity(new Intent(action));
    }

    public static void startActivityQuietly(Context mContext, String packageName, String className) {
        try {
            // Sends a theme of -1 with isLauncherDialog false, and prints exceptions instead of
            // throwing them.
            startThemedActivity(mContext, packageName, className, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startThemedActivity(Context mContext, String packageName, String className, int themeID) throws Exception {
        startLauncherDialog(mContext, packageName, className, themeID, false);
    }

    public static void launchApp(Context context, String packageName) {
        try {
            // A package without a launch activity gives a null intent and startActivity throws.
            // Context must be an activity for the transition override. Any exception is caught and
            // printed.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the exact component and adds the Theme and isLauncherDialog extras for the started
     * activity to read; failures pass to the caller.
     */
    public static void startLauncherDialog(Context mContext, String packageName, String className, int themeID, boolean isLauncherDialog) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("Theme", themeID);
        intent.putExtra("isLauncherDialog", isLauncherDialog);
        intent.setComponent(new ComponentName(packageName, className));
        mContext.startActivity(intent);
    }
}
