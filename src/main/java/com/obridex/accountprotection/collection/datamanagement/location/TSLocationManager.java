/*
 * Location access contract offering a blocking collectLocation, plus getLocation and
 * collectLocationAsync in coroutine style. Each coroutine-style method takes a kotlin Continuation
 * and returns Object, which under that convention is either the result or a suspension marker.
 */
package com.obridex.accountprotection.collection.datamanagement.location;

import com.obridex.accountprotection.api.LocationData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface TSLocationManager {
    boolean isCollectionDisabled();

    boolean isLocationEventEnableByClient();

    LocationData collectLocation(TSLocationCollectionStrategy tSLocationCollectionStrategy);

    Object getLocation(TSLocationCollectionStrategy tSLocationCollectionStrategy, Continuation<? super LocationData> continuation);

    Object collectLocationAsync(TSLocationCollectionHandler tSLocationCollectionHandler, Continuation<? super Unit> continuation);
}
