package app.collect;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractUniqueSet extends AbstractSet implements Set, app.markers.SetMarker {
    protected AbstractUniqueSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
