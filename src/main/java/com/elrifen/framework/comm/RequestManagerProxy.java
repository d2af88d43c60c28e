/*
 * Sits between one caller and the EventBus: it submits requests of a single event type and keeps
 * at most one of them outstanding. The first submit binds the proxy to the calling thread and
 * subscribes it to the listener's type; later calls from another thread throw. Responses pass
 * through onResponse, are matched against pendingId and then reach the listener's
 * onResponseInternal. cancel stops all further delivery and unsubscribes.
 */
package com.elrifen.framework.comm;

import com.elrifen.ezreceipts.EzReceiptsApp;

import app.logging.Logger2;

import app.logging.LogManager;

import locator.ServiceLocator;

public class RequestManagerProxy implements ResponseListener {
    private static final Logger2 log = LogManager.getInstance().getLogger(RequestManagerProxy.class);
    private EventBus dispatcher = ServiceLocator.get(EventBus.class);
    private Thread ownerThread;
    private boolean pending;
    private int pendingId;
    private boolean finished;
    protected ProxyResponseListener listener;

    public RequestManagerProxy(ProxyResponseListener listener) {
        this.listener = listener;
    }

    private void checkThread() {
        try {
            if (ownerThread != null) {
                if (Thread.currentThread() != ownerThread) {
                    throw new RuntimeException(getClass().getSimpleName() + " is being called from multiple threads!");
                }
            }
        } catch (RequestManagerProxyFailure ignored) {
        }
    }
    /**
     * Drops responses after cancel, and any response whose request id differs from pendingId, for
     * example a reply to request 4 arriving while request 5 is pending.
     */
    private void deliverIfCurrent(Response response) {
        if (!finished) {
            if (response.getRequest().getId() == pendingId) {
                checkThread();
                pending = false;
                listener.onResponseInternal(response);
            }
        }
    }

    private void deliverResponse(final Response response) {
        try {
            deliverIfCurrent(response);
        } catch (RequestManagerProxyFailure ignored) {
        }
    }
    private boolean sendRequest(final Request request, boolean force) {
        if (ownerThread == null) {
            ownerThread = Thread.currentThread();
            dispatcher.subscribe(this, listener.getEventType());
        } else {
            checkThread();
        }

        // Compares by reference, since EventType has no equals of its own and each instance stands
        // for one kind.
        if (listener.getEventType() != request.getEventType()) {
            throw new RuntimeException("Wrong request type!");
        }

        // submit always passes false, so while a response is outstanding a new request is refused
        // and submit returns false.
        if (!force) {
            if (pending) {
                return false;
            }
        }

        pending = true;
        pendingId = request.getId();

        dispatcher.submitAsync(request);
        return true;
    }

    public void cancel() {
        checkThread();

        finished = true;
        dispatcher.unsubscribe(this);
    }

    public boolean submit(final Request request) {
        try {
            return sendRequest(request, false);
        } catch (RequestManagerProxyFailure ignored) {
        }
        return false;
    }

    @Override
    public void onResponse(final Response response) {
        log.debug(new StringBuilder().append(this.getClass().getSimpleName()).append(" is handling: ").append(response).toString());

        // When the owner is the app handler's looper thread, delivery is posted to that thread.
        // Otherwise it runs on the calling thread, where checkThread throws unless that thread is
        // the owner.
        if (ownerThread == EzReceiptsApp.getInstance().getHandler().getLooper().getThread()) {
            EzReceiptsApp.getInstance().getHandler().post(() -> deliverResponse(response));
        } else {
            deliverIfCurrent(response);
        }
    }

    public static abstract class ProxyResponseListener implements ResponseListener {
        private EventType eventType;

        public ProxyResponseListener(EventType eventType) {
            this.eventType = eventType;
        }

        public EventType getEventType() {
            return eventType;
        }

        /**
         * Never finished by default. A subclass override that returns true makes
         * onResponseInternal drop responses.
         */
        public boolean isFinished() {
            return false;
        }

        @Override
        public abstract void onResponse(final Response response);

        public void onResponseInternal(final Response response) {
            if (!isFinished()) {
                onResponse(response);
            }
        }
    }
}
