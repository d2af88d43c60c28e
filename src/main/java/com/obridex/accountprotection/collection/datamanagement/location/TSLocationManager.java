package com.obridex.accountprotection.collection.datamanagement.location;

import com.obridex.accountprotection.api.LocationData;

import ka.I_2;

import pa.d_2;

public interface TSLocationManager {
    boolean isCollectionDisabled();

    boolean isLocationEventEnableByClient();

    /**
     * Returns LocationData directly. getLocation and collectLocationAsync instead take a
     * continuation argument and return Object.
     */
    LocationData collectLocation(TSLocationCollectionStrategy tSLocationCollectionStrategy);

    Object getLocation(TSLocationCollectionStrategy tSLocationCollectionStrategy, d_2<? super LocationData> continuation);

    Object collectLocationAsync(TSLocationCollectionHandler tSLocationCollectionHandler, d_2<? super I_2> continuation);
}
