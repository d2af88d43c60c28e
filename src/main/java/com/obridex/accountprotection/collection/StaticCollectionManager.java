/*
 * Runs the device-details and root-detection collectors as one batch, wraps their output in a
 * single "device" event and hands the result to the events manager. Configuration changes drive
 * it: when SDK enablement or the collection ignore list changes, a running batch is stopped and,
 * if the SDK is enabled and the static interval has passed since the stored timestamp, a new batch
 * starts. That timestamp is written to shared preferences at the start of each run.
 * mShouldCollect, set to the negation of what the events manager returns for the last result,
 * gates only the configuration-driven runs.
 */
package com.obridex.accountprotection.collection;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.CollectionAPI;
import com.obridex.accountprotection.collection.core.CollectionResult;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.core.ICollectionCallback;
import com.obridex.accountprotection.collection.core.ICollectionResult;
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager;
import com.obridex.accountprotection.collection.impl.CollectorBase;
import com.obridex.accountprotection.collection.impl.CollectorExecutor;
import com.obridex.accountprotection.collection.statics.DeviceDetailsCollector;
import com.obridex.accountprotection.collection.statics.RootDetectionCollector;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;
import com.ts.coresdk.TSSharedPreferencesSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static data collection manager implementation
 */
public class StaticCollectionManager implements CollectionAPI, TSRiskIDConfigurationManager.IConfigurationChanged, ICollectionCallback {

    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this same object.
     */
    private static StaticCollectionManager mInstance;
    private static final String SEND_TIME_KEY = "sendTimeKey";

    /**
     * Non-null only while a batch is running, so changed() can stop it.
     */
    private CollectorExecutor mRunningTask;
    /**
     * Keyed by each collector's getID, so two collectors with the same id would leave only the
     * last one.
     */
    private Map<String, Collector> mCollectors = new HashMap<>();
    private Context mContext;
    private List collectionResultList = Collections.synchronizedList(new ArrayList());

    /**
     * Starts true so the first configuration-driven run can proceed.
     */
    private boolean mShouldCollect = true;


    /**
     * The application context is kept rather than the passed one, so the singleton does not hold
     * on to an activity.
     */
    private StaticCollectionManager(Context context) {
        mContext = context.getApplicationContext();
        final Collector deviceCollector = new DeviceDetailsCollector(context);
        final Collector rootDetectionCollector = new RootDetectionCollector(context);
        mCollectors.put(deviceCollector.getID(), deviceCollector);
        mCollectors.put(rootDetectionCollector.getID(), rootDetectionCollector);
    }

    public static StaticCollectionManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StaticCollectionManager(context);
        }
        return mInstance;
    }

    /**
     * Check for the permission
     *
     * @param permission permission to check
     * @param context    application context
     * @return true in case the permission was given, false otherwise
     */
    private boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The only path that checks mShouldCollect; triggerStaticCollecting bypasses it.
     */
    private void runStaticCollectors() {
        if (mShouldCollect) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Starting StaticCollectionManager collectors");
            runCollectors(this);
        }
    }

    @Override
    public void startListening() {
    }

    @Override
    public void runCollectors(final ICollectionCallback collectionCallback) {

        final CollectionResult collectionResult = new CollectionResult();
        // Saved before the collectors run, so the interval in changed() counts from the start of
        // the last run, even one that was stopped.
        saveTimeStampToSharedPreferences();
        final CollectorBase.Collectable collectable = new CollectorBase.Collectable();
        // The event is added before any collector runs and wraps the same collectable object that
        // is then handed to CollectorExecutor.
        collectionResult.addItem(new CollectorBase.Event("device", System.currentTimeMillis(), collectable));
        if (!mCollectors.isEmpty()) {
            mRunningTask = new CollectorExecutor(mContext, new CollectorExecutor.CollectorExecutorCallback() {
                @Override
                public void collectionComplete() {
                    // Results always go to this manager, whatever callback was passed in
                    StaticCollectionManager.this.collectionComplete(collectionResult);
                    // Cleared so a later configuration change does not try to stop a finished
                    // executor.
                    mRunningTask = null;
                }
            }, collectable);

            // The map values are copied into an array because execute takes a Collector array.
            final List inputList = new ArrayList<Collector>(mCollectors.values());
            final Collector[] collectorsToExecute = new Collector[inputList.size()];

            mRunningTask.execute(
                    (Collector[]) inputList.toArray(collectorsToExecute));

        } else {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "No collectors to run!", null);
            // With no collectors, an empty result still goes to the events manager and still
            // updates mShouldCollect.
            collectionComplete(new CollectionResult());
        }
    }

    private void startCollecting() {
        runCollectors(StaticCollectionManager.this);
    }

    @Override
    public void changed(ArrayList<TSRiskIDConfigurationManager.ConfigurationDataChanged> configurationDataChanged) {
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Received config changes callback.");
        if (configurationDataChanged.contains(TSRiskIDConfigurationManager.ConfigurationDataChanged.SDKEnabled)
                || configurationDataChanged.contains(TSRiskIDConfigurationManager.ConfigurationDataChanged.SdkDeviceDataCollectionIgnoreList)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "SDK enables state changed or SdkDeviceDataCollectionIgnoreList changed.");

            if (mRunningTask != null) {
                mRunningTask.stopExecution();
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "StaticCollectionManager collectors stopped");
            }

            // The configuration manager is queried afresh, so the decision uses the current
            // settings rather than a cached copy.
            if (TSRiskIDConfigurationManager.getInstance(mContext).isSdkEnabled()) {
                final Long staticCollectionInterVal = TSRiskIDConfigurationManager.getInstance(mContext).staticDataInterval();
                //for edge case in which staticInterval is null.
                if (staticCollectionInterVal == null) {
                    runStaticCollectors();
                } else {
                    final Long lastTimeDataWasSent = loadTimeStampFromSharedPreferences();
                    // -1 means no run has been stored yet. Example: interval 3600000, last run at
                    // 1000000, now 4700000 gives 3700000 > 3600000, so collection runs; at 4500000
                    // the gap is 3500000 and it is skipped.
                    if (lastTimeDataWasSent == -1l || System.currentTimeMillis() - lastTimeDataWasSent > staticCollectionInterVal) {
                        runStaticCollectors();
                    } else {
                        TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Not enough time passed since last time data was collected", null);
                    }
                }
            }
        }
    }

    @Override
    public void notChanged() {

    }

    @Override
    public void collectableReceived(CollectorBase.Collectable collectable) {

    }

    @Override
    public void collectionComplete(ICollectionResult collectionResult) {
        // The cast requires that callers pass a CollectionResult, not just any ICollectionResult.
        mShouldCollect = !TSEventsManager.getInstance(mContext).addCollectionResult((CollectionResult) collectionResult);
    }

    /**
     * Runs a batch at once, without checking mShouldCollect, SDK enablement or the interval.
     */
    public void triggerStaticCollecting() {
        startCollecting();
    }


    public void saveTimeStampToSharedPreferences() {
        TSSharedPreferencesSDK.INSTANCE.putLong(mContext, TSModuleInfoRiskIDImp.INSTANCE.subSystemName(), SEND_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Returns -1 when no timestamp has been saved, which changed() treats as "run now".
     */
    public Long loadTimeStampFromSharedPreferences() {
        return TSSharedPreferencesSDK.INSTANCE.getLong(mContext, TSModuleInfoRiskIDImp.INSTANCE.subSystemName(), SEND_TIME_KEY, -1l);
    }

}
