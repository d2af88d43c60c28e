/*
 * Wraps a map in a read-only view, built once through the nested builder. Equality, hashing and
 * string form all come from the wrapped map, and two instances are equal only when their maps are
 * equal.
 */
package immutable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMap {
    /**
     * Built when the class loads from a fresh builder, so it wraps an empty read-only view.
     */
    public static final ImmutableMap EMPTY = builder().build();
    private final Map map;

    private ImmutableMap(Map map2) {
        this.map = map2;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map getMap() {
        return this.map;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ImmutableMap)) {
            return false;
        }
        return this.map.equals(((ImmutableMap) obj).map);
    }

    public int hashCode() {
        return this.map.hashCode();
    }

    public String toString() {
        return this.map.toString();
    }

    public static final class Builder {
        private HashMap entries = new HashMap();

        public ImmutableMap build() {
            HashMap hashMap = this.entries;
            if (hashMap != null) {
                ImmutableMap immutableMap = new ImmutableMap(Collections.unmodifiableMap(hashMap));
                // Nulling the field makes a second build() throw; the view is backed by this same
                // map, not a copy.
                this.entries = null;
                return immutableMap;
            }
            throw new IllegalStateException("cannot call build() twice");
        }
    }
}
