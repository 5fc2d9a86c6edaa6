/*
 * Sorts a list in place by a property read through its public no-argument getter, found by
 * reflection, in ascending or descending order.
 */
package com.ralnero.cheers.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按元素的某个属性(通过它的getter)排序列表
 */
public class SortListUtil {

    private static final String DESC = "desc";

    /**
     * @param field 属性名，如 "msgTime" 读取 getMsgTime()
     * @param order "desc" 为降序，其它为升序
     */
    public static <T> void sort(List<T> list, final String field, final String order) {
        if (list == null || list.size() < 2) {
            return;
        }
        // E.g. "msgTime" gives "getMsgTime"; field must be non-null and non-empty for this to
        // work.
        final String getter = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);
        Collections.sort(list, new Comparator<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(T a, T b) {
                try {
                    // Looked up on each element's own class at every comparison, so mixed element
                    // types work if each has the getter.
                    Method ma = a.getClass().getMethod(getter);
                    Method mb = b.getClass().getMethod(getter);
                    Comparable va = (Comparable) ma.invoke(a);
                    Comparable vb = (Comparable) mb.invoke(b);
                    int result;
                    if (va == null || vb == null) {
                        // Nulls sort first when ascending and last when descending.
                        result = va == vb ? 0 : (va == null ? -1 : 1);
                    } else {
                        result = va.compareTo(vb);
                    }
                    // order is matched ignoring case; null or any other value sorts ascending.
                    return DESC.equalsIgnoreCase(order) ? -result : result;
                } catch (Exception e) {
                    // A missing getter, a failing call or a non-Comparable value aborts the sort
                    // with this exception.
                    throw new IllegalArgumentException("cannot sort by " + field, e);
                }
            }
        });
    }
}
