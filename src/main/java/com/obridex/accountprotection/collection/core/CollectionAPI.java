package com.obridex.accountprotection.collection.core;

/**
 * A collection manager: runs its collectors and reports to the given callback.
 */
public interface CollectionAPI {

    void runCollectors(ICollectionCallback collectionCallback);
}
