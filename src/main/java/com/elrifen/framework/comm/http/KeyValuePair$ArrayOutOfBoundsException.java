/*
 * Declares an unchecked exception type with no fields, constructors or methods.
 */
package com.elrifen.framework.comm.http;

public class KeyValuePair$ArrayOutOfBoundsException extends RuntimeException {}
