/*
 * Loads a drawable by resource id, first through AppCompat's loader and otherwise through
 * ResourcesCompat. The two public entry points differ only in which contexts and theme they pass.
 * When a theme is given, the AppCompat path applies it by wrapping the context. A shared flag
 * turns the AppCompat path off for the rest of the process once its classes turn out to be
 * missing.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Volatile so that a switch-off made on one thread is seen by loads on other threads; nothing
     * here sets it back to true.
     */
    private static volatile boolean compatAvailable = true;

    public static Drawable loadDrawableCompat(Context context, Context targetContext, int id) {
        return loadDrawableInternal(context, targetContext, id, null);
    }

    public static Drawable loadDrawable(Context context, int id, Resources.Theme theme) {
        return loadDrawableInternal(context, context, id, theme);
    }

    /**
     * context supplies only the package name for the IllegalStateException check; every lookup
     * uses targetContext.
     */
    private static Drawable loadDrawableInternal(Context context, Context targetContext, int id, Resources.Theme theme) {
        try {
            if (compatAvailable) {
                return loadFromAppCompat(targetContext, id, theme);
            }
        } catch (NoClassDefFoundError unused) {
            compatAvailable = false;
        } catch (IllegalStateException e) {
            // The exception is rethrown when both contexts belong to the same package; for a
            // context from another package the plain ContextCompat lookup is used instead.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(targetContext, id);
        } catch (Resources.NotFoundException ignored) {
        }
        // Reached after a NotFoundException or once AppCompat is unavailable. A null theme means
        // targetContext's own theme.
        return loadFromResources(targetContext, id, theme == null ? targetContext.getTheme() : theme);
    }

    private static Drawable loadFromResources(Context context, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), id, theme);
    }

    private static Drawable loadFromAppCompat(Context context, int id, Resources.Theme theme) {
        if (theme != null) {
            context = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(context, id);
    }
}
