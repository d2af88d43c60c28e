package lazyinit;

/** Makes LazyValues: the maker runs once, on the first getValue. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public interface Maker {
        Object make();
    }

    public static LazyValue create(Maker maker) {
        return new LazyValue(maker);
    }
}
