/*
 * Holds a flag version, a property map and a track-events switch, which the constructor fixes.
 */
package app.flags;

import com.launchdarkly.sdk.android.Y_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FlagDetails {
    private final int version;
    private final Map properties;

    private final boolean trackEvents;

    public FlagDetails(int version, Map properties, Y_2 reason, boolean trackEvents) {
        this.version = version;
        // A null map becomes the shared empty map. Any other map is copied into a new HashMap, so
        // later changes to the caller's map do not show here.
        this.properties = properties == null ? Collections.emptyMap() : new HashMap(properties);
        this.trackEvents = trackEvents;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the live entry set of the internal map, not a copy.
     */
    public Iterable getEntries() {
        return properties.entrySet();
    }

    // The reason passed to the constructor is not kept, so this is always null.
    public Y_2 getReason() {
        return null;
    }

    public boolean isTrackEvents() {
        return trackEvents;
    }
}
