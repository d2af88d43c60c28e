package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for the Response.java files
 */
public class ResponseFailure extends RuntimeException {
}
