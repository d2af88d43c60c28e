/*
 * Null-aware equality helpers: two nulls are equal and one null is unequal; otherwise lists, maps
 * or objects are compared with ==.
 */
package com.ts.coresdk

import androidx.annotation.Keep

@Keep
object ListUtil {

    fun <T> compareLists(list1: List<T>?, list2: List<T>?): Boolean {
        if (list1 == null && list2 == null) return true
        if (list1 == null || list2 == null) return false

        // The size check must come first, because zip stops at the shorter list, so [1,2] and
        // [1,2,3] would otherwise compare equal.
        if (list1.size != list2.size) return false

        // Compares the lists element by element; both have the same length here
        val pairs = list1.zip(list2)
        if (pairs != null && pairs.isEmpty()) {
            return true
        }

        for (pair in pairs) {
            if (pair.first != pair.second) {
                return false
            }
        }
        return true
    }

    fun <T, E> compareMaps(map1: Map<T, E>?, map2: Map<T, E>?): Boolean {
        if (map1 == null && map2 == null) return true
        if (map1 == null || map2 == null) return false

        // Map equality ignores entry order, so {a=1,b=2} equals {b=2,a=1}.
        return map1 == map2
    }

    fun <T> compareObjects(obj1: T, obj2: T): Boolean {
        if (obj1 == null && obj2 == null) return true
        if (obj1 == null || obj2 == null) return false

        return obj1 == obj2
    }
}
