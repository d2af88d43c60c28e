package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for EventType.java files.
 */
public class EventTypeFailure extends RuntimeException {
}
