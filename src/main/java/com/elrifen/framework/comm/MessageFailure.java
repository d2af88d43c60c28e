package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for Message.java files.
 */
public class MessageFailure extends RuntimeException {
}
