/*
 * Abstract map base whose final entrySet, keySet, size and values forward to four abstract compute
 * methods. A subclass supplies every view only through these hooks, and each call invokes the
 * matching hook again instead of reusing an earlier result.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractSnapshotMap extends AbstractMap implements Map, kotlin.jvm.internal.markers.KMappedMarker {
    protected AbstractSnapshotMap() {
    }

    public abstract Set computeEntries();

    public abstract Set computeKeys();

    public abstract int computeSize();

    public abstract Collection computeValues();

    @Override
    public final Set entrySet() {
        return computeEntries();
    }

    @Override
    public final Set keySet() {
        return computeKeys();
    }

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public final Collection values() {
        return computeValues();
    }
}
