/*
 * Read-only indexed source of items: a count plus lookup by position.
 */
package adapter;

/**
 * 数据源
 */
public interface ItemSource<T> {
    int getCount();

    T getItem(int pos);
}
