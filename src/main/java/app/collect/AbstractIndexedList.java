/*
 * Abstract list base whose final size and remove(int) delegate to computeSize and removeElement. A
 * subclass changes these behaviours only by implementing the two hooks, and each call runs the
 * hook again.
 */
package app.collect;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List, kotlin.jvm.internal.markers.KMappedMarker {
    protected AbstractIndexedList() {
    }

    public abstract int computeSize();

    public abstract Object removeElement(int index);

    @Override
    public final Object remove(int i) {
        return removeElement(i);
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
