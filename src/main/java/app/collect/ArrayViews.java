package app.collect;

import java.util.Arrays;
import java.util.List;

abstract class ArrayViews {
    /** Returns a fixed-size list backed by the specified array. */
    static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
