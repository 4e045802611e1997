/*
 * Single-method callback that receives one result value.
 */
package pool;

public interface ResultCallback<T> {
    void accept(T t);
}
