package com.elrifen.framework.comm;

import actions.ActionCollection;
import actions.ActionResult;

/**
 * Wraps an ActionCollection so that enqueue and clear are serialized on this instance's monitor.
 */
public class LockedRequestQueue {

    private ActionCollection queue = new ActionCollection();

    public synchronized void enqueue(ActionResult request) {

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
