/*
 * Sorts the list in place with Collections.sort, which is stable, so entries that compare equal
 * keep their order.
 */
package com.mitera.bradelia.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSortUtils {

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}
