package app.riskid.signing;

import static com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp.INSTANCE;

import android.content.Context;

import com.obridex.accountprotection.collection.impl.CollectorBase;
import collection.StaticCollector;

import app.passkey.ScanListener;
import app.passkey.ScanRequest;
import app.passkey.ScanResult;
import app.sync.ConfigHolder;

import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel;
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager;
import com.ts.coresdk.TSLog;
import com.ts.coresdk.TSSharedPreferencesSDK;

import root.detection.DeviceCollector;
import root.detection.RootDetectionCheck;

import tasks.BackgroundTask;
import tasks.TaskExecution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Collects static device data and hands the results to {@code TSEventsManager}.
 */
public final class RiskIdCollectionManager implements ConfigHolder.ConfigListener,
        ScanListener {

    /** Single instance */
    public static RiskIdCollectionManager instance;

    /**
     * The application context is kept so the long-lived singleton does not hold an Activity.
     */
    public final Context context;
    public StaticCollector collectionTask;
    /**
     * Collectors keyed by name; their values are submitted as ScanRequest entries.
     */
    public final HashMap collectors = new HashMap<String, ScanRequest>();

    public RiskIdCollectionManager(Context context) {
        Collections.synchronizedList(new ArrayList<>());
        this.context = context.getApplicationContext();
        final DeviceCollector device = new DeviceCollector(context);
        final RootDetectionCheck rootDetectionCollector = new RootDetectionCheck(context);
        collectors.put("device", device);
        collectors.put("root_detection", rootDetectionCollector);
    }

    /**
     * Returns the singleton instance for static data collection, creating it on first use.
     * @param context configuration context
     */
    public static RiskIdCollectionManager getInstance(final Context context) {
        // The context is used only on the first call; later calls ignore it.
        if (instance==null) {
            instance = new RiskIdCollectionManager(context);
        }
        return instance;
    }

    @Override
    public final void onConfigSyncStarted(){
        //Do nothing, required by interface
    }

    /** Cleared once a collection result has been stored. */
    public boolean collectionActive = true;

    @Override
    public final void onConfigChanged(final ArrayList configChangedTypes) {
        TSLog.d(context,INSTANCE,"Received config changes callback.");

        // Only these two change types can stop or restart collection; every other change is
        // ignored.
        if (configChangedTypes.contains(ConfigHolder.ConfigChangeType.SDKEnabled) || configChangedTypes.contains(ConfigHolder.ConfigChangeType.SdkDeviceDataCollectionIgnoreList)) {
            TSLog.d(context,INSTANCE,"SDK enables state changed or SdkDeviceDataCollectionIgnoreList changed.");
            // If occurring, stop ongoing collection.
            final StaticCollector task = collectionTask;
            if (task != null) {
                // The same monitor guards the state-1 check before submission, so a task marked 4
                // here is never submitted afterwards.
                synchronized (task) {
                    task.state = 4;
                    BackgroundTask.executor.stopAll();
                }
                TSLog.d(context,INSTANCE,"StaticCollectionManager collectors stopped");

            }
            // Check if the SDK is still enabled.
            if (ConfigHolder.INSTANCE.get(context).isSdkEnabled()) {
                // Will the data be collected now?
                boolean collect;
                TSRiskIDConfigurationModel riskIdConfig = ConfigHolder.INSTANCE.get(context).riskIdConfig;
                // A missing config or interval means no throttling, only the collectionActive
                // flag.
                Long staticTimeout = riskIdConfig != null ? riskIdConfig.getStaticDataInterval() : null;
                // If there's no timeout, collect.
                if (staticTimeout == null) {
                    // But only if the flag is true.
                    collect = collectionActive;
                } else {
                    // Otherwise, determine the period.
                    final long lastSendTime = TSSharedPreferencesSDK.INSTANCE.getLong(context,INSTANCE.subSystemName(), "sendTimeKey", -1L);
                    // If there was previous data collected, check the period. Otherwise it's a first collection. Collect.
                    if (lastSendTime != -1) {
                        // If the period has not yet elapsed, don't send.
                        if (System.currentTimeMillis() - lastSendTime <= staticTimeout) {
                            TSLog.e(context,INSTANCE,"Not enough time passed since last time data was collected",null);
                            return;
                        } else {// Otherwise, go on.
                            // collectionActive is assigned only in handleSendResult, so once a
                            // result is stored, no branch here collects again in this instance.
                            collect = collectionActive;
                        }
                    } else {
                        collect = collectionActive;
                    }
                }
                // Now see if the data needs to be collected.
                if (collect) {
                    TSLog.d(context,INSTANCE,"Starting StaticCollectionManager collectors");
                    startStaticCollection();
                }
            }
        }
    }

    /**
     * Collects all risk id data to be added to the {@code ScanResult},
     * after that it is handed to the events manager
     */
    public final void startStaticCollection() {
        // Send time is stored before any collector runs, so a stopped or failed collection still
        // restarts the interval.
        TSSharedPreferencesSDK.INSTANCE.putLong(context,INSTANCE.subSystemName(), "sendTimeKey",  System.currentTimeMillis());
        final ScanResult result = new ScanResult();

        final CollectorBase.DataSink deviceData = new CollectorBase.DataSink();
        // deviceData starts empty and is handed to the StaticCollector, which fills it.
        final CollectorBase.Event event = new CollectorBase.Event("device", System.currentTimeMillis(), deviceData);
        result.events.add(event);
        /* Now run the collectors. */
        if (!collectors.isEmpty()) {
            // Replaces any earlier task; onConfigChanged only stops the task held here.
            collectionTask = new StaticCollector(context, new StaticCollector.Listener() {
                @Override
                public void onComplete() {
                    RiskIdCollectionManager.this.handleSendResult(result);
                }
            }, deviceData);
            // Request order follows HashMap iteration, not insertion order.
            final ArrayList<ScanRequest> requests = new ArrayList<>(collectors.values());
            final StaticCollector task = collectionTask;
            final ScanRequest[] requestArray = requests.toArray(new ScanRequest[requests.size()]);
            synchronized (task) {
                // Only a task that has not been started yet is submitted.
                if (task.state == 1) {
                    // State 2 marks the task as submitted, so it cannot be submitted twice.
                    task.state = 2;
                    BackgroundTask.executor.submit(new TaskExecution(task, requestArray));
                }
            }
        } else {
            TSLog.e(context,INSTANCE,"No collectors to run!",null);
            // With no collectors, an empty result is stored, and on success the flag is cleared
            // just as after a real collection.
            handleSendResult(new ScanResult());
        }

    }

    /**
     * Adds all the results of the data collected to the events manager
     * @param result the collected data
     */
    @Override
    public final void handleSendResult(ScanResult result) {
        // Store the result; collection stays active only if storing failed.
        collectionActive = !TSEventsManager.Companion.getInstance(context).addCollectionResult(result);
    }


}
