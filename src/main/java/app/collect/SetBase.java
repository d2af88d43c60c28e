package app.collect;

import java.util.Arrays;
import java.util.List;

/**
 * Collection helpers (read-only lists from their elements).
 */
public abstract class SetBase {
    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return java.util.Collections.unmodifiableList(Arrays.asList(elements));
    }
}
