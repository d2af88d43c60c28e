/*
 * Unchecked exception type that declares no fields, constructors or methods.
 */
package com.elrifen.framework.android.comm;

public class EzThreadPoolExecutorParseException extends RuntimeException {
}
