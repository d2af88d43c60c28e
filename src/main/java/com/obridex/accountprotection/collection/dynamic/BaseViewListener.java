/*
 * Holds the context and collector callback a view listener reports through; setCollectorCallback
 * replaces whatever callback the constructor received, so later reports go to the new one.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.content.Context;

import com.obridex.accountprotection.collection.core.Collector;

public class BaseViewListener {
    protected Context mContext;
    protected Collector.CollectorCallback mCollectorCallback;

    /**
     * Constructor
     */
    public BaseViewListener(Context context, Collector.CollectorCallback callback) {
        this.mContext = context;
        this.mCollectorCallback = callback;
    }

    public void setCollectorCallback(Collector.CollectorCallback collectorCallback) {
        this.mCollectorCallback = collectorCallback;
    }
}
