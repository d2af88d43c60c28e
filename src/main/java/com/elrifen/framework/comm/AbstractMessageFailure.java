package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for the TitledBase.java files
 */
public class AbstractMessageFailure extends RuntimeException {
}
