package reactive.internal;

public abstract class HashCapacity {
    // Smallest power of two not below capacity.
    public static int tableSizeFor(int capacity) {
        // Example: 17 gives 32 and 16 gives 16.
        return 1 << 32 - Integer.numberOfLeadingZeros(capacity - 1);
    }
}
