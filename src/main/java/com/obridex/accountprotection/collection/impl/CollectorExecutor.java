/*
 * Runs a batch of collectors in parallel on the inherited worker executor and waits a bounded time
 * for them all to finish. doInBackground wraps each collector in a CollectorRunner that shares one
 * CountDownLatch and one Collectable result object. Each runner counts the latch down once when
 * its collector finishes, whether it finishes at once, later through updateDone, or by throwing.
 * After the wait, onPostExecute notifies the callback whatever the outcome.
 */
package com.obridex.accountprotection.collection.impl;

import android.content.Context;

import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.utils.AsyncTask;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Class to perform collection tasks.  This runs the collect()
 * method of each given collector on the worker executor.
 */
public class CollectorExecutor extends AsyncTask<Collector, Boolean> {

    private static final String TAG = "com.obridex.accountprotection.collection.impl.CollectorExecutor";

    private Context mContext;
    private CollectorExecutorCallback mCallback;
    /**
     * Passed unchanged to every runner, so all collectors in a batch write into this same object.
     */
    private CollectorBase.Collectable mCollectionResult;

    /**
     * Upper bound, in seconds, on how long doInBackground blocks waiting for the latch to reach
     * zero.
     */
    private static final int LATCH_TIMEOUT = 6;

    public interface CollectorExecutorCallback
    {
        /**
         * Called when an ExecutionTask has completed executing all
         * collectors.
         */
        void collectionComplete();
    }

    /**
     * Initializes the executor.
     *
     * @param callback Object to call when collection has finished.
     * @param collectable Holds all collected data.
     */
    public CollectorExecutor (Context context, CollectorExecutorCallback callback,
                              CollectorBase.Collectable collectable)
    {
        super();

        mContext = context;
        mCallback = callback;
        mCollectionResult = collectable;
    }


    /// AsyncTask overrides

    @Override
    protected Boolean doInBackground(Collector... collectors)
    {
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE,"Starting task with " + collectors.length + " collectors");

        // The count equals the number of collectors. For example, with 3 collectors each
        // finished() call lowers it by one, and the wait ends once it reaches zero.
        final CountDownLatch latch = new CountDownLatch(collectors.length);

        for (Collector collector : collectors) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE,"Executing collector " + collector.toString());

            // If the worker executor refuses a runner, the task returns false at once without
            // waiting for runners already submitted.
            if (!sWorkerExecutor.execute(new CollectorRunner(mContext, latch, collector, mCollectionResult))) {
                return false;
            }
        }

        // Wait for completion.
        boolean success = false;
        try {
            // The boolean result of await is not checked, so a timeout is handled like normal
            // completion.
            latch.await(LATCH_TIMEOUT, TimeUnit.SECONDS);
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE,"All collectors completed");
            // Success is judged only by whether the worker executor reports that it has
            // terminated.
            success = !sWorkerExecutor.isTerminate();
        } catch (InterruptedException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE,"Thread was interrupted!", e);
        }

        return success;
    }

    /**
     * Called with either result, so the callback cannot tell success from failure.
     */
    @Override
    protected void onPostExecute(Boolean result)
    {
        // Notify the callback that collection has completed.
        mCallback.collectionComplete();
    }

    /**
     * Adapts one collector to a Runnable and makes sure the shared latch is counted down for it.
     */
    private static class CollectorRunner implements Runnable
    {
        private Context mContext;
        private CountDownLatch mLatch;
        private Collector mCollector;
        private CollectorBase.Collectable mCollectionResult;

        public CollectorRunner(Context context, CountDownLatch latch, Collector collector, CollectorBase.Collectable result)
        {
            mContext = context;
            mLatch = latch;
            mCollector = collector;
            mCollectionResult = result;
        }

        /**
         * Must run exactly once per collector, or the batch either waits the full timeout or
         * miscounts the remaining collectors.
         */
        private void finished()
        {
            mLatch.countDown();
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE,"Collector " + mCollector + " complete, " + mLatch.getCount() + " remain.");
        }

        @Override
        public void run() {
            try {
                // Under the contract handled here, a true return means the collector finished
                // synchronously and is counted down below. A false return means it will call
                // updateDone later.
                if (!mCollector.collect(mCollectionResult, new Collector.CollectorCallback() {
                    @Override
                    public void updateDone(Collector collector) {
                        finished();
                    } // The collector object invokes this callback when finished.

                    @Override
                    public void addToCollectionResult(CollectorBase.Collectable collectable) {
                    }
                })) {
                    // This collector will be finished asynchronously - will call updateDone() when finished.
                    return;
                }
            } catch (Throwable e) {
                // The finally block counts the latch down even if logging the failure itself
                // throws.
                try {
                    TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to execute collector " + mCollector.getID(), e);
                } finally {
                    finished();
                }
                return;
            }
            // This point is reached only on a synchronous true return from collect.
            finished();
        }
    }
}
