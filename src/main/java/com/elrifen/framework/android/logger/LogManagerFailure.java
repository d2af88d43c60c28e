/*
 * Unchecked exception that adds nothing to what RuntimeException provides.
 */
package com.elrifen.framework.android.logger;

public class LogManagerFailure extends RuntimeException {
}
