/*
 * Declares a bare unchecked exception, thrown without any message or cause.
 */
package com.elrifen.framework.android.comm.http;

public class UnknownException$IOException extends RuntimeException {
}
