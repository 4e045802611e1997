/*
 * Null-safe equality and varargs hashing, using java.util.Objects on API 19 and later and
 * equivalent hand-written logic below that.
 */
package pool;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    public static boolean equal(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        }
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(values);
        }
        return Arrays.hashCode(values);
    }
}
