/*
 * Declares an unchecked exception subclass that inherits all its behavior from RuntimeException.
 */
package com.elrifen.framework.comm.local;

public class LocalRequest$ParseException extends RuntimeException {}
