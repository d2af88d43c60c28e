package com.obridex.accountprotection.collection.core;

import com.obridex.accountprotection.collection.impl.CollectorBase;

/**
 * Receives what a collection manager gathers: single items as they arrive, and the whole result
 * once every collector has finished.
 */
public interface ICollectionCallback {

    void collectableReceived(CollectorBase.Collectable collectable);

    void collectionComplete(ICollectionResult collectionResult);
}
