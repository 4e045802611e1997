/*
 * Joins lists, in argument order, into one new read-only list.
 */
package com.ro.mapping.base.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表的相关工具
 *
 */
public class ListUtils {

    /**
     * 拼接List，返回拼接后的不可修改List
     * @param lists 需要拼接的List
     * @return 拼接后的List
     */
    public static <T> List<T> concat(List<T>... lists) {
        // Sizes are summed first so the ArrayList gets exact capacity; no lists gives an empty
        // list.
        int size = 0;
        for (List<T> t : lists) {
            size += t.size();
        }
        ArrayList<T> result = new ArrayList<>(size);

        for (List<T> t : lists) {
            result.addAll(t);
        }
        return Collections.unmodifiableList(result);
    }
}
