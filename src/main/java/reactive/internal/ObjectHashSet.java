/*
 * Keeps a set of non-null objects in a power-of-two array with linear probing, where mix chooses
 * the home slot and mask wraps the index. add grows the table by rehash once size reaches
 * threshold, and remove closes the gap by backward shifting, so a probe chain ends only at a null
 * slot.
 */
package reactive.internal;

public final class ObjectHashSet {
    Object[] table;
    final float loadFactor;
    int mask;
    int threshold;
    int size;

    public ObjectHashSet() {
        this(16, 0.75f);
    }

    /**
     * Capacity is rounded up to a power of two so mask can replace a modulo; the defaults give
     * mask 15 and threshold 12.
     */
    public ObjectHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        capacity = HashCapacity.tableSizeFor(capacity);
        mask = capacity - 1;
        threshold = (int)(capacity * loadFactor);
        table = new Object[capacity];
    }

    /**
     * Only the low bits survive the mask, so the high 16 bits are folded into them after the
     * multiply.
     */
    static int mix(int hash) {
        final int h = hash * 0x9e3779b9;
        return h ^ h >>> 16;
    }

    /**
     * Calls o.hashCode, so o must be non-null. Probes from the home slot, returns false on an
     * equal entry, else fills the first null slot.
     */
    public boolean add(Object o) {
        Object[] keys = this.table;
        int mask = this.mask;
        int idx = mix(o.hashCode()) & mask;

        Object k = keys[idx];
        if (k != null) {
            if (k.equals(o)) {
                return false;
            }

            for (;;) {
                idx = (idx + 1) & mask;
                k = keys[idx];
                if (k == null) {
                    break;
                }
                if (k.equals(o)) {
                    return false;
                }
            }
        }

        keys[idx] = o;

        if (++size >= threshold) {
            rehash();
        }
        return true;
    }

    /**
     * Returns the backing array itself, null slots included.
     */
    public Object[] getTable() {
        return table;
    }

    /**
     * Doubles the table, 16 to 32 with threshold 24, and walks the old array from its top,
     * skipping nulls, until exactly size entries are reinserted.
     */
    void rehash() {
        Object[] table = this.table;
        int oc = table.length;

        int nc = oc << 1;
        int mask = nc - 1;

        Object[] narray = new Object[nc];

        for (int j = size; j-- != 0; ) {
            while (table[--oc] == null);

            int idx = mix(table[oc].hashCode()) & mask;
            if (narray[idx] != null) {
                do {
                    idx = (idx + 1) & mask;
                } while (narray[idx] != null);
            }

            narray[idx] = table[oc];
        }

        this.mask = mask;
        this.threshold = (int)(nc * this.loadFactor);
        this.table = narray;
    }

    /**
     * Searches like add; reaching a null slot means o is absent.
     */
    public boolean remove(Object o) {
        Object[] keys = this.table;
        int mask = this.mask;
        int idx = mix(o.hashCode()) & mask;

        Object curr = keys[idx];

        if (curr == null) {
            return false;
        }

        if (curr.equals(o)) {
            return shiftDeletes(idx, keys, mask);
        }

        for (; ; ) {
            idx = (idx + 1) & mask;
            curr = keys[idx];

            if (curr == null) {
                return false;
            }

            if (curr.equals(o)) {
                return shiftDeletes(idx, keys, mask);
            }
        }
    }

    // Backward-shift deletion: moves following entries into the freed slot so probe chains stay intact.
    boolean shiftDeletes(int idx, Object[] keys, int mask) {
        int last, slot;
        Object curr;
        size--;
        for (; ; ) {
            for (last = idx, idx = (idx + 1) & mask; ; idx = (idx + 1) & mask) {
                if ((curr = keys[idx]) == null) {
                    keys[last] = null;
                    return true;
                }
                slot = mix(curr.hashCode()) & mask;
                // An entry stays if its home slot lies cyclically within last and idx. With mask
                // 15, last 14 and idx 1, home 15 stays, while home 13 moves back.
                if (last <= idx) {
                    if (last >= slot || slot > idx) break;
                } else if (last >= slot && slot > idx) {
                    break;
                }
            }
            // The moved entry fills the hole, and its old slot becomes the next hole to check.
            keys[last] = curr;
        }
    }
}
