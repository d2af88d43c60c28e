/*
 * Declares an unchecked exception type with no fields, constructors or methods.
 */
package com.elrifen.framework.comm.http;

public class HttpRequest$NullPointerException extends RuntimeException {}
