package com.obridex.accountprotection.collection.core;

import com.obridex.accountprotection.collection.impl.CollectorBase;

/**
 * A source of collected data. collect() fills the given result and returns true when done, or
 * false when it finishes later and reports through the callback's updateDone().
 */
public interface Collector {

    boolean collect(CollectorBase.Collectable result, CollectorCallback callback);

    void cancel();

    String getID();

    /**
     * Tells the caller about collected items and that a collector has finished.
     */
    interface CollectorCallback {
        void updateDone(Collector collector);

        void addToCollectionResult(CollectorBase.Collectable collectable);
    }
}
