package app.collect;

public abstract class BaseSet extends SetBase {
    /** A new empty list (pnp: the summary state's starting options). */
    public static java.util.List listOf() {
        return new java.util.ArrayList();
    }
}
