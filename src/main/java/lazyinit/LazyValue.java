package lazyinit;

/** A value made on first read by the given maker and kept for later reads. */
public final class LazyValue {
    private final LazyFactory.Maker maker;
    private boolean made;
    private Object value;

    LazyValue(LazyFactory.Maker maker) {
        this.maker = maker;
    }

    public synchronized Object getValue() {
        if (!made) {
            value = maker.make();
            made = true;
        }
        return value;
    }
}
