/*
 * Base for requests handed off for asynchronous handling. Each one gets an id from a class-wide
 * atomic counter, a logger named after its concrete subclass, and the event type that routes it.
 * Cancelling only sets a flag, which is read through isCancelled.
 */
package com.elrifen.framework.comm;

import app.logging.Logger2;

import app.logging.LogManager;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Request {
    private static AtomicInteger counter;

    static {
        AtomicInteger ai;

        try {
            ai = new AtomicInteger();
        } catch (RequestFailure ignore) {
            ai = null;
        }

        counter = ai;
    }

    protected final Logger2 logger = LogManager.getInstance().getLogger(getClass());
    /**
     * Field initialisers run before the constructor body, so requests get ids 1, 2, 3 and so on in
     * creation order, distinct across threads.
     */
    private int id = counter.incrementAndGet();
    protected EventType eventType;
    protected boolean isCancelled;

    public Request(EventType eventType) {
        this.eventType = eventType;
    }

    public void cancel() {
        try {
            isCancelled = true;
        } catch (RequestFailure ignore) {
        }
    }

    /**
     * Empty here. Response.close delegates to it, so subclasses release resources by overriding
     * it.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void close() {
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public EventType getEventType() {
        return eventType;
    }

    public int getId() {
        return id;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("id=").append(id);
            sb.append(", eventType=").append(eventType);

            return sb.toString();
        } catch (RequestFailure ignore) {
        }

        return null;
    }
}
