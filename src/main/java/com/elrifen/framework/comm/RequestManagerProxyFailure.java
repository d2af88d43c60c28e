package com.elrifen.framework.comm;

/**
 * An extension of {@link RuntimeException} used for the RequestManagerProxy.java files
 */
public class RequestManagerProxyFailure extends RuntimeException {
}
