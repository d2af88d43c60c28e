/*
 * Contract for a receiver of location data that supplies the strategy used to fetch the data and
 * can report itself as disabled.
 */
package com.obridex.accountprotection.collection.datamanagement.location;

import com.obridex.accountprotection.api.LocationData;

public interface TSLocationCollectionHandler {
    TSLocationCollectionStrategy getCollectionStrategy();

    boolean isDisable();

    void handle(LocationData data);
}
