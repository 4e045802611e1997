/*
 * Covers the object pools and ObjectsCompat. acquire returns the most recently released instance
 * and null once empty. release returns false when the pool is full and throws for an instance
 * already pooled, the size must be positive, and equal and hash accept nulls.
 */
package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The launcher's own Application class is not in this build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoolTest {
    @Test
    public void acquireHandsOutTheLastReleasedFirstThenNull() {
        // Size 2 holds both, and they come back last in, first out.
        Pool<Object> pool = new SynchronizedPool<>(2);
        Object a = new Object(), b = new Object();
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void fullPoolDropsAndDuplicateThrows() {
        SimplePool<Object> pool = new SimplePool<>(1);
        Object a = new Object();
        pool.release(a);
        // a is still pooled, so releasing it again throws; a new object then finds the single slot
        // full and gets false.
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertFalse(pool.release(new Object()));
        // An acquired instance is no longer in the pool, so it may come back.
        assertSame(a, pool.acquire());
        assertTrue(pool.release(a));
    }

    @Test
    public void sizeMustBePositive() {
        assertThrows(IllegalArgumentException.class, () -> new SimplePool<>(0));
    }

    @Test
    public void objectsCompatIsNullSafe() {
        assertTrue(ObjectsCompat.equal(null, null));
        assertFalse(ObjectsCompat.equal(null, "a"));
        assertTrue(ObjectsCompat.equal("a", new String("a")));
        // hash gives the same value as Arrays.hashCode over its arguments, null included.
        assertEquals(Arrays.hashCode(new Object[] {"a", null}), ObjectsCompat.hash("a", null));
    }
}
