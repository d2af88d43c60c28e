/*
 * Unchecked exception type with no members beyond those of RuntimeException.
 */
package com.elrifen.framework.android.comm.http;

public class StringPartParseException extends RuntimeException {
}
