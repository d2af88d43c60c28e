package com.obridex.accountprotection.collection;

import com.obridex.accountprotection.api.LocationData;
import com.obridex.accountprotection.collection.impl.CollectorBase;

import java.util.List;

import org.json.JSONArray;

public class LocationEvent extends CollectorBase.Event {

    /**
     * @param timestamp    the time stamp of the event
     * @param locationData the location data
     */
    public LocationEvent(Long timestamp, LocationData locationData) {
        super("location", timestamp, new LocationEventAttribute(locationData));
    }

    /**
     * The event attribute that holds the location data
     */
    public static class LocationEventAttribute extends CollectorBase.Collectable {

        /**
         * @param locationData the location data
         */
        public LocationEventAttribute(LocationData locationData) {
            // Nests under the same "locationData" key that ActionEventAttribute uses.
            put("locationData", new LocationDataAttribute(locationData));
        }
    }

    /**
     * The location data attributes
     */
    public static class LocationDataAttribute extends CollectorBase.Collectable {

        /**
         * @param locationData the location data
         */
        public LocationDataAttribute(LocationData locationData) {
            // locationData must be non-null, because it is dereferenced with no check.
            Long recordedAt = locationData.getRecordedAt();
            put("latitude", locationData.getLatitude());
            put("longitude", locationData.getLongitude());
            put("altitude", locationData.getAltitude());
            put("accuracy", locationData.getAccuracy());
            put("recorded_at", recordedAt);
            put("provider", locationData.getProvider());
            put("error", locationData.getError());
            List<String> permissions = locationData.getPermissions();
            // A null list and an empty list both leave the "permissions" key out, so the two
            // cannot be told apart downstream.
            if (permissions != null && !permissions.isEmpty()) {
                JSONArray jsonArray = new JSONArray(permissions);
                put("permissions", jsonArray);
            }
        }
    }
}
