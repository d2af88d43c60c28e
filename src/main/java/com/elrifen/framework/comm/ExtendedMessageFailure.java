package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for ExtendedMessage.java files.
 */
public class ExtendedMessageFailure extends RuntimeException {
}
