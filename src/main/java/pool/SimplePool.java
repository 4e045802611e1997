/*
 * Fixed-capacity object pool kept as a stack: release pushes onto the end of the array and acquire
 * pops the most recently released object. It has no locking of its own; SynchronizedPool adds
 * that.
 */
package pool;

public class SimplePool<T> implements Pool<T> {

    private final Object[] pool;

    private int size;

    /**
     * 根据池大小创建池
     * */
    public SimplePool(final int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) pool[lastPooledIndex];
            // Clearing the slot drops the pool's reference, so the handed-out object is not held
            // here.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(final T instance) {
        // Duplicates are detected by identity with a scan of the pooled entries, which costs time
        // linear in size.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        // When the pool is full, the instance is not kept and the caller gets false.
        return false;
    }

    private boolean isInPool(final T instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
