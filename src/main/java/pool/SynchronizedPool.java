/*
 * Serializes SimplePool's acquire and release across threads by holding one private lock around
 * each call.
 */
package pool;

/**
 * 同步的池，阻止不同线程同时访问池
 * */
public class SynchronizedPool<T> extends SimplePool<T>{

    // 锁对象
    private final Object lock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(final T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
