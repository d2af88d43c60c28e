package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for Request.java files.
 */
public class RequestFailure extends RuntimeException {
}
