/*
 * Tracks work for an address, reporting progress and completion through a sink.
 */
package immutable;

public interface MapTracker {

    public interface Sink {
        void onDone();

        void onProgress(int i, long j);
    }

    Sink track(AddressEntity addressEntity, String str, String str2);
}
