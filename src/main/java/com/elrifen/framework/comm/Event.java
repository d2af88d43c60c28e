/*
 * Pairs an EventType with an optional payload of any type; the one-argument constructor leaves the
 * payload null. The payload is protected, so subclasses may set it, while the type is fixed at
 * construction. toString prints both, using the payload's own toString.
 */
package com.elrifen.framework.comm;

public class Event<T> {
    private EventType eventType;
    protected T data;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public Event(EventType eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public Event(EventType eventType) {
        this(eventType, null);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public T getData() {
        return data;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        try {
            return "Event{" +
                    "eventType=" + eventType +
                    ", data=" + data +
                    '}';
        } catch (EventFailure ignore) {
        }
        return null;
    }
}
