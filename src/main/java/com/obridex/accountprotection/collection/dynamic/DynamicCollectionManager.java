/*
 * Keeps one shared manager that runs the interaction collector and hands each gathered collectable
 * to the events manager. startListening has the collector register its lifecycle handler with the
 * application, and runCollectors gives the collector a callback that routes items into
 * collectableReceived. A configuration change to the SDK-enabled flag or the ignore list cancels
 * collection and, if the SDK is still enabled, runs the collectors again. Once disabledByUser has
 * been called, configuration changes no longer cancel or restart anything. getInstance creates the
 * manager and its collector once and returns the same object on every later call.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.content.Context;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.CollectionAPI;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.core.ICollectionCallback;
import com.obridex.accountprotection.collection.core.ICollectionResult;
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager;
import com.obridex.accountprotection.collection.impl.CollectorBase;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.util.ArrayList;

/**
 * DynamicCollectionManager
 * Internal class that manages the sdk "Interaction collector" runtime
 */
public class DynamicCollectionManager implements CollectionAPI, TSRiskIDConfigurationManager.IConfigurationChanged, ICollectionCallback {

    /**
     * The single collector this manager drives; built in the constructor and never replaced.
     */
    private InteractionCollector mNavCollector;
    /**
     * Set by the first getInstance call; every later call returns it and ignores its own context
     * argument.
     */
    private static DynamicCollectionManager mInstance;
    private Context mContext;
    /**
     * Once set by disabledByUser it is never cleared, so the cancel-and-restart path in changed
     * stays off for the life of the instance.
     */
    private Boolean disabledByUser = false;

    /**
     * private constructor
     */
    private DynamicCollectionManager(final Context context) {
        // The collector receives the context as given and takes the application context itself.
        this.mNavCollector = new InteractionCollector(context);
        // Keeps the application context rather than whatever context the first caller passed, so
        // the long-lived singleton holds no activity.
        this.mContext = context.getApplicationContext();

    }

    /**
     * getInstance
     * @param context current application context
     * @return instance of <code>DynamicCollectionManager</code>
     */
    public static DynamicCollectionManager getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new DynamicCollectionManager(context);
        }
        return mInstance;
    }

    /**
     * changed
     * @param dataChangedList configuration data changed
     */
    @Override
    public void changed(ArrayList<TSRiskIDConfigurationManager.ConfigurationDataChanged> dataChangedList) {

        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Received config changes callback.");

        // Only changes to the SDK-enabled flag or the event ignore list are handled; any other
        // change kinds are logged and otherwise ignored.
        if (!disabledByUser && (dataChangedList.contains(TSRiskIDConfigurationManager.ConfigurationDataChanged.SDKEnabled) || dataChangedList.contains(TSRiskIDConfigurationManager.ConfigurationDataChanged.DeviceEventDataCollectionIgnoreList))) {
            // Collection is cancelled before deciding whether to restart it, so when the SDK has
            // been turned off the collector is left cancelled.
            mNavCollector.cancel();
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "DynamicCollectionManager stopped");

            if (TSRiskIDConfigurationManager.getInstance(mContext).isSdkEnabled()) {
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "starting DynamicCollectionManager collectors");
                // Restarts through runCollectors, which only hands the collector a new callback;
                // the lifecycle registration done by startListening is not repeated here.
                runCollectors(this);
            }
        }
    }

    /**
     * notChanged
     * not implemented
     */
    @Override
    public void notChanged() {
        //not implemented
    }

    /**
     * collectionComplete
     * @param collectionResult instance of collection result
     */
    @Override
    public void collectionComplete(ICollectionResult collectionResult) {

    }

    /**
     * collectableReceived
     * @param collectable instance of collectable
     */
    @Override
    public void collectableReceived(CollectorBase.Collectable collectable) {
        // Every collectable the collector reports ends up in the shared events manager.
        TSEventsManager.getInstance(mContext).addCollectable(collectable);
    }


    /**
     * startListening
     */
    @Override
    public void startListening() {
        // Registers the collector's activity lifecycle handler with the application, which is how
        // interactions start reaching the collector.
        mNavCollector.startListening();
    }

    /**
     * runCollectors
     * @param collectionCallback instance of <code>ICollectionCallback</code>
     */
    @Override
    public void runCollectors(ICollectionCallback collectionCallback) {

        // The input is null because InteractionCollector.collect does not read it; the anonymous
        // callback sends each item to collectableReceived and ignores updateDone.
        mNavCollector.collect(null, new Collector.CollectorCallback() {
            @Override
            public void addToCollectionResult(CollectorBase.Collectable collectable) {
                collectableReceived(collectable);
            }

            @Override
            public void updateDone(Collector collector) {
                //not implemented
            }
        });
    }


    /**
     * disabledByUser
     */
    public void disabledByUser() {
        // Only blocks the restart path in changed; it does not cancel collection that is already
        // running.
        disabledByUser = true;
    }
}
