/*
 * Immutable holder of two ByteFormatterFunction references. SnapshotHelper.createFlow packs its
 * child and baseline functions into one when the repository is empty.
 */
package state;

import functions.ByteFormatterFunction;

public final class Pair2 {
    private final ByteFormatterFunction first;
    private final ByteFormatterFunction second;

    public Pair2(ByteFormatterFunction first, ByteFormatterFunction second) {
        this.first = first;
        this.second = second;
    }

    public final ByteFormatterFunction getFirst() { return first; }
    public final ByteFormatterFunction getSecond() { return second; }
}
