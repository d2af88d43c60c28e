/*
 * Declares an unchecked exception type adding nothing beyond RuntimeException itself.
 */
package com.elrifen.framework.comm.local;

public class LocalRequestResolver$NullPointerException extends RuntimeException {}
