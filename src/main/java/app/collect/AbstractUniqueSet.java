/*
 * Abstract set base whose final size() forwards to computeSize, which every subclass must
 * implement.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractUniqueSet extends AbstractSet implements Set, kotlin.jvm.internal.markers.KMappedMarker {
    protected AbstractUniqueSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
