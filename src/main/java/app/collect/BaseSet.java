package app.collect;

public abstract class BaseSet extends SetBase {
    /** A new empty list (pnp: the summary state's starting options). */
    public static java.util.List listOf() {
        return new java.util.ArrayList();
    }

    /** An empty list (a state's list before its presenter fills it). */
    public static <T> java.util.List<T> empty() {
        return java.util.Collections.emptyList();
    }
}
