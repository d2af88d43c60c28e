/*
 * Turns a LocationData into a location event whose payload nests the location fields under a
 * locationData key. LocationPayload copies coordinates, accuracy, timestamp, provider, error and
 * permissions, and ActionEventPayload reuses it so both events share one shape.
 */
package app.riskid.signing;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import auth.LocationData;

import java.util.List;

import org.json.JSONArray;

public final class LocationEvent extends CollectorBase.Event {
    public LocationEvent(Long time, LocationData locationData) {
        super("location", time, new LocationDataWrapper(locationData));

    }

    public static final class LocationDataWrapper extends CollectorBase.DataSink {
        public LocationDataWrapper(final LocationData locationData) {
            put("locationData", new LocationPayload(locationData));
        }
    }

    public static final class LocationPayload extends CollectorBase.DataSink {

        /**
         * locationData must be non-null, since its getters are called directly.
         */
        public LocationPayload(final LocationData locationData) {
            Long recordedAt=locationData.getRecordedAt();
            add("latitude", locationData.getLatitude());
            add("longitude", locationData.getLongitude());
            add("altitude", locationData.getAltitude());
            add("accuracy", locationData.getAccuracy());
            put("recorded_at",recordedAt);
            add("provider", locationData.getProvider());
            add("error", locationData.getError());
            List<String> permissions = locationData.getPermissions();
            // The permissions key is left out entirely when the list is null or empty, rather than
            // written as an empty array.
            if (permissions != null && !permissions.isEmpty()) {
                put("permissions", new JSONArray(permissions));
            }
        }
    }
}
