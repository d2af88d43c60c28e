/*
 * Runs one background computation per instance: execute calls onPreExecute on the calling thread,
 * hands doInBackground to this instance's own cached thread pool, then posts the result to the
 * main looper, where onPostExecute runs. The state field moves from Idle to Busy to Done,
 * stopExecution sets Stopped, and execute does nothing unless the state is Idle, so an instance
 * runs at most once.
 */
package com.obridex.accountprotection.collection.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTask <Params, Result> {

    enum State {
        Idle,
        Busy,
        Done,
        Stopped
    }

    private State state = State.Idle;

    public final SynchronizedExecutorService sWorkerExecutor = new SynchronizedExecutorService();

    private final static Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    public final synchronized void execute(final Params... params) {
        if (this.state != State.Idle) {
            return;
        }

            this.state = State.Busy;

            this.onPreExecute();

            sWorkerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Result result = doInBackground(params);

                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A stop that arrives before this posted runnable runs skips
                            // onPostExecute, yet the state still ends as Done.
                            if (AsyncTask.this.state != State.Stopped) {
                                AsyncTask.this.onPostExecute(result);
                            }
                            AsyncTask.this.state = State.Done;
                        }
                    });
                }
            });

    }

    public synchronized void stopExecution() {
        this.state = State.Stopped;
        // Each task has its own executor, so this stops only this task's work; later submissions
        // to it are refused.
        sWorkerExecutor.shutdownNow();
    }
}
