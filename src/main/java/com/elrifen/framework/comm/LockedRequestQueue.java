package com.elrifen.framework.comm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Wraps a CompositeDisposable so that enqueue and clear are serialized on this instance's monitor.
 */
public class LockedRequestQueue {

    private CompositeDisposable queue = new CompositeDisposable();

    public synchronized void enqueue(Disposable request) {

        try {

            this.queue.add(request);

        } catch (RetrofitRequestManager$ArrayOutOfBoundsException e) {

        }

    }

    public synchronized void clear() {

        try {

            this.queue.clear();

        } catch (RetrofitRequestManager$ArrayOutOfBoundsException e) {

        }

    }
}
