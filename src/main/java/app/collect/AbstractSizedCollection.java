/*
 * Abstract collection base whose final size() calls computeSize each time, so a subclass must
 * supply its count through that hook.
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractSizedCollection extends AbstractCollection implements Collection, kotlin.jvm.internal.markers.KMappedMarker {
    protected AbstractSizedCollection() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
