/*
 * Identifies event kinds by instance: each one gets a numeric id from a static counter and a
 * description. The constructor is private, so newEventType is the only way to create one.
 * INTERNAL_DISPATCH is created in the static block.
 */
package com.elrifen.framework.comm;

public class EventType {
    public static final EventType INTERNAL_DISPATCH;

    private static long nextID;

    static {
        EventType it;

        try {
            it = newEventType("INTERNAL");
        } catch (EventTypeFailure ignored) {
            it = null;
        }

        INTERNAL_DISPATCH = it;
        nextID = 0;
    }

    private long id;
    private String desc;

    private EventType(long id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    /**
     * Pre-increments the counter, so a counter value of 0 yields id 1.
     */
    public static synchronized EventType newEventType(String desc) {
        EventType et;

        try {
            et = new EventType(++nextID, desc);
        } catch (EventTypeFailure ignored) {
            et = null;
        }

        return et;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        try {
            return "EventType{" +
                    "id=" + id +
                    ", desc='" + desc + '\'' +
                    '}';
        } catch (EventTypeFailure ignore) {
        }

        return null;
    }
}
