package pool;

/**
 * 对象池
 */
public interface Pool<T> {

    /**
     * @return 从池中取出的对象，或者没有就返回 null
     * */
    T acquire();

    /**
     * @return 是否添加成功
     * */
    boolean release(T instance);

}
