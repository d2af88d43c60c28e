/*
 * Unchecked exception class with only RuntimeException's inherited members.
 */
package com.elrifen.framework.comm;

public class RequestManagerFailure extends RuntimeException {
}
