package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for Event.java files.
 */
public class EventFailure extends RuntimeException {
}
